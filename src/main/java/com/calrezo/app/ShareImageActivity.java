/*
 * Builds a shareable card for an order and lets the user send or save it. onCreate reads the order
 * fields from the launching intent and the stored user profile, fills the card views inside mLl,
 * and draws a QR code for a WeChat sign-in link that leads to the order page. It then opens a
 * chooser dialog straight away. The chooser shares a bitmap of mLl to WeChat chat or Moments
 * through a UMeng ShareAction, or saves that bitmap to the device gallery. onActivityResult and
 * onDestroy pass the UMeng SDK the results and cleanup it needs.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.ScreenShot;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareImageActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these card views, so they are null before that call.
     */
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.shop_name)
    TextView mShopName;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.qr_code)
    ImageView mQrCode;
    @BindView(R.id.address)
    TextView mAddress;
    /**
     * Root of the card; its bitmap is what both share targets and the gallery receive.
     */
    @BindView(R.id.ll)
    LinearLayout mLl;
    private Bitmap img;
    private Dialog dlg;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * onCreate overwrites these defaults with intent extras, and getStringExtra yields null for
     * any extra the caller left out, so the empty strings hold only until then.
     */
    String type = "";
    private String content = "";
    private String price = "";
    private String address = "";
    private String shopname = "";
    private String cargoid = "";
    private String shopid = "";
    private String orderNo = "";
    private String buyingId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        price = intent.getStringExtra("price");
        address = intent.getStringExtra("address");
        shopname = intent.getStringExtra("shopname");
        cargoid = intent.getStringExtra("cargoid");
        shopid = intent.getStringExtra("shopid");
        orderNo = intent.getStringExtra("orderNo");
        buyingId = intent.getStringExtra("buyingId");
        type = intent.getStringExtra("type");
        // Stays null if encoding fails; every Java platform must support UTF-8, so that catch is
        // not expected to run.
        String encode = null;
        try {
            // Carries the stored user id and the order fields as query parameters. The whole URL
            // is then percent-encoded so it can sit inside the redirect_uri parameter of the outer
            // link without its own & and = characters splitting that link.
            String orderUrl = "http://shop.example/pay-service/wechat/index.do?userId="+ HelpUtils.getValue("userinfo","userid",ShareImageActivity.this)+"&shopId="+shopid+"&type="+type+"&cargoId="+cargoid+"&shopId="+shopid+"&orderNo="+orderNo+"&buyingId="+buyingId;
            try {
                encode = URLEncoder.encode(orderUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The QR code opens WeChat's OAuth page, which redirects to the encoded order page
            Log.e("--","https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri="+encode+"&response_type=code&scope=snsapi_base&agentid=AGENTID&state=STATE#wechat_redirect");
            // The two 200 arguments set the code's size. A WriterException here leaves mQrCode
            // empty, while the rest of onCreate still fills the card.
            Bitmap qrCode = CodeCreator.createQRCode("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=" + encode + "&response_type=code&scope=snsapi_base&agentid=AGENTID&state=STATE#wechat_redirect", 200,200,null);
            mQrCode.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(intent.getStringExtra("img"), mImg);
        mName.setText(HelpUtils.getValue("userinfo","name",ShareImageActivity.this));
        String icon = HelpUtils.getValue("userinfo","icon",ShareImageActivity.this);
        // An empty stored icon falls back to a bundled drawable URI, which Universal Image Loader
        // resolves by resource id instead of fetching it.
        if(!"".equals(icon)){
            ImageLoader.getInstance().displayImage(icon,mIcon);
        }else{
            ImageLoader.getInstance().displayImage("drawable://2130837930",mIcon);
        }
        mShopName.setText(shopname);
        mAddress.setText(address);
        mContent.setText(content);
        // The price is shown with a yuan sign in front of it.
        mPrice.setText("￥"+price);
        // The chooser opens as soon as the card is filled, with no user action needed.
        showSelectShare();
    }


    /**
     * Shows the chooser as a title-less dialog and wires its three rows. The transparent
     * background lets the tag_select_wx layout draw its own shape, and the MATCH_PARENT width
     * stretches the dialog across the screen.
     */
    private void showSelectShare() {
        dlg = new Dialog(this);
        // Because it is cancelable, back or a touch outside cancels it and runs the cancel
        // listener below.
        dlg.setCancelable(true);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.tag_select_wx);
        LinearLayout wx = window.findViewById(R.id.friend);
        LinearLayout wx_f = window.findViewById(R.id.friend_f);
        LinearLayout save = window.findViewById(R.id.save);

        wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss() skips the cancel listener, so the activity stays until shareListener
                // reports the share's result and finishes it.
                dlg.dismiss();
                // The card is captured at the moment of the tap, so the shared image shows
                // whatever mLl holds then.
                UMImage image = new UMImage(ShareImageActivity.this, ScreenShot.convertViewToBitmap(mLl));
                new ShareAction(ShareImageActivity.this).withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        });
        wx_f.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the chat row, but the image goes to WeChat Moments.
                dlg.dismiss();
                UMImage image = new UMImage(ShareImageActivity.this, ScreenShot.convertViewToBitmap(mLl));
                new ShareAction(ShareImageActivity.this).withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike dismiss(), cancel() fires the cancel listener, so the activity finishes
                // after a save. finish only requests the close, so the save and toast below still
                // run in this click.
                dlg.cancel();
                // The name becomes the gallery title and the content becomes its description.
                // insertImage answers null when the gallery refuses the picture.
                if (MediaStore.Images.Media.insertImage(getContentResolver(), ScreenShot.convertViewToBitmap(mLl), String.valueOf(mName.getText()), String.valueOf(mContent.getText())) != null) {
                    Toast.makeText(ShareImageActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShareImageActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every way the dialog closes ends the activity: back, a touch outside or save here, and
        // the two share choices through shareListener.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                ShareImageActivity.this.finish();
            }
        });
    }

    /**
     * Success, error and user cancel each show their own toast before finishing, and onError
     * appends the throwable's message. onStart does nothing, so the activity stays open while the
     * share is in progress.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ShareImageActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareImageActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareImageActivity.this, "取消了", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMeng turn the WeChat client's reply into a shareListener
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMeng SDK's hold on this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }
}
