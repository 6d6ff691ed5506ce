package com.calrezo.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calrezo.app.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面: WeChat starts it with the answer to LoginActivity's SendAuth.Req. An accepted
 * login hands its code to LoginActivity, which turns it into an openId; then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode is ERR_OK only when the user agreed; a cancel or a denial leaves the login screen as it is.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && LoginActivity.getInstence != null) {
            LoginActivity.getInstence.code = ((SendAuth.Resp) resp).code;
            LoginActivity.getInstence.loadWXUserInfo();
        }
    }
}
