/*
 * Shows one goods item inside CommodityHomeActivity, using the cargold that host holds. initData
 * fires four independent requests: the goods itself, the rate count with the newest rate, the spec
 * groups, and the image-text details. Each request fills its own views whenever it answers, and
 * pull-to-refresh runs all four again. Spec taps write into the static seletctMap and call
 * changePrice, which prices a complete pick; add-to-cart and buy-now go through checkSize, which
 * insists on that priced pick. Buying hands a one-item cart to CnfirmActivity.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrezo.app.model.CommodityResult;
import com.calrezo.app.model.DetailsResult;
import com.calrezo.app.model.ImageAndTextResult;
import com.calrezo.app.model.MsgCountResult;
import com.calrezo.app.model.RateResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.SelectSizeChangeResult;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.AppUtils;
import com.calrezo.app.utils.BannerImageLoader;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.BottomMenuFragment;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.FullyLinearLayoutManager;
import com.calrezo.app.view.GridSpacingItemDecoration;
import com.calrezo.app.view.MenuItem;
import com.calrezo.app.view.MenuItemOnClickListener;
import com.calrezo.app.view.MyScrollview;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品: the first tab of CommodityHomeActivity, for the host's cargold. Pictures, price, specs
 * (the price follows the chosen spec), count, shop, the first rate, the details, and add to cart,
 * buy now and favourite.
 */
public class CommodityCommoditysActivity extends AppCompatActivity {

    /**
     * Spec group title to the chosen value ("" while none is chosen); the host clears it.
     */
    public static Map<String, String> seletctMap = new HashMap<>();

    ImageView mSub;
    TextView mNum;
    ImageView mAdd;
    LinearLayout mLlOne;
    TextView mSellerPhone;
    LinearLayout mCall;
    RelativeLayout mRlBack;
    RelativeLayout mAllTopline;
    RelativeLayout mRlBack1;
    LinearLayout mLlChanpinDetails;
    LinearLayout mBaobeipingjia;
    Button mBtnSeeAll;
    Banner mBanner;
    MyScrollview mMyScroll;
    LinearLayout mBtnShop;
    LinearLayout mBtnCollection;
    LinearLayout mBtnChat;
    TextView mTvTitle;
    TextView mTvAddress;
    LinearLayout mBtnAddshaopcart;
    LinearLayout mBtnBuy;
    RecyclerView mListSize;
    TextView mTvPrice;
    LinearLayout mLayoutSize;
    ImageView mIvColl;
    PullToRefreshLayout mRefreshLayout;
    TextView mTvCommodit;
    RelativeLayout mLineCommodit;
    RelativeLayout mBtnCommodity;
    TextView mTvDetails;
    RelativeLayout mLineDetails;
    RelativeLayout mBtnDetails;
    TextView mTvComment;
    RelativeLayout mLineComment;
    RelativeLayout mBtnComment;
    RecyclerView mDetailListview;
    TextView mTvRateCount;
    LinearLayout mLlHaveRate;
    TextView mNothaveRate;
    ImageView mIcons;
    TextView mNames;
    TextView mRates;
    LinearLayout mRlShare;

