/*
 * Logs a user in either by phone number and SMS code or through WeChat, then saves the returned
 * profile under the "userinfo" group, registers and signs in to JMessage chat, notifies an open
 * MineActivity and closes. The phone path runs getnum and then login through HttpServiceClient
 * Observables, whose results are handled on the main thread. The WeChat path sends an auth request
 * from onClick. Later, loadWXUserInfo trades the code field for an openid on a worker thread and
 * posts message 1 to mHandler, which calls getUserInfoByWxCode on the main thread. Each success
 * path ends in registJChat, which leads to loginJChat.
 */
package com.calrezo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.calrezo.app.jchat.utils.HandleResponseCode;
import com.calrezo.app.model.ByWxGetInfoResult;
import com.calrezo.app.model.LoginResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.getnum)
    TextView mGetnum;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.btn_wx_login)
    Button mWxLogin;
    @BindView(R.id.agreement)
    TextView mAgreement;
    /**
     * Points at the most recently created instance, since it is assigned in onCreate.
     */
    public static LoginActivity getInstence = null;
    /**
     * Base URL; loadWXUserInfo appends the token endpoint path and query to it.
     */
    public static String WXRoot = "https://api.weixin.qq.com/";
    public IWXAPI wxApi;
    SendAuth.Req req;
    /**
     * Must hold the WeChat authorization code before loadWXUserInfo runs, because it is sent as
     * the code query parameter.
     */
    public String code = "";
    /**
     * Written on the worker thread in loadWXUserInfo and read on the main thread only after
     * message 1 is posted, so the handler post orders the write before the read; it is also passed
     * on to BindPhoneActivity.
     */
    String openId = "";
    /**
     * Stays null until the first successful SMS request; onDestroy cancels it so later ticks do
     * not touch the views.
     */
    private GetNumberTimer myCountDownTimer;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread creating the activity and lets the worker thread in loadWXUserInfo hand
     * results back to the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // openId obtained from WeChat
                case 1:
                    getUserInfoByWxCode();
                    break;
                // token exchange failed
                case 2:
                    // msg.obj is the string built from the exception message, which reads "null"
                    // when the exception carries no message.
                    Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Asks the app server for the account tied to openId. Code "0" is logged in like a phone
     * login, code "1" opens BindPhoneActivity carrying the openId, and any other code shows the
     * server message.
     */
    private void getUserInfoByWxCode() {
        HttpServiceClient.getInstance().getUserInfoByWxCode(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ByWxGetInfoResult>() {
                    @Override
                    public void onNext(ByWxGetInfoResult result) {
                        if ("0".equals(result.getCode())) {
                            HelpUtils.setValue("userinfo", "name", result.getDatas().getNickname(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "phone", result.getDatas().getPhone(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "icon", result.getDatas().getHead_icon(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "sex", result.getDatas().getSex(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "islogin", "1", LoginActivity.this);
                            HelpUtils.setValue("userinfo", "userid", result.getDatas().getId(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "shopcartid", result.getDatas().getShopping_trolley_id(), LoginActivity.this);
                            // Chat registration runs asynchronously, so the finish call below does
                            // not wait for its callback.
                            registJChat(result.getDatas().getId());

                            // Notifies the profile screen only when MineActivity has published an
                            // instance.
                            if (MineActivity.getInstens != null) {
                                MineActivity.getInstens.afterLogin();
                            }
                            finish();
                        } else if ("1".equals(result.getCode())) {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("openId",openId);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getInstence = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) myCountDownTimer.cancel();
    }

    @OnClick({R.id.rl_back, R.id.getnum, R.id.login, R.id.agreement, R.id.btn_wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.getnum:
                // Validates the trimmed number before requesting a code, and moves focus to the
                // code field so the user can type the SMS code next.
                if (HelpUtils.isMobileNO(mUsername.getText().toString().trim())) {
                    mPassword.setFocusable(true);
                    mPassword.setFocusableInTouchMode(true);
                    mPassword.requestFocus();
                    getnum();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login:
                // Only checks that the code is non-empty, so whether it is correct is decided by
                // the server in login.
                if (!("").equals(mPassword.getText().toString().trim())) {
                    login();
                } else {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.agreement:
                HelpUtils.skipActivityNoFinsh(LoginActivity.this, AgreementActivity.class);
                break;
            case R.id.btn_wx_login:

                // The API object is created and registered on every tap, before the install check,
                // and is kept in wxApi.
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");

                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {

                    req = new SendAuth.Req();
                    // The scope asks for user-info access rather than just the openid.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";

                    // The response arrives outside this method; loadWXUserInfo can use it only
                    // after code has been set.
                    wxApi.sendReq(req);

                }
                break;
        }
    }

    /**
     * Exchanges code for a token response on a new thread and keeps only its openid. A non-200
     * status posts nothing, so the screen stays unchanged, and an exception posts message 2 with
     * its text.
     */
    public void loadWXUserInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The app id, secret and code travel as query parameters, even though the
                    // request is a POST with an empty body.
                    String urlPath = WXRoot + "sns/oauth2/access_token?" +
                            "appid=" + "YOUR_WECHAT_APP_ID".trim() +
                            "&secret=" + "YOUR_WECHAT_APP_SECRET" +
                            "&code=" + code.trim() +
                            "&grant_type=authorization_code";
                    StringBuilder resultData = new StringBuilder("");
                    URL url = new URL(urlPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // 30 * 1000 = 30,000 ms connect timeout.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setDoOutput(true);

                    // 设置请求的方法为"POST"，默认是GET
                    conn.setRequestMethod("POST");
                    // 设置通知内容的数据类型
                    conn.setRequestProperty("Content-Type", "application/json");

                    // Opening and then closing the output stream sends the empty POST body before
                    // the status code is read.
                    OutputStream os = conn.getOutputStream();
                    os.close();
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 获取当前连接的输入流
                        InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                        BufferedReader buffer = new BufferedReader(isr);

                        String inputLine = null;
                        while ((inputLine = buffer.readLine()) != null) {
                            // Each line gets a trailing newline, which the JSON parser ignores.
                            resultData.append(inputLine).append("\n");
                        }
                        buffer.close();
                        isr.close();
                        conn.disconnect();
                        String strResult = resultData.toString();
                        JSONObject result = new JSONObject(strResult);
                        openId = result.optString("openid");
                        android.util.Log.e("LoginActivity","openId:"+openId);
                        // optString returns "" for a missing key, so a reply without an openid
                        // ends here with no message and no toast.
                        if (!("").equals(openId)){
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, "" + e.getMessage()).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Counts down the resend delay on the get-code view, keeping the view unclickable while it
     * ticks and restoring its label and clickability when done.
     */
    private class GetNumberTimer extends CountDownTimer {

        public GetNumberTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetnum.setClickable(false);
            // Integer division truncates the remaining time, so 45,300 ms left shows "45s".
            mGetnum.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mGetnum.setText("获取验证码");
            mGetnum.setClickable(true);
        }
    }

    /**
     * Sends the phone number and code. Both "0" and "1" count as success here, whereas in
     * getUserInfoByWxCode "1" leads to phone binding.
     */
    private void login() {
        HttpServiceClient.getInstance().login(mUsername.getText().toString().trim(), mPassword.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LoginResult>() {
                    @Override
                    public void onNext(LoginResult result) {
                        if ("0".equals(result.getCode()) || "1".equals(result.getCode())) {
                            HelpUtils.setValue("userinfo", "name", result.getDatas().getNickname(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "phone", result.getDatas().getPhone(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "icon", result.getDatas().getHead_icon(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "sex", result.getDatas().getSex(), LoginActivity.this);
                            HelpUtils.setValue("userinfo", "islogin", "1", LoginActivity.this);
                            HelpUtils.setValue("userinfo", "userid", result.getDatas().getId(), LoginActivity.this);
                            // This result type names the cart getter getShoppingtrolleyId, whereas
                            // ByWxGetInfoResult uses getShopping_trolley_id.
                            HelpUtils.setValue("userinfo", "shopcartid", result.getDatas().getShoppingtrolleyId(), LoginActivity.this);
                            registJChat(result.getDatas().getId());

                            if (MineActivity.getInstens != null) {
                                MineActivity.getInstens.afterLogin();
                            }
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the chat account with userId as both name and password. Code 0 shows a toast and
     * signs in, 898001 signs in without the toast, and any other code is logged and passed to
     * HandleResponseCode.
     */
    private void registJChat(final String userId) {
        JMessageClient.register(userId, userId, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    loginJChat(userId);
                    Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 898001) {
                    loginJChat(userId);
                } else {
                    Log.d("LoginActivity", "i:" + responseCode + "MSG" + responseMessage);
                    HandleResponseCode.onHandle(LoginActivity.this, responseCode, false);
                }
            }
        });
    }

    /**
     * Signs in with the credentials given in the call. On success it reads the current user info
     * and logs; on failure it shows the server message in a toast.
     */
    private void loginJChat(String userId) {
        JMessageClient.login("example_user", "YOUR_JCHAT_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    myInfo.getAvatarFile();
                    Log.e("LoginActivity", "极光登陆成功");

                } else {
                    Toast.makeText(LoginActivity.this, "登陆失败" + responseMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests an SMS code for the trimmed phone number. Only code "0" starts the countdown; any
     * other code shows the server message.
     */
    private void getnum() {
        HttpServiceClient.getInstance().sendMsg(mUsername.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            // 60,000 ms total with 1,000 ms ticks; each tick keeps the view
                            // unclickable, which blocks new requests until onFinish.
                            myCountDownTimer = new GetNumberTimer(60000, 1000);
                            myCountDownTimer.start();
                        } else {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
