/*
 * Settings screen whose rows open other screens, clear the image caches after a confirmation, or
 * log out. Logging out blanks the stored profile values and marks the user logged out, then closes
 * this screen and updates the mine and home screens through their static instances.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;

/**
 * 设置页面
 */
public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.rl_back) RelativeLayout mRlBack;
    @BindView(R.id.btn_info) RelativeLayout mBtnInfo;
    @BindView(R.id.btn_address) RelativeLayout mBtnAddress;
    @BindView(R.id.btn_objection) RelativeLayout mBtnObjection;
    @BindView(R.id.btn_clear) RelativeLayout mBtnClear;
    @BindView(R.id.btn_exit_login) TextView mBtnExitLogin;
    @BindView(R.id.btn_prope) RelativeLayout mBtnPrope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Binding follows setContentView, since the annotated views come from that layout.
        ButterKnife.bind(this);
    }

    /**
     * Info, address and objection open their screens while this one stays on the back stack.
     */
    @OnClick({R.id.rl_back, R.id.btn_info, R.id.btn_address, R.id.btn_objection, R.id.btn_clear, R.id.btn_exit_login, R.id.btn_prope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_info:
                HelpUtils.skipActivityNoFinsh(SettingActivity.this,InfomationActivity.class);
                break;
            case R.id.btn_address:
                HelpUtils.skipActivityNoFinsh(SettingActivity.this,AddressActivity.class);
                break;
            case R.id.btn_objection:
                HelpUtils.skipActivityNoFinsh(SettingActivity.this,ObjectionActivity.class);
                break;
            case R.id.btn_clear:
                // The caches are cleared only on confirm: first ImageLoader's memory cache, then
                // its disk cache, then the dialog closes and a toast confirms.
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, "确定要清除本地缓存吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                            dialog.dismiss();
                            Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_exit_login://退出登陆

                // Name, phone, icon and sex are blanked in the userinfo preferences; this code
                // leaves other keys there untouched.
                HelpUtils.setValue("userinfo","name","",SettingActivity.this);
                HelpUtils.setValue("userinfo","phone","",SettingActivity.this);
                HelpUtils.setValue("userinfo","icon","",SettingActivity.this);
                HelpUtils.setValue("userinfo","sex","",SettingActivity.this);

                //清除登录状态
                HelpUtils.setValue("userinfo", "islogin", "0", SettingActivity.this);
                // The order is: finish this screen, refresh the mine page while it exists, log out
                // of JMessage, then switch to home. HomeMainActivity.getInstance must already be
                // set, since it is dereferenced directly.
                finish();
                // The mine page is refreshed only when it has an instance, since its handle may be
                // null.
                if (MineActivity.getInstens != null) MineActivity.getInstens.afterLogin();//退出后刷新我的页面
                JMessageClient.logout();//登出极光
                HomeMainActivity.getInstance.showHome();//退出后刷新主界面，跳到首页.
                break;
            default:
                break;
        }
    }
}
