/*
 * Shows quality products in a two-column refreshable grid, loaded length items at a time and
 * sortable by price or popularity. Sort buttons and refresh reset startIndex to 0 and call
 * initData, while load-more advances it. initData sends startIndex, length, orderType and
 * descType, then on the main thread replaces the list for offset 0 or appends otherwise. The
 * adapter shares qualityBestList, and tapping an item opens the product screen with its cargo id.
 */
package com.calrezo.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.adapter.BestAdapter;
import com.calrezo.app.layout.OnLoadMoreListener;
import com.calrezo.app.layout.OnRefreshListener;
import com.calrezo.app.layout.SuperRefreshRecyclerView;
import com.calrezo.app.model.QualityBestResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QualityBestActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_price_up_arror)
    ImageView mIvPriceUpArror;
    @BindView(R.id.iv_price_d_arror)
    ImageView mIvPriceDArror;
    @BindView(R.id.btn_price)
    LinearLayout mBtnPrice;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.iv_hot_up_arror)
    ImageView mIvHotUpArror;
    @BindView(R.id.iv_hot_bottom_arror)
    ImageView mIvHotBottomArror;
    @BindView(R.id.btn_hot)
    LinearLayout mBtnHot;
    @BindView(R.id.listview)
    SuperRefreshRecyclerView mListview;
    /**
     * The same list object is handed to BestAdapter, so it is filled in place and never
     * reassigned.
     */
    private List<QualityBestResult.DatasBeanX.DatasBean> qualityBestList = new ArrayList<QualityBestResult.DatasBeanX.DatasBean>();
    private BestAdapter bestAdapter = null;
    private int startIndex = 0;
    private int length = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_best);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mListview.init(new GridLayoutManager(this,2),this,this);
        mListview.setRefreshEnabled(true);
        mListview.setLoadingMoreEnable(true);
        bestAdapter = new BestAdapter(this, qualityBestList);
        bestAdapter.setHasStableIds(true);
        mListview.setAdapter(bestAdapter);
        mListview.showData();
        bestAdapter.setOnClickListener(new BestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(QualityBestActivity.this, CommodityHomeActivity.class);
                // The id is sent as a string under the key "cargold", read from the list at click
                // time.
                intent.putExtra("cargold", "" + qualityBestList.get(position).getCargo_id());
                startActivity(intent);
            }
        });

    }

    private void initData() {
        Log.e("QualityBestActivity", "orderType:" + orderType);
        Log.e("QualityBestActivity", "descType:" + descType);
        // The answer is judged by the offset it was asked with.
        final int start = startIndex;
        // The request carries the sort fields as they are when initData runs.
        HttpServiceClient.getInstance().getAllQuality(startIndex, length, orderType, descType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QualityBestResult>() {
                    @Override
                    public void onNext(QualityBestResult reuult) {
                        Log.e("QualityBestActivity", "startIndex:" + startIndex);
                        // For offset 0 the list is emptied before the result code is checked; the
                        // adapter is notified only when the code is "0".
                        if (start == 0) {
                            qualityBestList.clear();

                        }
                        if ("0".equals(reuult.getCode())) {
                            // The outer datas wraps the page, and its own getDatas holds the
                            // items; an empty page shows a no-more-data toast and appends nothing.
                            if ("".equals(reuult.getDatas()) || reuult.getDatas() == null || reuult.getDatas().getDatas().size() <= 0) {
                                Toast.makeText(QualityBestActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < reuult.getDatas().getDatas().size(); i++) {
                                    qualityBestList.add(reuult.getDatas().getDatas().get(i));
                                }

                            }
                            bestAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("QualityBestActivity", "" + e.getMessage());
                        // Moves the offset back one page, for example from 20 to 10, so the next
                        // load-more asks for the failed page again.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(QualityBestActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_msg, R.id.btn_price, R.id.btn_hot})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_msg:
                // Signed-in users ("1" under islogin) just close this screen; everyone else is
                // sent to login while this screen stays on the stack.
                if ("1".equals(HelpUtils.getValue("userinfo", "islogin", this))) {
                    finish();

                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            case R.id.btn_price:
                showPrice();
                break;
            case R.id.btn_hot:
                showHot();
                break;
        }
    }

    /**
     * Each flag is 0 or 1 and sets the direction the next tap on its button applies; each sort
     * button resets the other's flag, so only the active sort toggles.
     */
    int priceState = 0;
    int hotState = 0;
    int orderType = 0;//根据什么排序：1价格，根据热度 2
    /**
     * Sort direction sent with the request; it stays 0 until a sort button is tapped, then becomes
     * 2 or 1 as set in showPrice and showHot.
     */
    int descType = 0;
    private void showHot() {
        // Choosing popularity resets the price toggle, so the next price tap starts again from
        // descType 2.
        orderType = 2;
        priceState = 0;
        mTvPrice.setTextColor(Color.parseColor("#8e8e94"));
        mTvHot.setTextColor(Color.parseColor("#fa7634"));

        mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvPriceDArror.setBackgroundResource(R.drawable.arror_down);
        // First tap: hotState 0 gives descType 2 with the up arrow lit and sets hotState to 1. The
        // second tap gives descType 1 with the down arrow lit and sets it back to 0.
        if (hotState == 0) {
            mIvHotUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);
            //热度由低到高
            descType = 2;
            hotState = 1;
        } else {
            mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            //热度由高到低
            descType = 1;
            hotState = 0;
        }
        // A new sort starts over at offset 0, so the reply replaces the list instead of appending
        // to it.
        startIndex=0;
        initData();
    }



    private void showPrice() {
        orderType = 1;
        hotState = 0;
        mTvPrice.setTextColor(Color.parseColor("#fa7634"));
        mTvHot.setTextColor(Color.parseColor("#8e8e94"));
        mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);

        // Same toggle as showHot: descType 2 with the up arrow first, then 1 with the down arrow,
        // alternating on each tap.
        if (priceState == 0) {
            descType = 2;
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvPriceDArror.setBackgroundResource(R.drawable.arror_down);
            priceState = 1;
        } else {
            descType = 1;
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvPriceDArror.setBackgroundResource(R.drawable.arror_down_active);
            priceState = 0;
        }
        startIndex=0;
        initData();
    }

    @Override
    public void onRefresh() {
        // After a two-second delay, restores offset 0 and page size 10, sends the request, and
        // stops the refresh indicator without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startIndex = 0;
                length = 10;
                initData();
                mListview.setRefreshing(false);

            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // Advances the offset without delay, for example from 0 to 10, and stops the loading
        // indicator as soon as the request is sent.
        startIndex = startIndex + length;
        initData();
        mListview.setLoadingMore(false);

    }
}
