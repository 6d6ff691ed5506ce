/*
 * Runs a home screen. It binds the layout's views, attaches three lists to adapters over shared
 * lists, then sends several network requests whose results fill those lists, a rotating banner and
 * a single static banner. Each request runs on an io scheduler and delivers on the main thread,
 * where it checks for a code of "0", appends items and notifies the matching adapter, so the
 * adapters must exist before any response arrives. The quality list pages through the server with
 * a start index and a page length that pull-up-to-load advances. Taps on banners, list items and
 * header buttons open other screens, passing ids, URLs or category numbers as extras. The scan
 * button asks for permissions before starting a barcode scanner, whose result returns through
 * onActivityResult.
 */
package com.calrezo.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.adapter.BestAdapter;
import com.calrezo.app.adapter.GroupBuyingAdapter;
import com.calrezo.app.adapter.HoriAdapter;
import com.calrezo.app.model.BannerResult;
import com.calrezo.app.model.GroupBuyResult;
import com.calrezo.app.model.HotModelReuult;
import com.calrezo.app.model.OnceBannerResult;
import com.calrezo.app.model.QualityBestResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.BannerImageLoader;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.FullyLinearLayoutManager;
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
 * Implements OnBannerListener so the banner reports each tap to OnBannerClick with the index of
 * the tapped image.
 */
public class HomeActivity extends AppCompatActivity implements OnBannerListener {

