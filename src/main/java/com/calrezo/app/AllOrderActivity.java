/*
 * Hosts six order-list screens as child activities of an ActivityGroup, showing one at a time
 * inside mContent under a strip of tab labels. onCreate sets the layout, binds the views and picks
 * the starting tab from the "state" extra; taps on the tab rows switch tabs the same way. Each
 * show method loads its child through addView, gives its own label the theme color and leaves only
 * its own underline visible. Opening on the rate tab also arms a delayed scroll of the tab strip
 * for when the window gains focus.
 */
package com.calrezo.app;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AllOrderActivity extends ActivityGroup {

    /**
     * Static handle to the most recent instance, assigned in onCreate.
     */
    public static AllOrderActivity getInstance;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rl_pay)
    RelativeLayout mRlPay;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.rl_send)
    RelativeLayout mRlSend;
    @BindView(R.id.tv_get)
    TextView mTvGet;
    @BindView(R.id.rl_get)
    RelativeLayout mRlGet;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.rl_group)
    RelativeLayout mRlGroup;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.rl_rate)
    RelativeLayout mRlRate;
    @BindView(R.id.content)
    FrameLayout mContent;

    @BindView(R.id.myhor)
    HorizontalScrollView mMyhor;
    @BindView(R.id.line_rate)
    View mLineRate;
    @BindView(R.id.line_group)
    View mLineGroup;
    @BindView(R.id.line_get)
    View mLineGet;
    @BindView(R.id.line_send)
    View mLineSend;
    @BindView(R.id.line_pay)
    View mLinePay;
    @BindView(R.id.line_all)
    View mLineAll;

    /**
     * Ids handed to the LocalActivityManager, one per tab; a tab always starts its child under the
     * same id.
     */
    private static final String HOME_ONE_ID = "all";
    private static final String HOME_TEO_ID = "pay";
    private static final String HOME_THREE_ID = "send";
    private static final String HOME_FOUR_ID = "get";
    private static final String HOME_SEX_ID = "group";
    private static final String HOME_FIVE_ID = "rate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, and bind before initIntent, because
        // every show method touches the bound views.
        setContentView(R.layout.activity_all_order);
        getInstance = this;
        ButterKnife.bind(this);
        initIntent();
    }

    private void initIntent() {
        // A missing extra yields -1, which falls to the default and opens the all tab, the same as
        // state 1.
        int state = getIntent().getIntExtra("state", -1);
        switch (state) {
            case 1:
                showAll();
                break;
            case 2:
                showPay();
                break;
            case 3:
                showSend();
                break;
            case 4:
                showGet();
                break;
            // State 5 opens the rate tab and 6 the group tab; setting showRate to 0 arms the
            // scroll in onWindowFocusChanged.
            case 5:
                showRate();
                showRate = 0;
                break;
            case 6:
                showGroup();
                break;
            default:
                showAll();
                break;
        }
    }


    /**
     * -1 means no scroll pending; only state 5 sets it to 0. Nothing resets it, so the scroll
     * repeats each time the window regains focus.
     */
    int showRate = -1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits until the window has focus; the 500 ms timer then emits a single value and
        // completes, and only onComplete acts.
        if (showRate == 0 && hasFocus)
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Long aLong) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Scrolls the tab strip horizontally to x = 800 px, keeping y at 0.
                    mMyhor.smoothScrollTo(800, 0);
                }
            });
    }

    /**
     * Selects the all tab: its label takes the theme color, the other five labels are recolored
     * through Color.parseColor, and only mLineAll stays visible.
     */
    public void showAll() {
        addView(HOME_ONE_ID, OrderAllActivity.class);
        mTvAll.setTextColor(getResources().getColor(R.color.theme));
        mTvPay.setTextColor(Color.parseColor(""));
        mTvSend.setTextColor(Color.parseColor(""));
        mTvGet.setTextColor(Color.parseColor(""));
        mTvGroup.setTextColor(Color.parseColor(""));
        mTvRate.setTextColor(Color.parseColor(""));
        mLineAll.setVisibility(View.VISIBLE);
        mLinePay.setVisibility(View.GONE);
        mLineSend.setVisibility(View.GONE);
        mLineGet.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.GONE);
        mLineRate.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showAll for the pay tab, with mLinePay the one visible underline.
     */
    public void showPay() {
        addView(HOME_TEO_ID, OrderPayActivity.class);
        mTvAll.setTextColor(Color.parseColor(""));
        mTvPay.setTextColor(getResources().getColor(R.color.theme));
        mTvSend.setTextColor(Color.parseColor(""));
        mTvGet.setTextColor(Color.parseColor(""));
        mTvGroup.setTextColor(Color.parseColor(""));
        mTvRate.setTextColor(Color.parseColor(""));

        mLineAll.setVisibility(View.GONE);
        mLinePay.setVisibility(View.VISIBLE);
        mLineSend.setVisibility(View.GONE);
        mLineGet.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.GONE);
        mLineRate.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the send tab, leaving mLineSend visible.
     */
    public void showSend() {
        addView(HOME_THREE_ID, OrderSendActivity.class);
        mTvAll.setTextColor(Color.parseColor(""));
        mTvPay.setTextColor(Color.parseColor(""));
        mTvSend.setTextColor(getResources().getColor(R.color.theme));
        mTvGet.setTextColor(Color.parseColor(""));
        mTvGroup.setTextColor(Color.parseColor(""));
        mTvRate.setTextColor(Color.parseColor(""));

        mLineAll.setVisibility(View.GONE);
        mLinePay.setVisibility(View.GONE);
        mLineSend.setVisibility(View.VISIBLE);
        mLineGet.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.GONE);
        mLineRate.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the get tab, leaving mLineGet visible.
     */
    public void showGet() {
        addView(HOME_FOUR_ID, OrderGetActivity.class);
        mTvAll.setTextColor(Color.parseColor(""));
        mTvPay.setTextColor(Color.parseColor(""));
        mTvSend.setTextColor(Color.parseColor(""));
        mTvGet.setTextColor(getResources().getColor(R.color.theme));
        mTvGroup.setTextColor(Color.parseColor(""));
        mTvRate.setTextColor(Color.parseColor(""));

        mLineAll.setVisibility(View.GONE);
        mLinePay.setVisibility(View.GONE);
        mLineSend.setVisibility(View.GONE);
        mLineGet.setVisibility(View.VISIBLE);
        mLineGroup.setVisibility(View.GONE);
        mLineRate.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the group tab, leaving mLineGroup visible.
     */
    public void showGroup() {
        addView(HOME_SEX_ID, OrderGroupActivity.class);
        mTvAll.setTextColor(Color.parseColor(""));
        mTvPay.setTextColor(Color.parseColor(""));
        mTvSend.setTextColor(Color.parseColor(""));
        mTvGet.setTextColor(Color.parseColor(""));
        mTvGroup.setTextColor(getResources().getColor(R.color.theme));
        mTvRate.setTextColor(Color.parseColor(""));

        mLineAll.setVisibility(View.GONE);
        mLinePay.setVisibility(View.GONE);
        mLineSend.setVisibility(View.GONE);
        mLineGet.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.VISIBLE);
        mLineRate.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the rate tab, leaving mLineRate visible; initIntent calls it for state 5.
     */
    public void showRate() {
        addView(HOME_FIVE_ID, OrderRateActivity.class);
        mTvAll.setTextColor(Color.parseColor(""));
        mTvPay.setTextColor(Color.parseColor(""));
        mTvSend.setTextColor(Color.parseColor(""));
        mTvGet.setTextColor(Color.parseColor(""));
        mTvGroup.setTextColor(Color.parseColor(""));
        mTvRate.setTextColor(getResources().getColor(R.color.theme));

        mLineAll.setVisibility(View.GONE);
        mLinePay.setVisibility(View.GONE);
        mLineSend.setVisibility(View.GONE);
        mLineGet.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.GONE);
        mLineRate.setVisibility(View.VISIBLE);
    }


    /**
     * The back row finishes the activity; each of the six tab rows calls its show method, so
     * tapping a tab matches opening with that state.
     */
    @OnClick({R.id.rl_back, R.id.rl_all, R.id.rl_pay, R.id.rl_send,
            R.id.rl_get, R.id.rl_group, R.id.rl_rate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_all:
                showAll();
                break;
            case R.id.rl_pay:
                showPay();
                break;
            case R.id.rl_send:
                showSend();
                break;
            case R.id.rl_get:
                showGet();
                break;
            case R.id.rl_group:
                showGroup();
                break;
            case R.id.rl_rate:
                showRate();
                break;
        }
    }


    /**
     * Starts the child activity under name through the LocalActivityManager and puts its window's
     * decor view into mContent. Clearing mContent first keeps one child view on screen; without it
     * every tab switch would stack another view in the frame.
     */
    public void addView(String name, Class<?> activity) {
        Intent in = new Intent(this, activity);
        mContent.removeAllViews();
        mContent.addView(getLocalActivityManager().startActivity(name, in).getDecorView());
    }
}
