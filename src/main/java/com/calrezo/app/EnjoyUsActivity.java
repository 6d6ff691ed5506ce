/*
 * Collects a name and phone from someone who wants to sell through the app, as either a shop or an
 * agent, and submits them. Two tappable labels act as tabs: choosing one sets tempState to 1 or 2
 * and moves the highlight colour and underline drawable to it. Pressing ok copies the trimmed
 * fields into phone and name, then ok() posts them with tempState through HttpServiceClient. Code
 * "0" closes the screen with a thank-you toast.
 */
package com.calrezo.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 我有零食想和你一起卖
 */
public class EnjoyUsActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;    //返回按钮

    @BindView(R.id.seller)
    TextView mSeller;    //小卖部

    @BindView(R.id.Agent)
    TextView mAgent;    //代理商

    @BindView(R.id.name)
    EditText mName;    //姓名

    @BindView(R.id.phone)
    EditText mPhone;    //手机号

    @BindView(R.id.ok)
    Button mOk;    //我有零食想和你一起卖

    /**
     * Selected tab code sent to saveBusiness: 1 for the seller tab (the default), 2 for the agent
     * tab.
     */
    int tempState = 1;

    String phone = "";
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_us);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.seller, R.id.Agent, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.seller:
                tempState = 1;
                mAgent.setTextColor(getResources().getColor(R.color.black));
                Drawable drawableButtomNol2 = getResources().getDrawable(R.drawable.shopcart_unselected);
                Drawable drawableButtomSel2= getResources().getDrawable(R.drawable.shopcart_selected);
                // setCompoundDrawables draws nothing for a drawable without bounds, so both
                // drawables get the selected one's width and minimum height and the two underlines
                // keep the same size.
                drawableButtomSel2.setBounds(0,0,drawableButtomSel2.getIntrinsicWidth(),drawableButtomSel2.getMinimumHeight());
                drawableButtomNol2.setBounds(0,0,drawableButtomSel2.getIntrinsicWidth(),drawableButtomSel2.getMinimumHeight());
                mAgent.setCompoundDrawables(null
                        , null
                        , null
                        , drawableButtomNol2);
                // The theme colour plus the selected drawable mark the active tab; the other tab
                // reverts to black with the unselected drawable.
                mSeller.setTextColor(getResources().getColor(R.color.theme));
                mSeller.setCompoundDrawables(null
                        , null
                        , null
                        , drawableButtomSel2);
                break;
            case R.id.Agent:
                // Mirror of the seller case with the roles of the two labels swapped.
                tempState = 2;
                Drawable drawableButtomNol = getResources().getDrawable(R.drawable.shopcart_unselected);
                Drawable drawableButtomSel1= getResources().getDrawable(R.drawable.shopcart_selected);
                drawableButtomSel1.setBounds(0,0,drawableButtomSel1.getIntrinsicWidth(),drawableButtomSel1.getMinimumHeight());
                drawableButtomNol.setBounds(0,0,drawableButtomSel1.getIntrinsicWidth(),drawableButtomSel1.getMinimumHeight());
                mAgent.setTextColor(getResources().getColor(R.color.theme));
                mAgent.setCompoundDrawables(null
                        , null
                        , null
                        , drawableButtomSel1);
                mSeller.setTextColor(getResources().getColor(R.color.black));
                mSeller.setCompoundDrawables(null
                        , null
                        , null
                        , drawableButtomNol);
                break;
            case R.id.ok:
                // Stored in fields because ok() reads them rather than taking parameters.
                phone = mPhone.getText().toString().trim();
                name = mName.getText().toString().trim();
                // Only emptiness is checked here; the phone's format is not validated before
                // sending.
                if (!"".equals(phone) && !"".equals(name)) {
                    ok();
                } else {
                    Toast.makeText(this, "请输入完整的信息，以便我们联系您！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我要入驻
     */
    private void ok() {

        // Sends the values captured at the last ok press together with the currently selected tab
        // code.
        HttpServiceClient.getInstance().saveBusiness(phone,name,tempState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result data) {
                        // Any other code leaves the screen open without a message.
                        if ("0".equals(data.getCode())) {
                            finish();
                            Toast.makeText(EnjoyUsActivity.this, "收到您的申请，我们将尽快联系您！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show the exception message and keep the form
                        // for another try.
                        Toast.makeText(EnjoyUsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