    /**
     * Set to the activity in onCreate. It is public and static so that other code can reach the
     * current instance, for example to call showLocal or searchLocal.
     */
    public static HomeActivity getInstence = null;

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.home)
    RelativeLayout mHome;
    @BindView(R.id.girl)
    RelativeLayout mGirl;
    @BindView(R.id.boy)
    RelativeLayout mBoy;
    @BindView(R.id.choose)
    RelativeLayout mChoose;
    @BindView(R.id.wanju)
    RelativeLayout mWanju;
    @BindView(R.id.meizhuang)
    RelativeLayout mMeizhuang;
    @BindView(R.id.mother)
    RelativeLayout mMother;
    @BindView(R.id.fruits)
    RelativeLayout mFruits;
    @BindView(R.id.shuma)
    RelativeLayout mShuma;
    @BindView(R.id.shipin)
    RelativeLayout mShipin;
    @BindView(R.id.btn_calrezo)
    RelativeLayout mBtnCalrezo;
    @BindView(R.id.line_calrezo)
    RelativeLayout mLineCalrezo;
    @BindView(R.id.line_nearby)
    RelativeLayout mLineNearby;
    @BindView(R.id.btn_nearby)
    RelativeLayout mBtnNearby;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.btn_local)
    LinearLayout mBtnLocal;
    @BindView(R.id.btn_msg)
    RelativeLayout mBtnMsg;
    @BindView(R.id.btn_quality_best)
    RelativeLayout mBtnQualityBest;
    @BindView(R.id.scan)
    RelativeLayout mScan;
    @BindView(R.id.list_group_buying)
    RecyclerView mListGroupBuying;
    @BindView(R.id.list_best)
    RecyclerView mListGroupBest;
    @BindView(R.id.list_hori)
    RecyclerView mListHori;
    @BindView(R.id.tv_calrezo)
    TextView mTvCalrezo;
    @BindView(R.id.tv_nearby)
    TextView mTvNearby;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.title_one)
    TextView mTitleOne;
    @BindView(R.id.title_two)
    TextView mTitleTwo;
    @BindView(R.id.title_three)
    TextView mTitleThree;
    @BindView(R.id.iv_static_banner)
    ImageView mIvStaticBanner;
    @BindView(R.id.rl_groupbuying)
    RelativeLayout mRlGroupbuying;
    @BindView(R.id.lineGroup)
    View mLineGroup;
    @BindView(R.id.line_best)
    View mLineBest;

    private GroupBuyingAdapter groupBuyingAdapter = null;

    /**
     * Request code passed to startActivityForResult for the scanner; onActivityResult handles only
     * results that carry this same value.
     */
    private int REQUEST_CODE_SCAN = 111;
    private BestAdapter bestAdapter = null;

    /**
     * 热门
     */
    private HoriAdapter horiAdapter = null;
    /**
     * 轮播图
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Banner records are appended in the same order as their URLs in imageList, so the banner's
     * tap position indexes both lists alike.
     */
    private List<BannerResult.DatasBean> BannerList = new ArrayList<>();
    /**
     * Only the first element of this list is displayed, and only its redirect URL is kept.
     */
    private List<OnceBannerResult.DatasBean> OnceBannerList = new ArrayList<>();
    /**
     * These backing lists are handed to the adapters in initView. Responses mutate these same
     * instances and then call notifyDataSetChanged, so the fields must not be reassigned to new
     * lists.
     */
    private List<HotModelReuult.DatasBeanX.DatasBean> HotModelList = new ArrayList<>();
    private List<GroupBuyResult.DatasBeanX.DatasBean> groupBuyList = new ArrayList<>();
    private List<QualityBestResult.DatasBeanX.DatasBean> qualityBestList = new ArrayList<>();

    /**
     * Offset of the next quality page. A value of 0 marks the first load, whose response clears
     * the list before appending.
     */
    private int startIndex = 0;
    /**
     * Page size sent with every quality request, and also the step by which the offset moves.
     */
    private int length = 10;

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    /**
     * Paired with onStart so the banner rotates only while the screen is visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        mBanner.stopAutoPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //绑定布局
        ButterKnife.bind(this);
        getInstence = this;


        // Views are bound and adapters created before any request starts, because every response
        // calls notifyDataSetChanged on an adapter and would fail on a null one.
        initView();

        initData();

        // First page: startIndex is still 0 here, so the response clears the quality list and
        // refills it.
        initQualityBest();

        final PullToRefreshLayout pullToRefreshLayout = findViewById(R.id.activity_scrollview);
        pullToRefreshLayout.finishRefresh();
        /**
         * 下拉刷新以及上拉加载监听
         */
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-down only closes the refresh indicator on the next pass of the message
                // loop; none of the lists are requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The offset moves on before the request, so after an empty page the next
                        // pull-up asks for the page after it; a failed page puts it back. With
                        // length 10, startIndex runs 0, 10, 20.
                        startIndex = startIndex + length;
                        initQualityBest();
                        // Closes the load indicator as soon as the request is sent, not when its
                        // response arrives, since the request is asynchronous.
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 10);

            }
        });
    }


    /**
     * 初始化优品集合
     */
    private void initQualityBest() {
        // Reads the shared startIndex at call time, so the offset that loadMore has just advanced
        // is the one sent.
        HttpServiceClient.getInstance().getAllQuality(startIndex, length, 0, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QualityBestResult>() {
            @Override
            public void onNext(QualityBestResult result) {
                // A code other than "0" is treated like an empty page and shows the same toast.
                if ("0".equals(result.getCode())) {
                    if (startIndex == 0) {//等于0代表刚进行初始化加载数据，所以应该把集合清空
                        qualityBestList.clear();
                    }
                    // New items are appended after the existing ones. With startIndex 10 and a
                    // ten-item reply, the list grows from 10 to 20 entries.
                    if (!"".equals(result.getDatas()) && result.getDatas() != null && result.getDatas().getDatas().size() > 0) {
                        for (int i = 0; i < result.getDatas().getDatas().size(); i++) {
                            qualityBestList.add(result.getDatas().getDatas().get(i));
                        }
                        bestAdapter.notifyDataSetChanged();
                        // The section heading takes the server's name only when one is supplied;
                        // otherwise the layout's text stays.
                        if (result.getDatas().getName() != null) {
                            mTitleThree.setText(result.getDatas().getName());
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(HomeActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page moves the offset back by one page. From 20 it returns to 10,
                // so the next pull-up asks for 20 again. A failed first load leaves the offset at
                // 0.
                if (startIndex > 0) startIndex -= length;
                Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 链接的跳转地址展示;
     */
    String redirect_url = "";

    /**
     * 加载首页轮播图以及拼团和热门入口
     */
    private void initData() {
        //初始化首页轮播数据
        HttpServiceClient.getInstance().getBanners(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BannerResult>() {
            @Override
            public void onNext(BannerResult banner) {
                if ("0".equals(banner.getCode())) {
                    // BannerList and imageList grow in step, one entry each per record, which
                    // keeps banner positions aligned with the records used in OnBannerClick.
                    for (int i = 0; i < banner.getDatas().size(); i++) {
                        BannerList.add(banner.getDatas().get(i));
                        imageList.add(banner.getDatas().get(i).getHttpurl());
                    }
                    // The banner is configured and started only after a successful reply; on an
                    // error or a non-zero code it has no images.
                    mBanner.setImageLoader(new BannerImageLoader(1));
                    mBanner.setImages(imageList);
                    mBanner.isAutoPlay(true);
                    mBanner.setDelayTime(5000);
                    mBanner.setOnBannerListener(HomeActivity.this);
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
        // Fetches the single static banner. Only its first entry is shown, and that entry's
        // redirect URL is what the static banner tap opens.
        HttpServiceClient.getInstance().getAllActivity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OnceBannerResult>() {
            @Override
            public void onNext(OnceBannerResult banner) {
                if ("0".equals(banner.getCode())) {
                    if (banner.getDatas() != null && banner.getDatas().size() > 0) {
                        for (int i = 0; i < banner.getDatas().size(); i++) {
                            OnceBannerList.add(banner.getDatas().get(i));
                        }
                        mIvStaticBanner.setVisibility(View.VISIBLE);
                        mIvStaticBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.getInstance().displayImage(OnceBannerList.get(0).getImg_url(), mIvStaticBanner);
                        // Kept for onClick, which passes it to BannerDetailsActivity when the
                        // static image is tapped.
                        redirect_url = banner.getDatas().get(0).getRedirect_url();
                    } else {
                        // Hidden only when the reply succeeds but holds no entries. On an error or
                        // a non-zero code, its visibility stays as set in the layout.
                        mIvStaticBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // 初始化首页热门入口数据
        HttpServiceClient.getInstance().getAllHotModel().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<HotModelReuult>() {
            @Override
            public void onNext(HotModelReuult reuult) {
                if ("0".equals(reuult.getCode())) {
                    // Only a successful, non-empty reply fills the horizontal list and may retitle
                    // its heading; otherwise nothing on screen changes.
                    if (reuult.getDatas() != null && reuult.getDatas().getDatas().size() > 0) {
                        for (int i = 0; i < reuult.getDatas().getDatas().size(); i++) {
                            HotModelList.add(reuult.getDatas().getDatas().get(i));
                        }
                        horiAdapter.notifyDataSetChanged();
                        if (reuult.getDatas().getName() != null) {
                            mTitleOne.setText(reuult.getDatas().getName());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        //热门拼团请求
        HttpServiceClient.getInstance().getAllGroup(0, 4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GroupBuyResult>() {
            // Receives the group offers requested with offset 0 and length 4. This section does
            // not page any further.
            @Override
            public void onNext(GroupBuyResult result) {
                if ("0".equals(result.getCode())) {
                    if (result.getDatas() != null && result.getDatas().getDatas().size() > 0) {
                        for (int i = 0; i < result.getDatas().getDatas().size(); i++) {
                            groupBuyList.add(result.getDatas().getDatas().get(i));
                        }
                        groupBuyingAdapter.notifyDataSetChanged();
                        if (result.getDatas().getName() != null) {
                            mTitleTwo.setText(result.getDatas().getName());
                        }
                    } else {
                        // An empty successful reply hides both the section header and its divider,
                        // so no empty group section is shown. Errors leave both visible.
                        mLineGroup.setVisibility(View.GONE);
                        mRlGroupbuying.setVisibility(View.GONE);
                    }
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
     * Shows up to four characters that follow the first marker character in TApplication.Local,
     * plus an ellipsis. For a nine-character string with the marker at index 2, the slice covers
     * indexes 3 to 6. If the marker is absent, indexOf gives -1 and the slice starts at 0, so the
     * first four characters are used. An empty Local leaves the label unchanged.
     */
    public void showLocal() {
        if (TApplication.Local.length() > 0) {
            String temp = TApplication.Local;
            // 截取“区”之后最多4个字符
            temp = temp.substring(temp.indexOf("区") + 1, Math.min(temp.indexOf("区") + 5, temp.length()));
            mLocal.setText(temp + "...");
        }
    }

    /**
     * Shortens a chosen address to its first four characters plus an ellipsis: "abcdef" shows as
     * "abcd...", while "abcd" is shown whole. The argument must not be null.
     */
    public void searchLocal(String addreee) {
        String temp = addreee;
        if (temp.length() > 4) {
            temp = temp.substring(0, 4);
            mLocal.setText(temp + "...");
        } else {
            mLocal.setText(temp);
        }

    }

    /**
     * Each item listener looks up the tapped row by position in the same list its adapter
     * displays, so the extra it sends belongs to the row shown at that position.
     */
    private void initView() {

        //拼单数据的展示
        mListGroupBuying.setLayoutManager(new FullyGridLayoutManager(this, 2));
        groupBuyingAdapter = new GroupBuyingAdapter(this, groupBuyList);
        mListGroupBuying.setAdapter(groupBuyingAdapter);
        groupBuyingAdapter.setOnClickListener(new GroupBuyingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HomeActivity.this, GroupBuyHomeActivity.class);
                // The cargo id is sent as a string under the "cargold" key, the same key used for
                // every product id passed from this activity.
                intent.putExtra("cargold", "" + groupBuyList.get(position).getCargo_id());
                startActivity(intent);
            }
        });


        mListGroupBest.setLayoutManager(new FullyGridLayoutManager(this, 2));
        bestAdapter = new BestAdapter(this, qualityBestList);
        mListGroupBest.setAdapter(bestAdapter);
        bestAdapter.setOnClickListener(new BestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HomeActivity.this, CommodityHomeActivity.class);
                intent.putExtra("cargold", "" + qualityBestList.get(position).getCargo_id());
                startActivity(intent);
            }
        });


        //热门入口RecyclerView
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        // Hot entries scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListHori.setLayoutManager(linearLayoutManager);
        horiAdapter = new HoriAdapter(this, HotModelList);
        mListHori.setAdapter(horiAdapter);
        horiAdapter.setOnClickListener(new HoriAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HomeActivity.this, CommodityHomeActivity.class);
                intent.putExtra("cargold",  "" + HotModelList.get(position).getCargo_id());
                Log.e("HomeActivity", "HotModelList.get(position).getId():"+HotModelList.get(position).getCargo_id());
                startActivity(intent);
            }
        });

    }



    /**
     * One ButterKnife handler covers every header, category and section tap listed here,
     * dispatching on the view id.
     */
    @OnClick({R.id.home, R.id.rl_search, R.id.scan,
            R.id.btn_local, R.id.btn_msg, R.id.btn_calrezo, R.id.btn_nearby,
            R.id.fruits, R.id.girl, R.id.mother, R.id.choose, R.id.wanju,
            R.id.meizhuang, R.id.shipin, R.id.shuma, R.id.boy, R.id.iv_static_banner, R.id.rl_groupbuying,
            R.id.btn_quality_best})
    public void onClick(View v) {

        switch (v.getId()) {
            // Each category tile passes a fixed number to goInto, which hands it on unchanged to
            // ClassifyActivity.
            case R.id.home:
                goInto(3);
                break;
            case R.id.rl_search:
                HelpUtils.skipActivityNoFinsh(this, SearchActivity.class);
                break;
            case R.id.scan://扫一扫
                // The scanner opens only once both the camera and storage permissions are granted,
                // with a config that asks it to beep and vibrate on a read.
                AndPermission.with(HomeActivity.this)
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                        /*ZxingConfig是扫码配置类*/
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(true);//是否播放扫描声音
                        config.setShake(true);//是否震动
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // On denial, the app's system settings page opens so the permissions can
                        // be granted by hand, along with a toast explaining why.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(HomeActivity.this, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                    }
                }).start();
                break;
            case R.id.btn_local://地区
                HelpUtils.skipActivityNoFinsh(this, InputtipsActivity.class);
                break;
            case R.id.btn_msg://消息中心
                // Opens login only when the stored islogin flag is not "1"; for a logged-in user
                // this tap does nothing.
                if (!"1".equals(HelpUtils.getValue("userinfo", "islogin", this))) {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            // The two tabs swap looks. The active tab is opaque white at size 19 with its
            // underline shown; the other is half-transparent white at size 17 with its underline
            // hidden.
            case R.id.btn_calrezo://拍了
                mTvCalrezo.setTextColor(Color.parseColor("#ffffff"));
                mTvNearby.setTextColor(Color.parseColor("#7fffffff"));
                mTvCalrezo.setTextSize(19);
                mTvNearby.setTextSize(17);
                mLineCalrezo.setVisibility(View.VISIBLE);
                mLineNearby.setVisibility(View.GONE);

                break;
            case R.id.btn_nearby://附近
                mTvCalrezo.setTextColor(Color.parseColor("#7fffffff"));
                mTvNearby.setTextColor(Color.parseColor("#ffffff"));
                mTvCalrezo.setTextSize(17);
                mTvNearby.setTextSize(19);
                mLineCalrezo.setVisibility(View.GONE);
                mLineNearby.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_quality_best://精品推荐
                HelpUtils.skipActivityNoFinsh(this, QualityBestActivity.class);
                break;
            case R.id.fruits:
                goInto(0);
                break;
            case R.id.girl:
                goInto(2);
                break;
            case R.id.mother:
                goInto(4);
                break;
            case R.id.choose:
                goInto(5);
                break;
            case R.id.wanju:
                goInto(6);
                break;
            case R.id.meizhuang:
                goInto(7);
                break;
            case R.id.shipin:
                goInto(8);
                break;
            case R.id.shuma:
                goInto(9);
                break;
            case R.id.boy:
                goInto(1);
                break;
            case R.id.iv_static_banner://一次性轮播图
                // Opens the redirect URL captured from the first static banner entry.
                Intent intent = new Intent(HomeActivity.this, BannerDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("website", redirect_url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_groupbuying://热门拼单
                HelpUtils.skipActivityNoFinsh(this, GroupBuyActivity.class);
                break;
        }
    }


    /**
     * Opens the category screen with the given number under the "classify" extra.
     */
    private void goInto(int classify) {
        Intent intent = new Intent(this, ClassifyActivity.class);
        intent.putExtra("classify", classify);
        startActivity(intent);
    }

    //点击事件
    @Override
    public void OnBannerClick(int position) {

        // The position matches BannerList because it and the banner's image list were filled
        // together. Type 1 opens the record's URL in the details screen, type 2 opens the product
        // by cargo id, and any other type is ignored.
        switch (BannerList.get(position).getRedirect_type()) {
            case 1:
                Intent intent = new Intent(this, BannerDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("website", BannerList.get(position).getRedirect_url());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(this, CommodityHomeActivity.class);
                intent2.putExtra("cargold", "" + BannerList.get(position).getCargo_id());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // Only a successful scan with this request code reaches here, and the decoded text
            // from the "codedContent" extra is simply shown as a toast.
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
