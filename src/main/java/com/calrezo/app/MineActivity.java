/*
 * Shows the user's profile page: a name and avatar that depend on the stored login flag, a set of
 * entry buttons that open order, refund, history and other screens, and a paged two-column grid of
 * goods requested for the stored coordinates. onCreate binds the views, builds the adapter in
 * initView and loads the first page through initData. Pull-to-refresh and load-more change
 * startIndex and then call initData again. The activity and BestAdapter share one list, which
 * onNext changes before calling notifyDataSetChanged. Requests are collected in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.CargoByLonLatResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.MapUtils;
import com.calrezo.app.utils.NumberUtil;
import com.calrezo.app.view.CircleImageView;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends AppCompatActivity {
    @BindView(R.id.get)
    RelativeLayout mGet;
    @BindView(R.id.write)
    RelativeLayout mWrite;
    @BindView(R.id.groupbuy)
    RelativeLayout mGroupbuy;
    @BindView(R.id.refund)
    RelativeLayout mRefund;
    @BindView(R.id.list_best)
    RecyclerView mListGroupBest;
    @BindView(R.id.browsing_history)
    RelativeLayout mBrowsingHistory;
    @BindView(R.id.all_order)
    RelativeLayout mAllOrder;
    @BindView(R.id.pay)
    RelativeLayout mPay;
    @BindView(R.id.send)
    RelativeLayout mSend;
    @BindView(R.id.back_money)
    RelativeLayout mBackMoney;
    @BindView(R.id.my_group)
    RelativeLayout mMyGroup;
    @BindView(R.id.btn_best)
    RelativeLayout mBtnBest;
    @BindView(R.id.enjoy)
    RelativeLayout mEnjoy;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout mActivityScrollview;
    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;
    @BindView(R.id.nick)
    TextView mNick;
    @BindView(R.id.btn_setting)
    RelativeLayout mBtnSetting;
    /**
     * Created in initView, which onCreate runs before initData, so onNext can call
     * notifyDataSetChanged on it.
     */
    private BestAdapter bestAdapter = null;
    /**
     * Offset of the next page to request. Load-more adds length to it (0, then 10, then 20), and
     * refresh sets it back to 0.
     */
    private int startIndex = 0;
    private int length = 10;//每页数据
    /**
     * This same list object is handed to BestAdapter, so clearing or adding items here changes
     * what the grid shows once it is notified.
     */
    private List<CargoByLonLatResult.DatasBean> datasBeans = new ArrayList<>();
    /**
     * Set in onCreate to the latest instance. onDestroy clears it only if it still points to the
     * instance being destroyed, so a newer instance keeps its reference.
     */
    public static MineActivity getInstens=null;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Compared only through "1".equals, so null or any other value counts as logged out.
     */
    String islogin="";//1为已登录
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        getInstens=this;
        // Has to run before initView, which uses mListGroupBest and would otherwise find it null.
        ButterKnife.bind(this);
        initView();
        // The goods list is loaded whatever the login state is. Only the name and avatar depend on
        // the flag read next.
        initData();
        // This is read once here. The order buttons in onClick use this cached value, and only
        // afterLogin and btn_setting re-read it from storage.
        islogin=HelpUtils.getValue("userinfo","islogin",MineActivity.this);
        if("1".equals(islogin)){
            afterLogin();
        }
        final PullToRefreshLayout pullToRefreshLayout = findViewById(R.id.activity_scrollview);
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The request starts only after a 2000 ms delay. finishRefresh then closes the
                // indicator as soon as the request has been issued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Going back to offset 0 makes onNext clear the old items before the first
                        // page is added again.
                        startIndex = 0;
                        length = 10;
                        initData();
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With length 10, successive load-mores ask for offsets 10, 20, 30 and so
                        // on.
                        startIndex = startIndex + length;
                        initData();
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    public void initData() {
        // Builds the request from the stored coordinates, the constant 0 and the current page. The
        // work runs on the IO scheduler and results come back on the main thread, where views may
        // be touched. Adding the subscription to disposables lets onDestroy cancel it.
        disposables.add(HttpServiceClient.getInstance().getCargoByLonLat(TApplication.JD, TApplication.WD, 0, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CargoByLonLatResult>() {
                    @Override
                    public void onNext(CargoByLonLatResult result) {
                        String code = result.getCode();
                        String msg = result.getMessage();
                        // Code "0" is the only success case. Any other code shows the server
                        // message and leaves the list unchanged.
                        if ("0".equals(code)) {
                            if (startIndex == 0) {//如果刷新数据，则先清空数据源
                                datasBeans.clear();
                            }
                            // An empty or null page shows the no-more-data toast and appends
                            // nothing. On a refresh the list has already been cleared by this
                            // point.
                            if ("".equals(result.getDatas()) || result.getDatas() == null || result.getDatas().size() <= 0) {
                                Toast.makeText(MineActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < result.getDatas().size(); i++) {
                                    datasBeans.add(result.getDatas().get(i));
                                }
                                // One notification is sent after the whole page has been appended.
                                bestAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(MineActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Example: a load-more at startIndex 20 with length 10 fails, so startIndex
                    // goes back to 10 and the next load-more asks for 20 again. A failed first
                    // page stays at 0.
                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked for again by the next pull.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(MineActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still in flight, so onNext cannot reach the views of a
        // destroyed activity.
        disposables.dispose();
        if (getInstens == this) getInstens = null;
    }
    /**
     * Reads the login flag again from the "userinfo" store and fills in the header. When logged
     * in, it shows the stored name, or the phone if the name is empty, and loads the stored avatar
     * URL, or the bundled drawable URI if there is none. When logged out, it clears the name and
     * shows that same drawable.
     */
    public void afterLogin(){
        islogin=HelpUtils.getValue("userinfo","islogin",MineActivity.this);
        if("1".equals(islogin)) {
            if ("".equals(HelpUtils.getValue("userinfo", "name", MineActivity.this))) {
                mNick.setText("用户名："+HelpUtils.getValue("userinfo", "phone", MineActivity.this));
            } else {
                mNick.setText("用户名："+HelpUtils.getValue("userinfo", "name", MineActivity.this));
            }
            String userIcon = HelpUtils.getValue("userinfo", "icon", MineActivity.this);
            if (!"".equals(userIcon)) {
                ImageLoader.getInstance().displayImage(userIcon, mUserIcon);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837930", mUserIcon);
            }
        }else{
            mNick.setText("");
            ImageLoader.getInstance().displayImage("drawable://2130837930", mUserIcon);
        }
    }
    private void initView() {
        // Two columns. The grid is bound to the shared datasBeans list, so positions reported by
        // the adapter index that list directly.
        mListGroupBest.setLayoutManager(new FullyGridLayoutManager(this, 2));//设置管理器
        bestAdapter = new BestAdapter(MineActivity.this, datasBeans);
        mListGroupBest.setAdapter(bestAdapter);
        bestAdapter.setOnClickListener(new BestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(MineActivity.this,CommodityHomeActivity.class);
                // The goods id is sent as a String under the "cargold" key; prepending "" converts
                // it.
                intent.putExtra("cargold",""+datasBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.get, R.id.write, R.id.groupbuy, R.id.refund, R.id.browsing_history, R.id.all_order, R.id.pay, R.id.send, R.id.back_money, R.id.my_group, R.id.btn_best, R.id.enjoy,R.id.btn_setting})
    public void onClick(View v) {
        // One AllOrderActivity intent is built for every click, but only the order cases use it,
        // each with its own "state" extra: all_order 1, pay 2, send 3, get 4, write 5, groupbuy 6.
        Intent intent=new Intent(MineActivity.this,AllOrderActivity.class);
        switch (v.getId()) {
            case R.id.btn_setting:
                // Only this case reads the login flag from storage again. The other cases test the
                // value cached in onCreate or afterLogin.
                islogin=HelpUtils.getValue("userinfo","islogin",MineActivity.this);
                if("1".equals(islogin)) {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, SettingActivity.class);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.get:
                if("1".equals(islogin)) {
                    intent.putExtra("state",4);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.write:
                if("1".equals(islogin)) {
                    intent.putExtra("state",5);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.groupbuy:
                if("1".equals(islogin)) {
                    intent.putExtra("state",6);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            // refund and back_money open the same RefundActivity.
            case R.id.refund:
                if("1".equals(islogin)) {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, RefundActivity.class);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.browsing_history:
                if("1".equals(islogin)) {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, BrowsingHistoryActivity.class);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.all_order:
                if("1".equals(islogin)) {
                    intent.putExtra("state",1);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.pay:
                if("1".equals(islogin)) {
                    intent.putExtra("state",2);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.send:
                if("1".equals(islogin)) {
                    intent.putExtra("state",3);
                    startActivity(intent);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.back_money:
                if("1".equals(islogin)) {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, RefundActivity.class);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            case R.id.my_group:
                if("1".equals(islogin)) {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, OrderGroupActivity.class);
                }else{
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, LoginActivity.class);
                }
                break;
            // Clicks on btn_best are accepted but do nothing.
            case R.id.btn_best:
                break;
            case R.id.enjoy:
                // The only destination here that opens without a login check.
                HelpUtils.skipActivityNoFinsh(MineActivity.this, EnjoyUsActivity.class);
                break;
        }
    }

    /**
     * Adapter for the goods grid. It keeps a reference to the list it is given rather than a copy,
     * and every row uses this adapter as its click listener. onClick reads the row position from
     * the view tag and passes it on to the registered OnItemClickListener.
     */
    public static class BestAdapter extends RecyclerView.Adapter<BestAdapter.MyViewHolder> implements View.OnClickListener {
        private List<CargoByLonLatResult.DatasBean> datasBeans = new ArrayList();// 数据源
        Context context;
        public BestAdapter(Context context, List<CargoByLonLatResult.DatasBean> datas) {
            this.context = context;
            this.datasBeans = datas;
        }
        //define interface
        public interface OnItemClickListener {
            void onItemClick(View view , int position);
        }
        /**
         * setOnItemClickListener and setOnClickListener both write this one field, so whichever is
         * called last wins. When it is null, row clicks are ignored.
         */
        private OnItemClickListener mOnItemClickListener = null;
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }
        @Override
        public void onClick(View v) {
            // onCreateViewHolder tags the view with its holder, but onBindViewHolder replaces that
            // tag with the Integer position before the row is shown, and the cast below relies on
            // that.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v,(int)v.getTag());
            }
        }
        public void setOnClickListener(BestAdapter.OnItemClickListener listenter){
            this.mOnItemClickListener=listenter;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 将布局文件转换成view设置给holder
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_local_best, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            // The same adapter instance listens to every row.
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }
        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            // Example with price 12.50: the text is "￥12.50". The ￥ at [0,1) is set to 15sp and
            // ".50" at [3,6) to 10sp, while "12" keeps the layout's size.
            SpannableStringBuilder spannableString=new SpannableStringBuilder("￥"+datasBeans.get(position).getPrice());
            spannableString.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context,15)),("￥"+datasBeans.get(position).getPrice()).indexOf("￥"),("￥"+datasBeans.get(position).getPrice()).indexOf("￥")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context,10)),("￥"+datasBeans.get(position).getPrice()).indexOf("."),("￥"+datasBeans.get(position).getPrice()).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//小数点后字体大小
            myHolder.price.setText(spannableString);
            myHolder.content.setText(datasBeans.get(position).getName());
            ImageLoader.getInstance().displayImage(datasBeans.get(position).getCover_url(), myHolder.img);
            // "销量 0" unless the count is non-null and non-empty, so a reused row drops the last count.
            myHolder.salesCount.setText("销量 0");
            if(!"".equals(datasBeans.get(position).getSales_count())&&datasBeans.get(position).getSales_count()!=null){
                myHolder.salesCount.setText("销量 "+datasBeans.get(position).getSales_count());
            }
            // LatLng takes latitude first, so WD is used as the latitude and JD as the longitude.
            // The item's point follows the same order with getLat then getLon.
            LatLng latLngStart = new LatLng(TApplication.WD, TApplication.JD);//用户位置    latLngStart.latitude,latLngStart.longitude
            LatLng latLngEnd = new LatLng(datasBeans.get(position).getLat(), datasBeans.get(position).getLon());//商家位置   latLngEnd.latitude,latLngEnd.longitude
            double distance = MapUtils.getDistance(latLngStart, latLngEnd);
            // The value from MapUtils.getDistance goes through NumberUtil.getD with 1, and "km" is
            // appended to the result.
            myHolder.local.setText(NumberUtil.getD(distance, 1) + "km");
            myHolder.tv_address.setText(datasBeans.get(position).getLocation());
            // 为ItemView设置标签，用于返回点击位置
            myHolder.itemView.setTag(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row position, so it changes whenever items ahead of it are
            // added or removed.
            return position;
        }

        @Override
        public int getItemCount() {
            // The count always follows the size of the shared list, including items added before
            // notifyDataSetChanged is called.
            return datasBeans.size();
        }
        /**
         * ButterKnife.bind fills these fields through the matching generated
         * MyViewHolder_ViewBinding class. Any layout missing one of these IDs fails when the
         * holder is created.
         */
        static class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_price)
            TextView price;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.salesCount)
            TextView salesCount;
            @BindView(R.id.tv_local)
            TextView local;
            @BindView(R.id.tv_address)
            TextView tv_address;
            @BindView(R.id.img)
            SquareImageView img;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
