/*
 * Shows a local shopping page made of a banner carousel, a two-column grid of nearby group-buy
 * items and a paged two-column grid of nearby goods. All three are fetched by location through
 * HttpServiceClient with RxJava: each request runs on the io scheduler and its result is handled
 * on the main thread. onCreate binds the views, and initView builds both adapters over the
 * activity's own lists before getBanner, initData and initGroup run, so each response only fills a
 * list and calls notifyDataSetChanged. The goods grid is paged by the shared fields startIndex and
 * length, and the field state picks the type sent to the server. Pull-to-refresh, load-more and
 * the four type buttons all change these fields before calling initData; taps on items, banners
 * and the other buttons open further activities.
 */
package com.calrezo.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.calrezo.app.model.BannerResult;
import com.calrezo.app.model.CargoByLonLatResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.BannerImageLoader;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.MapUtils;
import com.calrezo.app.utils.NumberUtil;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.MyScrollview;
import com.calrezo.app.view.SquareImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class LocalActivity extends Activity implements OnBannerListener, View.OnScrollChangeListener {
    /**
     * Request code for the scanner activity; onActivityResult reads the scan text only when the
     * code matches this value.
     */
    private int REQUEST_CODE_SCAN = 111;
    /**
     * Holds the most recently created instance; onCreate sets it and nothing in this class clears
     * it.
     */
    public static LocalActivity getInstence = null;
    LocalAdapter localAdapter = null;
    /**
     * Offset of the next goods page. Load-more adds length to it, refresh and the type buttons
     * reset it to 0, and a failed request steps it back by length.
     */
    private int startIndex = 0;
    private int length = 10;
    /**
     * List type passed to getCargoByLonLat: 0 after the min buttons, 1 after the more buttons.
     * Refresh and load-more reuse whatever value it holds.
     */
    int state = 0;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.scan)
    RelativeLayout mScan;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.min)
    TextView mMin;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.local_listview)
    RecyclerView mLocalListview;
    @BindView(R.id.my_scroll)
    MyScrollview mMyScroll;
    @BindView(R.id.top_select)
    LinearLayout mTopSelect;
    @BindView(R.id.top_min)
    TextView mTopMin;
    @BindView(R.id.top_more)
    TextView mTopMore;
    @BindView(R.id.btn_local)
    LinearLayout mBtnLocal;
    /**
     * Banner image URLs, kept in the same order as BannerList so that a banner position clicked in
     * OnBannerClick indexes the matching entry.
     */
    private List<String> imageList = new ArrayList<>();
    @BindView(R.id.list_group_buying)
    RecyclerView mListGroupBuying;
    @BindView(R.id.see_all_grouo)
    RelativeLayout mSeeAllGrouo;
    private List<BannerResult.DatasBean> BannerList = new ArrayList<BannerResult.DatasBean>();
    /**
     * Backing list shared by reference with localAdapter; initData mutates it in place and then
     * notifies the adapter, so it must never be replaced with a new list.
     */
    private List<CargoByLonLatResult.DatasBean> datasBeans = new ArrayList<CargoByLonLatResult.DatasBean>();
    /**
     * Backing list shared by reference with groupBuyingAdapter; initGroup clears and refills it in
     * place.
     */
    private List<CargoByLonLatResult.DatasBean> groupBuyList = new ArrayList<CargoByLonLatResult.DatasBean>();

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so the carousel only turns while the activity is
        // visible.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        // Binding must come before initView and the requests, because they touch the bound views.
        ButterKnife.bind(this);
        getInstence = this;
        // initView creates both adapters; it has to run before initData and initGroup, whose
        // callbacks call notifyDataSetChanged on them.
        initView();
        getBanner();
        initData(state);
        initGroup();
        mMyScroll.setOnScrollChangeListener(this);
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        // The refresh and load-more callbacks end the spinner right after starting the request,
        // without waiting for the network answer.
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh returns to the first page with the default page size of 10, so
                        // initData sees an offset of 0 and clears the list before adding results.
                        startIndex = 0;
                        length = 10;
                        initData(state);
                        refreshLayout.finishRefresh();
                    }
                }, 100L);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page, for example 0 to 10 to 20 with a length of 10;
                        // the new rows are appended, because the offset is not 0.
                        startIndex += length;
                        initData(state);
                        refreshLayout.finishLoadMore();
                    }
                }, 100L);
            }
        });
    }

    public void initGroup() {
        // Fetches the group-buy items near the stored position; the list is replaced only when the
        // response code is "0", otherwise the server message is toasted, and errors are ignored.
        HttpServiceClient.getInstance()
                .getAllGroupByLonLat(TApplication.JD, TApplication.WD, 0, 0, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CargoByLonLatResult>() {
                    @Override
                    public void onNext(CargoByLonLatResult result) {
                        if ("0".equals(result.getCode())) {
                            groupBuyList.clear();
                            for (int i = 0; i < result.getDatas().size(); i++) {
                                groupBuyList.add(result.getDatas().get(i));
                            }
                            // groupBuyingAdapter already exists here, because onCreate calls
                            // initView before initGroup.
                            groupBuyingAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(LocalActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示定位的地址
     */
    public void showLocal() {
        // Shortens TApplication.Local only when it is longer than 5 characters, keeping up to 4
        // characters after the first "区". For example, "AB区CDEFG" gives "CDEF...". With no "区",
        // indexOf is -1 and the cut starts at 0.
        String temp = TApplication.Local;
        if (temp.length() > 5) {
            temp = temp.substring(temp.indexOf("区") + 1, Math.min(temp.indexOf("区") + 5, temp.length()));
            mLocal.setText(temp + "...");
        } else
            mLocal.setText(temp);
    }

    /**
     * 显示定位的地址
     */
    public void searchLocal(String addreee) {
        String temp = addreee;
        // Addresses longer than 4 characters are cut to their first 4 plus "...". For example,
        // "abcdef" shows "abcd..."; anything of 4 or fewer characters is shown whole.
        if (temp.length() > 4) {
            temp = temp.substring(0, 4);
            mLocal.setText(temp + "...");
        } else
            mLocal.setText(temp);
    }

    private void initView() {
        // Unlike showLocal, any non-empty address gets the cut and the trailing "...", whatever
        // its length.
        if (TApplication.Local.length() > 0) {
            String temp = TApplication.Local;
            temp = temp.substring(temp.indexOf("区") + 1, Math.min(temp.indexOf("区") + 5, temp.length()));
            mLocal.setText(temp + "...");
        }
        // Both grids use FullyGridLayoutManager with 2 columns, so the items lay out in pairs
        // inside the scroll view.
        mLocalListview.setLayoutManager(new FullyGridLayoutManager(this, 2));
        localAdapter = new LocalAdapter(this, datasBeans);
        mLocalListview.setAdapter(localAdapter);
        localAdapter.setOnClickListener(new LocalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(LocalActivity.this, CommodityHomeActivity.class);
                // The item id is sent as a string under the key "cargold"; the group-buy grid and
                // banner type 2 use the same key.
                intent.putExtra("cargold", "" + datasBeans.get(position).getId());
                startActivity(intent);
            }
        });

        mListGroupBuying.setLayoutManager(new FullyGridLayoutManager(this, 2));
        groupBuyingAdapter = new GroupBuyingAdapter(this, groupBuyList);
        mListGroupBuying.setAdapter(groupBuyingAdapter);
        groupBuyingAdapter.setOnClickListener(new GroupBuyingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(LocalActivity.this, GroupBuyHomeActivity.class);
                intent.putExtra("cargold", "" + groupBuyList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    public void getBanner() {
        // Loads the banners for the 2 passed to getBanners. Entries are appended to BannerList and
        // imageList without clearing, and the carousel is configured and started only when the
        // code is "0".
        HttpServiceClient.getInstance()
                .getBanners(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BannerResult>() {
                    @Override
                    public void onNext(BannerResult banner) {
                        if ("0".equals(banner.getCode())) {
                            for (int i = 0; i < banner.getDatas().size(); i++) {
                                BannerList.add(banner.getDatas().get(i));
                                imageList.add(banner.getDatas().get(i).getHttpurl());
                            }
                            // The carousel is configured here after the data arrives, not in
                            // onCreate, so it starts only once images exist.
                            mBanner.setImageLoader(new BannerImageLoader(2));
                            mBanner.setImages(imageList);
                            mBanner.isAutoPlay(true);
                            mBanner.setDelayTime(5000);
                            // Banner clicks are routed to OnBannerClick, which indexes BannerList
                            // by the clicked position.
                            mBanner.setOnBannerListener(LocalActivity.this);
                            mBanner.setIndicatorGravity(6);
                            mBanner.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests one page of nearby goods at startIndex and length for the given type. A response
     * whose captured offset is 0 replaces the list; later pages are appended.
     */
    public void initData(int type) {
        // The answer is judged by the offset it was asked with.
        final int start = startIndex;
        HttpServiceClient.getInstance()
                .getCargoByLonLat(TApplication.JD, TApplication.WD, type, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CargoByLonLatResult>() {
                    @Override
                    public void onNext(CargoByLonLatResult result) {
                        if ("0".equals(result.getCode())) {
                            if (start == 0) {
                                datasBeans.clear();
                            }
                            // An empty page shows a "no more data" toast; a list cleared above is
                            // redrawn empty.
                            if ("".equals(result.getDatas()) || result.getDatas() == null || result.getDatas().size() <= 0) {
                                // On a first page this leaves the list empty; on a later page the
                                // existing rows stay and only the toast appears.
                                Toast.makeText(LocalActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                                localAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < result.getDatas().size(); i++) {
                                    datasBeans.add(result.getDatas().get(i));

                                }
                                localAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(LocalActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the load-more step so that the next load-more asks for the same
                        // page again. For example, a failure at offset 20 with a length of 10 sets
                        // it back to 10, and the guard keeps it from going below 0.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(LocalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One handler serves both type bars, the inline min/more pair and the top_min/top_more pair,
     * and recolours both so the two always show the same selection.
     */
    @OnClick({R.id.rl_search,//搜索
            R.id.scan,//扫一扫
            R.id.min,
            R.id.more,
            R.id.top_min,
            R.id.top_more,
            R.id.btn_local, //搜索定位地址按钮
            R.id.see_all_grouo
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan://扫一扫
                // Asks for camera and storage permissions before scanning; the scanner opens only
                // when they are granted.
                AndPermission
                        .with(this)
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            //成功
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(LocalActivity.this, CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                intent.putExtra("zxingConfig", config);
                                // The result comes back in onActivityResult under
                                // REQUEST_CODE_SCAN.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }

                            //失败
                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // When permission is denied, the app's system settings page is
                                // opened so the user can grant it, and a toast explains why.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(LocalActivity.this, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                            }
                        })
                        .start();
                break;
            case R.id.rl_search://搜索
                HelpUtils.skipActivityNoFinsh(this, SearchActivity.class);
                break;
            case R.id.btn_local:  //搜索定位地址按钮
                HelpUtils.skipActivityNoFinsh(this, InputtipsActivity.class);
                break;
            case R.id.see_all_grouo:
                HelpUtils.skipActivityNoFinsh(this, GroupBuyLocalActivity.class);
                break;
            case R.id.min:
                // Choosing a type restarts paging at offset 0 so that the response replaces the
                // list rather than appending to it.
                state = 0;
                startIndex = 0;
                initData(state);
                mMin.setTextColor(getResources().getColor(R.color.theme));
                mMore.setTextColor(Color.parseColor("#a5a5a5"));
                mTopMin.setTextColor(getResources().getColor(R.color.theme));
                mTopMore.setTextColor(Color.parseColor("#a5a5a5"));
                break;
            case R.id.more:
                state = 1;
                startIndex = 0;
                initData(state);
                mTopMin.setTextColor(Color.parseColor("#a5a5a5"));
                mTopMore.setTextColor(getResources().getColor(R.color.theme));
                mMin.setTextColor(Color.parseColor("#a5a5a5"));
                mMore.setTextColor(getResources().getColor(R.color.theme));
                break;
            case R.id.top_min:
                state = 0;
                startIndex = 0;
                initData(state);
                mTopMin.setTextColor(getResources().getColor(R.color.theme));
                mTopMore.setTextColor(Color.parseColor("#a5a5a5"));
                mMin.setTextColor(getResources().getColor(R.color.theme));
                mMore.setTextColor(Color.parseColor("#a5a5a5"));
                break;
            case R.id.top_more:
                state = 1;
                startIndex = 0;
                initData(state);
                mTopMin.setTextColor(Color.parseColor("#a5a5a5"));
                mTopMore.setTextColor(getResources().getColor(R.color.theme));
                mMin.setTextColor(Color.parseColor("#a5a5a5"));
                mMore.setTextColor(getResources().getColor(R.color.theme));
                break;
            default:
                break;
        }
    }


    /**
     * Grid adapter for the nearby goods. It reads the list it was given, so changes the activity
     * makes become visible after notifyDataSetChanged.
     */
    public static class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.MyViewHolder> implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener = null;

        Context context;
        private List<CargoByLonLatResult.DatasBean> datasBeans = new ArrayList<CargoByLonLatResult.DatasBean>();

        public LocalAdapter(Context context, List<CargoByLonLatResult.DatasBean> beans) {
            this.context = context;
            // Replaces the field's own empty list with the caller's list, so the adapter and the
            // activity share one list.
            this.datasBeans = beans;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is the Integer position set in onBindViewHolder, which overwrites the
                // holder stored in onCreateViewHolder; a click therefore reports the position of
                // the last bind.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        @Override
        public LocalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_local_best, parent, false);
            LocalAdapter.MyViewHolder vh = new LocalAdapter.MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);

            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // Builds "￥" plus the price and sizes its parts: the yen sign at 15sp and the part
            // from the first "." to the end at 10sp. For example, "￥12.50" has the sign at 0–1 and
            // ".50" at 3–6.
            SpannableStringBuilder builder = new SpannableStringBuilder("￥" + datasBeans.get(position).getPrice());
            AbsoluteSizeSpan RPB = new AbsoluteSizeSpan(HelpUtils.sp2px(context, 15));
            builder.setSpan(RPB, ("￥" + datasBeans.get(position).getPrice()).indexOf("￥"), ("￥" + datasBeans.get(position).getPrice()).indexOf("￥") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//价格
            AbsoluteSizeSpan ALL = new AbsoluteSizeSpan(HelpUtils.sp2px(context, 10));
            builder.setSpan(ALL, ("￥" + datasBeans.get(position).getPrice()).indexOf("."), ("￥" + datasBeans.get(position).getPrice()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//价格
            myHolder.price.setText(builder);
            myHolder.content.setText(datasBeans.get(position).getName());
            ImageLoader.getInstance().displayImage(datasBeans.get(position).getCover_url(), myHolder.img);
            // A sales count that is empty or null shows as zero payers; "".equals is checked first
            // and returns false on null.
            if ("".equals(datasBeans.get(position).getSales_count()) || datasBeans.get(position).getSales_count() == null) {
                myHolder.salesCount.setText("0人付款");
            } else {
                myHolder.salesCount.setText(datasBeans.get(position).getSales_count() + "人付款");
            }
            //计算两点之间的距离走直线
            LatLng start = new LatLng(TApplication.WD, TApplication.JD);
            LatLng end = new LatLng(datasBeans.get(position).getLat(), datasBeans.get(position).getLon());
            myHolder.local.setText(NumberUtil.getD(MapUtils.getDistance(start, end), 1) + "km");
            myHolder.tv_address.setText(datasBeans.get(position).getLocation());
            // Stores the position for onClick; this must run on every bind, because recycled views
            // carry over the tag of their last item.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return datasBeans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same effect as setOnItemClickListener; initView registers its listener through this one.
         */
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        //创建ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.tv_price)
            TextView price;
            @BindView(R.id.tv_local)
            TextView local;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.salesCount)
            TextView salesCount;
            @BindView(R.id.tv_address)
            TextView tv_address;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        //自定义的函数，用于设置Item的监听事件
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Grid adapter for group-buy items, built like LocalAdapter; it shows the group price in large
     * and small parts, plus the single-buy price.
     */
    public static class GroupBuyingAdapter extends RecyclerView.Adapter<GroupBuyingAdapter.MyViewHolder> implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener = null;

        Context context;
        private List<CargoByLonLatResult.DatasBean> groupBuyList = new ArrayList<CargoByLonLatResult.DatasBean>();

        public GroupBuyingAdapter(Context context, List<CargoByLonLatResult.DatasBean> beans) {
            this.context = context;
            this.groupBuyList = beans;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        @Override
        public GroupBuyingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_group_buying_local, parent, false);
            GroupBuyingAdapter.MyViewHolder vh = new GroupBuyingAdapter.MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);

            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            myHolder.content.setText(groupBuyList.get(position).getName());
            // Same span layout as LocalAdapter, applied to the group price: the yen sign at 15sp
            // and the part from "." to the end at 10sp.
            SpannableStringBuilder builder = new SpannableStringBuilder("￥" + groupBuyList.get(position).getGroup_price());
            AbsoluteSizeSpan RPB = new AbsoluteSizeSpan(HelpUtils.sp2px(context, 15));
            builder.setSpan(RPB, ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("￥"), ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("￥") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//价格
            AbsoluteSizeSpan ALL = new AbsoluteSizeSpan(HelpUtils.sp2px(context, 10));
            builder.setSpan(ALL, ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("."), ("￥" + groupBuyList.get(position).getGroup_price()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//价格
            myHolder.price.setText(builder);
            // The single-buy price is shown as plain text after its label, with no spans.
            myHolder.onceprice.setText("单买价" + groupBuyList.get(position).getPrice());
            ImageLoader.getInstance().displayImage(groupBuyList.get(position).getCover_url(), myHolder.img);
            //计算两点之间的距离走直线
            LatLng start = new LatLng(TApplication.WD, TApplication.JD);
            LatLng end = new LatLng(groupBuyList.get(position).getLat(), groupBuyList.get(position).getLon());
            myHolder.local.setText(NumberUtil.getD(MapUtils.getDistance(start, end), 1) + "km");
            myHolder.tv_address.setText(groupBuyList.get(position).getLocation());
            // Position tag read back by onClick; set on each bind for the same recycling reason as
            // in LocalAdapter.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return groupBuyList.size();
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        //创建ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.tv_price)
            TextView price;
            @BindView(R.id.tv_once_price)
            TextView onceprice;
            @BindView(R.id.tv_local)
            TextView local;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.tv_address)
            TextView tv_address;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        //自定义的函数，用于设置Item的监听事件
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started with REQUEST_CODE_SCAN is handled; the decoded text under
        // "codedContent" is toasted.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Toast.makeText(LocalActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        }
    }

    GroupBuyingAdapter groupBuyingAdapter = null;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void OnBannerClick(int position) {
        // Redirect type 1 opens a web detail page with the banner URL under "website", and type 2
        // opens the goods page with the cargo id under "cargold"; any other type does nothing.
        if (1 == BannerList.get(position).getRedirect_type()) {
            Intent intent = new Intent(this, BannerDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("website", BannerList.get(position).getRedirect_url());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (2 == BannerList.get(position).getRedirect_type()) {
            Intent intent = new Intent(this, CommodityHomeActivity.class);
            intent.putExtra("cargold", BannerList.get(position).getCargo_id() + "");
            startActivity(intent);
        }
    }
}