    private String cargoId = "";
    private CommodityResult.DatasBean cargo = null;
    /**
     * "0" means not a favourite. showColl and coll treat every other value as favourited.
     */
    private String isfavorite = "0";
    /**
     * The price of the chosen spec (the goods price until all groups are chosen) and that spec.
     */
    private String price = "";
    /**
     * The spec text whose price is currently in price. checkSize compares it with the current
     * pick.
     */
    private String typeDesc = "";
    /**
     * Starts at 1. The minus button never takes it below 1, and the plus button has no upper
     * limit.
     */
    private int mCounts = 1;
    /**
     * The same list object backs SizeAdapter, specText and specParam, so all three read one set of
     * groups.
     */
    private List<DetailsResult.DatasBean> sizeList = new ArrayList<>();
    private SizeAdapter sizeAdapter = null;
    private List<ImageAndTextResult.DatasBean> detailList = new ArrayList<>();
    private CommodityDetailsActivity.ImageTextAdapter detailAdapter = null;
    /**
     * Reused scratch list of map app names, rebuilt on every showMap call.
     */
    private List<String> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_commoditys);
        ButterKnife.bind(this);
        // Read from the host's static instance, so CommodityHomeActivity must already be created
        // and hold its cargold.
        cargoId = CommodityHomeActivity.getInstence.cargold;
        initView();
        initData();
    }

    private void initView() {
        mListSize.setLayoutManager(new FullyLinearLayoutManager(this));
        // The Runnable runs after every value tap, so the price follows each change of pick.
        sizeAdapter = new SizeAdapter(this, sizeList, seletctMap, new Runnable() {
            @Override
            public void run() {
                changePrice();
            }
        });
        mListSize.setAdapter(sizeAdapter);
        mDetailListview.setLayoutManager(new FullyLinearLayoutManager(this));
        detailAdapter = new CommodityDetailsActivity.ImageTextAdapter(this, detailList);
        mDetailListview.setAdapter(detailAdapter);
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                initData();
                // finishRefresh is called right after the requests start, so the spinner stops
                // before their answers arrive.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // There is no paging here; load-more ends at once.
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initData() {
        getCargo();
        // The views are passed in because getRate is static and is shared with another page.
        getRate(this, cargoId, mTvRateCount, mIcons, mNames, mRates, mLlHaveRate, mNothaveRate);
        getSize();
        CommodityDetailsActivity.getDetails(this, cargoId, detailList, detailAdapter);
    }

    /**
     * The goods with the user id, so the server records the visit in the user's history.
     */
    private void getCargo() {
        // The user id goes with the goods id, so the answer carries this user's favourite state.
        HttpServiceClient.getInstance().getCargoById(cargoId, HelpUtils.getValue("userinfo", "userid", this), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommodityResult>() {
                    @Override
                    public void onNext(CommodityResult result) {
                        if ("0".equals(result.getCode()) && result.getDatas() != null) {
                            cargo = result.getDatas();
                            mBanner.setImageLoader(new BannerImageLoader(1));
                            // urlList is comma-separated. For example, "a.jpg,b.jpg" gives a
                            // banner of two images.
                            mBanner.setImages(Arrays.asList(cargo.getUrlList().split(",")));
                            mBanner.isAutoPlay(true);
                            // 5000 ms between slides.
                            mBanner.setDelayTime(5000);
                            mBanner.start();
                            mTvTitle.setText(cargo.getName());
                            // Each reload resets the shown price to the base goods price until a
                            // spec is priced again.
                            price = cargo.getPrice();
                            mTvPrice.setText("￥" + price);
                            mTvAddress.setText(cargo.getShopName() + "  " + cargo.getLocation());
                            mSellerPhone.setText(cargo.getPhone());
                            showColl(cargo.getIsfavorite());
                        } else {
                            Toast.makeText(CommodityCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("CommodityCommoditys", "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The rate count and the newest rate (the group-buy goods page shows them too).
     */
    static void getRate(Context c, String cargoId, final TextView mTvRateCount, final ImageView mIcons, final TextView mNames,
                        final TextView mRates, final View mLlHaveRate, final View mNothaveRate) {
        HttpServiceClient.getInstance().getMsgCount(cargoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MsgCountResult>() {
                    @Override
                    public void onNext(MsgCountResult result) {
                        if ("0".equals(result.getCode())) {
                            // The total is wrapped in brackets; for example, 12 becomes "(12)".
                            mTvRateCount.setText("(" + result.getDatas().getAllCount() + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        HttpServiceClient.getInstance().getFirstCargoMsgByType(HelpUtils.getValue("userinfo", "userid", c), cargoId, "0", 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RateResult>() {
                    @Override
                    public void onNext(RateResult result) {
                        // Only the first entry is shown. A failure code or an empty answer
                        // switches to the no-rate view.
                        if ("0".equals(result.getCode()) && result.getDatas() != null && result.getDatas().size() > 0) {
                            ImageLoader.getInstance().displayImage(result.getDatas().get(0).getHead_icon(), mIcons);
                            mNames.setText(result.getDatas().get(0).getNickname());
                            mRates.setText(result.getDatas().get(0).getContent());
                            mLlHaveRate.setVisibility(View.VISIBLE);
                            mNothaveRate.setVisibility(View.GONE);
                        } else {
                            mLlHaveRate.setVisibility(View.GONE);
                            mNothaveRate.setVisibility(View.VISIBLE);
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

    private void getSize() {
        HttpServiceClient.getInstance().getCargoDescByCargoId(cargoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<DetailsResult>() {
                    @Override
                    public void onNext(DetailsResult detailsResult) {
                        if ("0".equals(detailsResult.getCode())) {
                            sizeList.clear();
                            // The picks are cleared together with the groups, because the old
                            // titles may no longer exist. onBindViewHolder then seeds "" for each
                            // new title.
                            seletctMap.clear();
                            // getDatas is added without a null check, so a success answer must
                            // carry a list, even an empty one.
                            sizeList.addAll(detailsResult.getDatas());
                            // A goods item without specs has no spec block.
                            mListSize.setVisibility(sizeList.size() == 0 ? View.GONE : View.VISIBLE);
                            sizeAdapter.notifyDataSetChanged();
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
     * Once every spec group has a value, asks the price of that spec.
     */
    private void changePrice() {
        final String spec = specText(sizeList, seletctMap);
        // A pick with any group still empty is not priced.
        if (spec == null) {
            return;
        }
        // Only three spec slots are sent. specParam returns "" past the last group, so goods with
        // fewer groups send empty strings in the unused slots.
        HttpServiceClient.getInstance().getCargoDescByParams(cargoId, "0", specParam(sizeList, seletctMap, 0), specParam(sizeList, seletctMap, 1), specParam(sizeList, seletctMap, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SelectSizeChangeResult>() {
                    @Override
                    public void onNext(SelectSizeChangeResult result) {
                        // An answer for a spec that is no longer the chosen one is dropped.
                        if ("0".equals(result.getCode()) && spec.equals(specText(sizeList, seletctMap))) {
                            price = result.getDatas().getPrice();
                            typeDesc = spec;
                            mTvPrice.setText("￥" + price);
                        } else if (!"0".equals(result.getCode())) {
                            Toast.makeText(CommodityCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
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
     * The chosen spec as "title:value" joined with commas in the order of the groups, e.g.
     * "颜色:黑色,尺码:XL"; "" without groups; null while a group has no value.
     */
    public static String specText(List<DetailsResult.DatasBean> groups, Map<String, String> map) {
        String text = "";
        // For example, with groups 颜色 and 尺码 and the map {颜色: 黑色, 尺码: ""}, index 1 yields "" and
        // the method returns null.
        for (int i = 0; i < groups.size(); i++) {
            String param = specParam(groups, map, i);
            if ("".equals(param)) {
                return null;
            }
            // The first part goes in without a leading comma; each later part gets one.
            text = "".equals(text) ? param : text + "," + param;
        }
        return text;
    }

    /**
     * Group i as "title:value", or "" when there is no such group or it has no value.
     */
    public static String specParam(List<DetailsResult.DatasBean> groups, Map<String, String> map, int i) {
        // Callers ask for fixed slots 0 to 4. Slots past the last group come back as "".
        if (i >= groups.size()) {
            return "";
        }
        // map.get gives null for a title not bound yet, and that counts the same as "" (no pick).
        String value = map.get(groups.get(i).getTitle());
        return value == null || "".equals(value) ? "" : groups.get(i).getTitle() + ":" + value;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.rl_back1:
                CommodityHomeActivity.getInstence.finish();
                break;
            case R.id.iv_item_shopcart_cloth_minus:
                // The count never goes below 1.
                if (mCounts > 1) {
                    mCounts = mCounts - 1;
                    mNum.setText("" + mCounts);
                }
                break;
            case R.id.iv_item_shopcart_cloth_add:
                // No upper limit, matching the unbounded count that is sent to the cart and the
                // order.
                mCounts = mCounts + 1;
                mNum.setText("" + mCounts);
                break;
            case R.id.seller_phone:
            case R.id.call:
                if (cargo != null) {
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cargo.getPhone())));
                }
                break;
            case R.id.tv_address:
                showMap();
                break;
            case R.id.btn_shop:
                if ("1".equals(CommodityHomeActivity.getInstence.from)) {
                    // Opened from this shop's page ("from" "1"): back to it rather than a second one.
                    CommodityHomeActivity.getInstence.finish();
                } else if (cargo != null) {
                    Intent intent = new Intent(this, ShopDetailsActivity.class);
                    intent.putExtra("shopid", cargo.getShop_id());
                    startActivity(intent);
                }
                break;
            case R.id.btn_collection:
                if (!HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                } else {
                    // Only signed-in users get here, because coll sends the stored user id.
                    coll();
                }
                break;
            case R.id.btn_addshaopcart:
                if (!HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                } else if (checkSize()) {
                    addCart();
                }
                break;
            case R.id.btn_buy:
                // The flag is reset before the login check, so it is cleared even when the tap
                // only leads to login.
                TApplication.PAYSUCCESS = 0;
                if (!HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                } else if (checkSize()) {
                    buy();
                }
                break;
            case R.id.rl_share:
                if (cargo != null) {
                    Intent i = new Intent(this, ShareImageActivity.class);
                    i.putExtra("img", cargo.getCover_url());
                    i.putExtra("content", cargo.getName());
                    i.putExtra("shopname", cargo.getShopName());
                    i.putExtra("address", cargo.getLocation());
                    i.putExtra("price", price);
                    i.putExtra("shopid", cargo.getShop_id());
                    i.putExtra("cargoid", cargoId);
                    i.putExtra("orderNo", "");
                    i.putExtra("buyingId", "");
                    i.putExtra("type", "0");
                    startActivity(i);
                }
                break;
            case R.id.btn_commodity:
                // Scrolling to the top is how the goods tab is shown.
                mMyScroll.smoothScrollTo(0, 0);
                break;
            case R.id.btn_details:
                // The details and comment tabs are swapped in through the host's addView.
                CommodityHomeActivity.getInstence.addView("details", CommodityDetailsActivity.class);
                break;
            case R.id.btn_comment:
            case R.id.btn_see_all:
                CommodityHomeActivity.getInstence.addView("comment", CommodityRateActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * True once the goods is loaded and every spec group has a value (and the price of that
     * spec has come).
     */
    private boolean checkSize() {
        // spec is computed before the goods check, but it is only used after the goods has loaded.
        String spec = specText(sizeList, seletctMap);
        if (cargo == null) {
            return false;
        }
        // && binds tighter than ||. Goods without groups give "" and pass whatever typeDesc holds.
        // A full pick whose price answer has not arrived yet differs from typeDesc and is refused.
        if (spec == null || !spec.equals(typeDesc) && !"".equals(spec)) {
            Toast.makeText(this, "请选择商品的规格", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void addCart() {
        // Five spec slots plus the count as text; unused slots are "".
        HttpServiceClient.getInstance().addCargo(cargoId, HelpUtils.getValue("userinfo", "shopcartid", this), specParam(sizeList, seletctMap, 0), specParam(sizeList, seletctMap, 1),
                specParam(sizeList, seletctMap, 2), specParam(sizeList, seletctMap, 3), specParam(sizeList, seletctMap, 4), "" + mCounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            Toast.makeText(CommodityCommoditysActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CommodityCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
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
     * The chosen item alone goes to the confirm screen, as ShopDetailsActivity hands its cart.
     */
    private void buy() {
        ShopCartBean.CartlistBean bean = new ShopCartBean.CartlistBean();
        // cargoId and the shop id must be numeric strings, because Integer.valueOf throws on
        // anything else.
        bean.setId(Integer.valueOf(cargoId));
        bean.setCount(mCounts);
        bean.setShoppingtrolleyCargoId(cargoId);
        bean.setShopId(Integer.valueOf(cargo.getShop_id()));
        bean.setShopName(cargo.getShopName());
        bean.setProductName(cargo.getName());
        bean.setTypeDesc(typeDesc);
        // The spec price, or the base price when the goods has no groups, as checkSize allows.
        bean.setPrice(price);
        bean.setDefaultPic(cargo.getCover_url());
        bean.setLocation(cargo.getLocation());
        ArrayList<ShopCartBean.CartlistBean> list = new ArrayList<>();
        list.add(bean);
        Intent intent = new Intent(this, CnfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mGoPayList", list);
        bundle.putString("mShopCartId", HelpUtils.getValue("userinfo", "shopcartid", this));
        bundle.putString("type", "0");
        bundle.putString("childtype", "0");
        // Total is price times count; for example, price "20" with 3 items gives 60.0.
        bundle.putFloat("mTotalPrice", Float.parseFloat(price) * mCounts);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showColl(String favorite) {
        isfavorite = favorite;
        // Only "0" shows the empty icon and "收藏". Any other value shows the filled icon and "已收藏".
        mIvColl.setImageResource("0".equals(favorite) ? R.drawable.local_nol : R.drawable.local_sel);
        ((TextView) findViewById(R.id.tv_coll)).setText("0".equals(favorite) ? "收藏" : "已收藏");
    }

    /**
     * Favourites the goods, or drops it when it is a favourite already.
     */
    private void coll() {
        // The direction is fixed from the state at tap time. The icon flips only after the server
        // accepts the change.
        final boolean add = "0".equals(isfavorite);
        String userId = HelpUtils.getValue("userinfo", "userid", this);
        (add ? HttpServiceClient.getInstance().addFavoriteCargo(userId, cargoId) : HttpServiceClient.getInstance().deleteFavoriteCargo(userId, cargoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            showColl(add ? "1" : "0");
                        } else {
                            Toast.makeText(CommodityCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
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
     * The installed map apps, each routing to the shop's address (as ShopDetailsActivity does).
     */
    private void showMap() {
        if (cargo == null) {
            return;
        }
        final String address = cargo.getLocation();
        mapList.clear();
        // Apps are checked in a fixed order, so the menu lists Baidu, then Amap, then Tencent,
        // leaving out any that are not installed.
        if (AppUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            mapList.add("百度地图");
        }
        if (AppUtils.isAvilible(this, "com.autonavi.minimap")) {
            mapList.add("高德地图");
        }
        if (AppUtils.isAvilible(this, "com.tencent.map")) {
            mapList.add("腾讯地图");
        }
        if (mapList.size() == 0) {
            Toast.makeText(this, "本机暂无可用的地图", Toast.LENGTH_SHORT).show();
            return;
        }
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        for (int j = 0; j < mapList.size(); j++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(mapList.get(j));
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // The item text is matched back to the app, so these labels must equal the
                    // ones added above.
                    if ("百度地图".equals(menuItem.getText())) {
                        try {
                            // Intent.getIntent parses the intent: URI. A URISyntaxException is
                            // only logged, and nothing opens.
                            startActivity(Intent.getIntent("intent://map/direction?" +
                                    "origin=&destination=" + Uri.encode(address) +
                                    "&mode=driving&region=全国&src=exampleshop|exampleshop#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                        } catch (URISyntaxException e) {
                            Log.e("intent", e.getMessage());
                        }
                    } else if ("高德地图".equals(menuItem.getText())) {
                        Intent intent = new Intent();
                        intent.setPackage("com.autonavi.minimap");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("androidamap://route?sourceApplication=" + "exampleshop" + "&sname=&dname=" + Uri.encode(address) + "&dev=0&t=0"));
                        startActivity(intent);
                    } else if ("腾讯地图".equals(menuItem.getText())) {
                        Intent intent = new Intent();
                        // This intent sets neither a package nor an action; Android resolves it by
                        // the qqmap scheme in the data alone.
                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + Uri.encode(address) + "&referer=" + "exampleshop"));
                        startActivity(intent);
                    }
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * One row per spec group, each a four-column grid of its values; a tap picks one value of
     * the group into map and runs onPick. Every group starts with "" (nothing picked).
     */
    public static class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.MyViewHolder> {
        Context c;
        List<DetailsResult.DatasBean> groups;
        /**
         * The caller's map, written in place, which is how picks reach checkSize and changePrice.
         */
        Map<String, String> map;
        Runnable onPick;

        public SizeAdapter(Context c, List<DetailsResult.DatasBean> groups, Map<String, String> map, Runnable onPick) {
            this.c = c;
            this.groups = groups;
            this.map = map;
            this.onPick = onPick;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.size_list)
            RecyclerView mListSize;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Set up once per holder, so rebinding a recycled row does not stack a second
                // decoration.
                mListSize.setLayoutManager(new FullyGridLayoutManager(c, 4));
                mListSize.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_size_frist_shops, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            final String title = groups.get(position).getTitle();
            myHolder.tv_title.setText(title);
            // Seeds an empty pick only for titles not seen yet, so a rebind keeps what the user
            // already chose.
            if (!map.containsKey(title)) {
                map.put(title, "");
            }
            final List<DetailsResult.DatasBean.DescListBean> values = groups.get(position).getDescList();
            // A new inner adapter on each bind, built over this group's value list.
            myHolder.mListSize.setAdapter(new RecyclerView.Adapter<ValueHolder>() {
                @Override
                public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ValueHolder(LayoutInflater.from(c).inflate(R.layout.item_size, parent, false));
                }

                @Override
                public void onBindViewHolder(ValueHolder holder, int i) {
                    final String value = values.get(i).getDesc();
                    holder.tv.setText(value);
                    // A value is highlighted when it equals the stored pick for its group.
                    boolean picked = value.equals(map.get(title));
                    holder.tv.setBackground(c.getResources().getDrawable(picked ? R.drawable.size_theme_bg : R.drawable.size_gray_bg));
                    holder.tv.setTextColor(Color.parseColor(picked ? "#ffffff" : "#333333"));
                    holder.tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // put replaces the group's earlier value, so each group holds at most
                            // one pick. notify moves the highlight before onPick asks for a new
                            // price.
                            map.put(title, value);
                            notifyDataSetChanged();
                            onPick.run();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return values.size();
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        static class ValueHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv)
            TextView tv;

            public ValueHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
