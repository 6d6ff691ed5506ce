/*
 * Pays for one order through PayService and then tells the server the order is paid. onCreate
 * reads the order fields from the intent and shows the price; ordinary orders show their number at
 * once, while group buys first ask the server to open or join the group, which fills ordercode,
 * calrezoNo and body and enables the pay button. A tap on pay calls PayService.pay; only a true
 * result goes on to changeOrderStatus2, which sets TApplication.PAYSUCCESS to 1 and closes the
 * screen.
 */
package com.calrezo.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.model.CreatGroupBuyResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.payservice.PayService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

/**
 * Shows what is to be paid and pays it through the payment service: "amount" in fen, "payprice"
 * the sum shown, "ordercode" the trade number and "calrezoNo" the order that moves on once paid.
 * Group buys (state "1" open, "2" join) first make the buyer's group order on the server, whose
 * number serves as both.
 */
public class PayActivity extends AppCompatActivity {

    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.pay_state)
    TextView mPayState;
    @BindView(R.id.order_no)
    TextView mOrderNo;
    @BindView(R.id.body)
    TextView mBody;
    @BindView(R.id.pay)
    Button mPay;
    /**
     * Filled from the extras in onCreate; for group buys creatGroupBuy replaces ordercode,
     * calrezoNo and body with the server's order.
     */
    String amount = "";
    String body = "";
    String ordercode = "";
    String calrezoNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        body = intent.getStringExtra("body");
        ordercode = intent.getStringExtra("ordercode");
        calrezoNo = intent.getStringExtra("calrezoNo");
        // The "0.00" pattern always shows two decimals: 12.5f prints as ￥12.50, and a missing
        // payprice as ￥0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        mPrice.setText("￥" + df.format(intent.getFloatExtra("payprice", 0)));
        String state = intent.getStringExtra("state");
        // Any other state, or none, is an order that already exists and can be paid at once.
        if ("1".equals(state) || "2".equals(state)) {
            // Nothing to pay until the server has made the group order.
            mPay.setEnabled(false);
            creatGroupBuy(state, intent);
        } else {
            showOrder();
        }
    }

    private void showOrder() {
        mOrderNo.setText("订单编号：" + ordercode);
        mBody.setText(body);
    }

    /**
     * State "1" opens a group buy of the goods "cargoid"; state "2" joins the group buy whose id
     * comes as "cargoid".
     */
    private void creatGroupBuy(String state, Intent intent) {
        String userId = HelpUtils.getValue("userinfo", "userid", this);
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String address = intent.getStringExtra("address");
        String count = intent.getStringExtra("count");
        // The float extra is widened to double for the request; posttype below falls back to 0
        // when absent.
        double price = intent.getFloatExtra("payprice", 0);
        String typedesc = intent.getStringExtra("typedesc");
        int posttype = intent.getIntExtra("posttype", 0);
        // Both endpoints take the same fields; only the meaning of "cargoid" differs between
        // opening and joining.
        Observable<CreatGroupBuyResult> call = "1".equals(state)
                ? HttpServiceClient.getInstance().createGroupBuying(intent.getStringExtra("cargoid"), userId, name, phone, address, count, price, typedesc, posttype)
                : HttpServiceClient.getInstance().addGroupBuying(intent.getStringExtra("cargoid"), userId, name, phone, address, count, price, typedesc, posttype);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<CreatGroupBuyResult>() {
            @Override
            public void onNext(CreatGroupBuyResult result) {
                if ("0".equals(result.getCode())) {
                    ordercode = result.getDatas().getOrderNo();
                    // The server's group order number is both the trade number sent to PayService
                    // and the order moved on after payment.
                    calrezoNo = ordercode;
                    body = "拼团订单：" + ordercode;
                    showOrder();
                    mPay.setEnabled(true);
                } else {
                    // A refused request keeps the pay button disabled, so no payment starts
                    // without a group order.
                    Toast.makeText(PayActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged and the pay button stays disabled.
                Log.e("PayActivity", "error" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.pay:
                // The boolean from PayService.pay decides the next step: true reports the order as
                // paid, false keeps the screen open for another try.
                if (PayService.pay(ordercode, amount, body)) {
                    changeOrderStatus();
                } else {
                    // Not paid: the order stays to be paid and can be paid again.
                    mPayState.setText("未支付，订单待付款");
                    Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void changeOrderStatus() {
        // calrezoNo, not ordercode, names the order to move on; for group buys the two are equal.
        HttpServiceClient.getInstance().changeOrderStatus2(calrezoNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if ("0".equals(result.getCode())) {
                    // The app-wide flag is set to 1 before finish(), so it outlasts this screen.
                    TApplication.PAYSUCCESS = 1;
                    mPayState.setText("支付成功");
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // If the server refuses, the screen stays open with its message.
                    Toast.makeText(PayActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("PayActivity", "error" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
