/*
 * Lists the goods of one category in a two-column grid that refreshes and pages. The category
 * index comes from the "classify" extra; it picks the title in initView and is sent as the type in
 * every getCargoesByType request. The four sort buttons set orderType and descType, reset
 * startIndex to 0 and call initData. Pull-to-refresh does the same after a delay, and load-more
 * advances startIndex by one page. On a "0" reply, initData clears the shared list when the
 * fetched page was the first one, appends the rows and tells the adapter.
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

import com.calrezo.app.adapter.ClassifyAdapter;
import com.calrezo.app.layout.OnLoadMoreListener;
import com.calrezo.app.layout.OnRefreshListener;
import com.calrezo.app.layout.SuperRefreshRecyclerView;
import com.calrezo.app.model.ClassifyResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_price_up_arror)
    ImageView mIvPriceUpArror;
    @BindView(R.id.iv_price_bottom_arror)
    ImageView mIvPriceBottomArror;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.iv_hot_up_arror)
    ImageView mIvHotUpArror;
    @BindView(R.id.iv_hot_bottom_arror)
    ImageView mIvHotBottomArror;
    @BindView(R.id.tv_qua)
    TextView mTvQua;
    @BindView(R.id.iv_qua_up_arror)
    ImageView mIvQuaUpArror;
    @BindView(R.id.iv_qua_bottom_arror)
    ImageView mIvQuaBottomArror;
    @BindView(R.id.listview)
    SuperRefreshRecyclerView mListview;
    @BindView(R.id.btn_all)
    LinearLayout mBtnAll;
    @BindView(R.id.btn_price)
    LinearLayout mBtnPrice;
    @BindView(R.id.btn_hot)
    LinearLayout mBtnHot;
    @BindView(R.id.btn_qua)
    LinearLayout mBtnQua;
    /**
     * Mutated in place and never reassigned, since this is the instance handed to ClassifyAdapter
     * and the adapter is told of changes with notifyDataSetChanged.
     */
    private List<ClassifyResult.DatasBean> classifyList=new ArrayList<>();
    private ClassifyAdapter classifyAdapter=null;
    /**
     * Offset of the next page asked for. 0 means the first page, and onLoadMore steps it 0, 10, 20
     * with the default page size.
     */
    private int startIndex=0;
    /**
     * Page size; onRefresh sets it back to 10.
     */
    private int length=10;
    /**
     * Toggle state for each sort button. 0 means the next press sorts ascending (descType 2), and
     * 1 means it sorts descending (descType 1). Choosing one sort resets the other two to 0.
     */
    int priceState=0;
    int hotState=0;
    int quaState=0;
    /**
     * Category index from the intent; it is -1 when the extra is missing.
     */
    int title;
    //0 默认 1 根据价格 2 成色 3 根据热度
   int orderType=0;
    int descType=0;
    //0 为空 1 降序 2升序
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        // Read before initView and initData because both use it.
        title= getIntent().getIntExtra("classify",-1);

        // initView must run before initData, since the reply handler calls notifyDataSetChanged on
        // classifyAdapter, which initView creates.
        initView();
        initData();


    }

    private void initData() {
        // Reads title, startIndex, length, orderType and descType at call time, so callers set
        // them before calling. The answer is judged by the offset it was asked with.
        final int start = startIndex;
        // The request carries title as the category together with the paging and sort fields.
        HttpServiceClient.getInstance().getCargoesByType(title,startIndex, length,orderType,descType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ClassifyResult>() {
                    @Override
                    public void onNext(ClassifyResult reuult) {
                        if ("0".equals(reuult.getCode())){
                            // Only a first-page reply clears the list, so refreshing or changing
                            // the sort replaces the rows while load-more appends to them.
                            if (start==0){
                                classifyList.clear();
                            }
                            // An empty or missing page only shows a toast. notifyDataSetChanged
                            // below still runs, so a cleared first page redraws as an empty grid.
                            if ("".equals(reuult.getDatas())||reuult.getDatas()==null||!(reuult.getDatas().size()>0)){

                                Toast.makeText(ClassifyActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();

                            }else {
                                for (int i=0;i<reuult.getDatas().size();i++){
                                    classifyList.add(reuult.getDatas().get(i));
                                }
                            }
                            classifyAdapter.notifyDataSetChanged();
                        }else {
                            // A non-"0" reply leaves the list and startIndex unchanged and shows
                            // the server's message.
                            Toast.makeText(ClassifyActivity.this, reuult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ClassifyActivity",""+e.getMessage());
                        // A failed page is asked for again by the next load-more.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(ClassifyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        // Maps the indices 0 to 9 to fixed category names. -1 gives an empty title, and any other
        // value leaves the title text as the layout set it.
        switch (title){
            case -1:
                mTitleText.setText("");
                break;
            case 0:
                mTitleText.setText("水果");
                break;
            case 1:
                mTitleText.setText("男装");
                break;
            case 2:
                mTitleText.setText("女装");
                break;
            case 3:
                mTitleText.setText("居家");
                break;
            case 4:
                mTitleText.setText("母婴");
                break;
            case 5:
                mTitleText.setText("鞋包");
                break;
            case 6:
                mTitleText.setText("玩具");
                break;
            case 7:
                mTitleText.setText("美妆");
                break;
            case 8:
                mTitleText.setText("饰品");
                break;
            case 9:
                mTitleText.setText("数码");
                break;

        }

        // The activity is passed as both the refresh and the load-more listener.
        mListview.init(new GridLayoutManager(this,2), this, this);
        mListview.setRefreshEnabled(true);
        mListview.setLoadingMoreEnable(true);
        classifyAdapter=new ClassifyAdapter(this,classifyList);
        classifyAdapter.setHasStableIds(true);
        mListview.setAdapter(classifyAdapter);
        mListview.showData();
        classifyAdapter.setOnClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(ClassifyActivity.this,CommodityHomeActivity.class);
                // The id is sent as a string under the "cargold" key. The position indexes
                // classifyList directly, so this relies on the adapter showing that list in order.
                intent.putExtra("cargold",classifyList.get(position).getId()+"");
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_msg, R.id.btn_all, R.id.btn_price, R.id.btn_hot, R.id.btn_qua})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_msg:
                // When "islogin" is "1", set by the login flow, this button closes the screen;
                // otherwise it opens LoginActivity on top and keeps this screen.
                if("1".equals(HelpUtils.getValue("userinfo","islogin",this))){
                    finish();
                }else {
                    HelpUtils.skipActivityNoFinsh(this,LoginActivity.class);
                }
                break;
            case R.id.btn_all:
                showAll();
                break;
            case R.id.btn_price:
                showPrice();
                break;
            case R.id.btn_hot:
                showHot();
                break;
            case R.id.btn_qua:
                showQua();
                break;
        }
    }

    /**
     * Quality sort (orderType 2). A first press, with quaState 0, lights the up arrow and sets
     * quaState 1 and descType 2, which is ascending. A second press lights the down arrow and sets
     * quaState 0 and descType 1. The price and hot states are reset so that switching back to them
     * starts ascending again.
     */
    private void showQua() {
        orderType=2;
        priceState=0;
        hotState=0;

        mTvAll.setTextColor(Color.parseColor("#8e8e94"));
        mTvPrice.setTextColor(Color.parseColor("#8e8e94"));
        mTvHot.setTextColor(Color.parseColor("#8e8e94"));
        mTvQua.setTextColor(Color.parseColor("#fa7634"));

        mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
        mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);
        if (quaState==0){
            mIvQuaUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvQuaBottomArror.setBackgroundResource(R.drawable.arror_down);
            quaState=1;
            descType=2;
        }else {
            mIvQuaUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvQuaBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            quaState=0;
            descType=1;
        }
        // Back to the first page, so initData clears the list and shows the new order from the
        // top.
        startIndex=0;
        initData();
    }

    /**
     * Hot sort (orderType 3), toggled the same way as showQua but with its own hotState.
     */
    private void showHot() {
        orderType=3;
        priceState=0;
        quaState=0;

        mTvAll.setTextColor(Color.parseColor("#8e8e94"));
        mTvPrice.setTextColor(Color.parseColor("#8e8e94"));
        mTvHot.setTextColor(Color.parseColor("#fa7634"));
        mTvQua.setTextColor(Color.parseColor("#8e8e94"));

        mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
        mIvQuaUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvQuaBottomArror.setBackgroundResource(R.drawable.arror_down);
        if (hotState==0){
            mIvHotUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);
            hotState=1;
            descType=2;
        }else {
            mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            hotState=0;
            descType=1;
        }
        startIndex=0;
        initData();
    }

    /**
     * Price sort (orderType 1), toggled the same way as showQua but with priceState.
     */
    private void showPrice() {
        orderType=1;
        hotState=0;
        quaState=0;

        mTvAll.setTextColor(Color.parseColor("#8e8e94"));
        mTvPrice.setTextColor(Color.parseColor("#fa7634"));
        mTvHot.setTextColor(Color.parseColor("#8e8e94"));
        mTvQua.setTextColor(Color.parseColor("#8e8e94"));

        mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);
        mIvQuaUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvQuaBottomArror.setBackgroundResource(R.drawable.arror_down);
        if (priceState==0){
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
            priceState=1;
            descType=2;
        }else {
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            priceState=0;
            descType=1;
        }

        startIndex=0;
        initData();
    }

    /**
     * Default order: orderType and descType are both 0, every toggle is reset and every arrow is
     * shown inactive, so the next press of any sort button starts ascending.
     */
    private void showAll() {
        orderType=0;
        descType=0;
        hotState=0;
        quaState=0;
        priceState=0;

        mTvAll.setTextColor(Color.parseColor("#fa7634"));
        mTvPrice.setTextColor(Color.parseColor("#8e8e94"));
        mTvHot.setTextColor(Color.parseColor("#8e8e94"));
        mTvQua.setTextColor(Color.parseColor("#8e8e94"));

        mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
        mIvHotUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvHotBottomArror.setBackgroundResource(R.drawable.arror_down);
        mIvQuaUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvQuaBottomArror.setBackgroundResource(R.drawable.arror_down);

        startIndex=0;
        initData();
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the looper of the thread calling onRefresh and runs the reload
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startIndex=0;
                length=10;

                 initData();
                // initData only starts the request, so the refresh indicator is hidden before the
                // reply arrives.
                mListview.setRefreshing(false);
            }
        },2000);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; with length 10 the offsets go 0, 10, 20.
        startIndex=startIndex+length;

        initData();
        //设置为不加载状态，将加载进度收起来
        mListview.setLoadingMore(false);
    }
}
