/*
 * Binds a phone number to the account given by the "openId" intent extra. The user types a number
 * and taps the code button. If HelpUtils.isMobileNO accepts it, focus moves to the code field and
 * sendMsg1 asks the server for a code; only a "0" reply starts a 60-second GetNumberTimer that
 * keeps the button unclickable. The login button sends openId, number and code to bindUserInfo,
 * and a "0" reply saves the returned profile under the "userinfo" keys, notifies MineActivity and
 * closes the screen. Both requests live in one CompositeDisposable, which onDestroy disposes; it
 * also cancels the timer.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.calrezo.app.model.ByWxGetInfoResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BindPhoneActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.getnum)
    TextView mGetnum;
    @BindView(R.id.login)
    Button mLogin;
    /**
     * Replaced in onCreate by the "openId" extra, which getStringExtra returns as null when the
     * intent lacks it.
     */
    String openId="";
    /**
     * Holds the bind and code requests so onDestroy can stop their callbacks from touching this
     * screen after it is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    private GetNumberTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        openId=getIntent().getStringExtra("openId");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing means a late server reply cannot call finish or show a toast on a destroyed
        // activity. Cancelling the timer stops onTick and onFinish from writing to mGetnum.
        disposables.dispose();
        if (myCountDownTimer != null) myCountDownTimer.cancel();
    }

    @OnClick({R.id.rl_back, R.id.getnum, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.getnum:
                // The number is checked locally before any request, so an invalid entry costs only
                // a toast.
                if (HelpUtils.isMobileNO(mUsername.getText().toString().trim())) {
                    //获取焦点
                    mPassword.setFocusable(true);
                    //获取焦点 光标出现
                    mPassword.setFocusableInTouchMode(true);
                    mPassword.requestFocus();
                    //获取验证码
                    getnum();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login:

                bindPhone();
                break;
        }
    }

    /**
     * Sends the trimmed number and code as typed. Nothing here checks that a code was requested or
     * entered; the server's reply code decides success.
     */
    private void bindPhone() {

        Log.e("BindPhoneActivity",openId);
        Log.e("BindPhoneActivity",mUsername.getText().toString().trim());
        disposables.add(HttpServiceClient.getInstance().bindUserInfo(openId,mUsername.getText().toString().trim(),mPassword.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ByWxGetInfoResult>() {
                    @Override
                    public void onNext(ByWxGetInfoResult result) {
                        // "0" is the success code. Any other reply is only logged, so the screen
                        // stays open with no message to the user.
                        if ("0".equals(result.getCode())){
                            HelpUtils.setValue("userinfo", "name", result.getDatas().getNickname(),BindPhoneActivity.this);
                            HelpUtils.setValue("userinfo","phone",result.getDatas().getPhone(),BindPhoneActivity.this);
                            HelpUtils.setValue("userinfo","icon",result.getDatas().getHead_icon(),BindPhoneActivity.this);
                            HelpUtils.setValue("userinfo","sex",result.getDatas().getSex(),BindPhoneActivity.this);
                            // Setting "islogin" to "1" is what other screens, such as
                            // ClassifyActivity, read to decide whether the user is signed in.
                            HelpUtils.setValue("userinfo","islogin","1",BindPhoneActivity.this);
                            HelpUtils.setValue("userinfo","userid",result.getDatas().getId(),BindPhoneActivity.this);
                            HelpUtils.setValue("userinfo","shopcartid",result.getDatas().getShopping_trolley_id(),BindPhoneActivity.this);

                            // The static MineActivity.getInstens reference is checked for null
                            // because it may not be set, and the call is skipped then.
                            if(MineActivity.getInstens!=null)
                                MineActivity.getInstens.afterLogin();
                            finish();
                        }else {
                            Log.e("BindPhoneActivity",result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BindPhoneActivity","" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取验证码
     */
    private void getnum() {
        // The countdown starts only after the server accepts the request. A failed request leaves
        // the button clickable and shows why.
        disposables.add(HttpServiceClient.getInstance().sendMsg1(mUsername.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            myCountDownTimer = new GetNumberTimer(60000, 1000);
                            myCountDownTimer.start();
                        } else {
                            Toast.makeText(BindPhoneActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BindPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    //自定义的一个内部类，用来处理获取验证码的相关逻辑

    private class GetNumberTimer extends CountDownTimer {
        /**
         * Built in getnum with 60000 ms and a 1000 ms interval, giving about one tick per second
         * for a minute.
         */
        public GetNumberTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * @param millisUntilFinished 倒计时的时候
         */
        @Override
        public void onTick(long millisUntilFinished) {
            mGetnum.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows "59s".
            mGetnum.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * 结束时完成的一些操作撒
         */
        @Override
        public void onFinish() {
            // Restores the original label and clickability, so the user can ask for another code.
            mGetnum.setText("获取验证码");
            mGetnum.setClickable(true);
        }
    }
}
