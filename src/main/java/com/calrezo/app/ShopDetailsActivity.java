package com.calrezo.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.calrezo.app.bean.ShopInfoBean;
import com.calrezo.app.model.DetailsResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.ShopCargoResult;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.model.ShopDetailsResult;
import com.calrezo.app.model.ShopsGroupResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.AppUtils;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.MapUtils;
import com.calrezo.app.utils.NumberUtil;
import com.calrezo.app.view.BottomMenuFragment;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.FullyLinearLayoutManager;
import com.calrezo.app.view.GridSpacingItemDecoration;
import com.calrezo.app.view.MenuItem;
import com.calrezo.app.view.MenuItemOnClickListener;
import com.calrezo.app.view.RoundAngleImageView;
import com.calrezo.app.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺主页
 */
public class ShopDetailsActivity extends Activity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.btn_shapdetails)
    LinearLayout mBtnShapdetails;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.rc_rate)
    RatingBar mRcRate;
    @BindView(R.id.coll_count)
    TextView mCollCount;
    @BindView(R.id.sales_count)
    TextView mSalesCount;
    @BindView(R.id.btn_coll)
    LinearLayout mBtnColl;
    @BindView(R.id.btn_chat)
    LinearLayout mBtnChat;
    @BindView(R.id.tv_coll)
    TextView mTvColl;
    @BindView(R.id.btn_buy)
    LinearLayout mBtnBuy;
    @BindView(R.id.btn_all)
    RelativeLayout mBtnAll;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.line_all)
    View mLineAll;
    @BindView(R.id.btn_sale)
    LinearLayout mBtnSale;
    @BindView(R.id.tv_sale)
    TextView mTvSale;
    @BindView(R.id.iv_sale_up_arror)
    ImageView mIvSaleUpArror;
    @BindView(R.id.iv_sale_bottom_arror)
    ImageView mIvSaleBottomArror;
    @BindView(R.id.btn_price)
    LinearLayout mBtnPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_price_up_arror)
    ImageView mIvPriceUpArror;
    @BindView(R.id.iv_price_bottom_arror)
    ImageView mIvPriceBottomArror;
    @BindView(R.id.btn_group)
    RelativeLayout mBtnGroup;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.line_group)
    View mLineGroup;
    @BindView(R.id.listview_all)
    RecyclerView mListviewAll;
    @BindView(R.id.list_group_buying)
    RecyclerView mListGroupBuying;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;

    private GroupBuyingAdapter groupBuyingAdapter = null;
    private String isfavorite = "0";
    private List<ShopCargoResult.DatasBean> shopCargoList = new ArrayList<>();
    private int startIndex = 0;
    private int length = 10;
    ShopCargoAdapter shopCargoAdapter = null;
    static String shopid = "";
    ShopInfoBean shopInfoBean;
    static List<DetailsResult.DatasBean> datasBeanList = new ArrayList<>();

    static List<ShopsGroupResult.DatasBean> groupBeanList = new ArrayList<>();
    static SizeAdapter sizeAdapter = null;
    static SizeChildAdapter sizeChildAdapter = null;
    public static Map<String, String> seletctMap = new HashMap<>();

    static String param1 = "";
    static String param2 = "";
    static String param3 = "";
    static String param4 = "";
    static String param5 = "";
    static TextView mPrice;
    private static RelativeLayout cart;
    private static RelativeLayout rl;
    private static PathMeasure mPathMeasure;
    private static float[] mCurrentPosition = new float[2];//当前点的实际位置
    private static TextView count;//红点数量
    private static int finishedFlyCount = 0;
    static TextView buyCount, buyPrice;
    @BindView(R.id.cart)
    RelativeLayout mCart;
    static RelativeLayout mRlCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The in-memory cart lives in TApplication but belongs to this shop page: it is emptied
        // when the page is destroyed, together with the animation counter and the cached total.
        TApplication.mGoPayList.clear();
        finishedFlyCount = 0;
        tempPrice2 = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is only shown here, never hidden. An empty cart keeps whatever visibility it
        // already had.
        if (TApplication.mGoPayList.size() > 0) {
            mRlCount.setVisibility(View.VISIBLE);
            updataCountPrice();
        }
    }

    /**
     * Static so the static popup and adapter code can refresh the bottom bar. It depends on count
     * and mPrice having been assigned in onCreate. Every price must parse as a number. Example:
     * lines "12.5"×2 and "3"×1 show count 3 and ￥28.0.
     */
    public static void updataCountPrice() {
        int temp = 0;
        for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
            temp = temp + TApplication.mGoPayList.get(i).getCount();
        }
        count.setText("" + temp);

        double tempPrice = 0;
        for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
            tempPrice = NumberUtil.add(tempPrice, NumberUtil.mul(Double.valueOf(TApplication.mGoPayList.get(i).getPrice()), TApplication.mGoPayList.get(i).getCount()));
        }
        // Cached so showBuyList can show the total at once without summing again.
        tempPrice2 = tempPrice;
        mPrice.setText("￥" + tempPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        ButterKnife.bind(this);
        // The static helpers below (darkenBackground, addCart, showSize, updataCountPrice) reach
        // this instance and these views through static fields. They only work after this onCreate
        // has run.
        getInstence = this;
        shopid = getIntent().getStringExtra("shopid");
        shopInfoBean = new ShopInfoBean();
        cart = findViewById(R.id.cart);
        mRlCount = findViewById(R.id.rl_count);
        mPrice = findViewById(R.id.price);
        count = findViewById(R.id.shopcart_count);
        rl = findViewById(R.id.rl);
        initView();
        initData();
        addListener();
        getAllCargos();

        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh goes back to offset 0, so the next successful response replaces the list
                // instead of appending to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex = 0;
                        length = 10;
                        getAllCargos();
                        // This runs right after the request is sent, not when the response
                        // arrives. The 2 s delay is the only pause the spinner gets.
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages advance by length: offsets 0, 10, 20 and so on. The current sort
                        // settings are sent with each page.
                        startIndex = startIndex + length;
                        getAllCargos();
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });


    }

    private void addListener() {
    }

    private void initView() {
        mListviewAll.setLayoutManager(new LinearLayoutManager(this));
        shopCargoAdapter = new ShopCargoAdapter(this, shopCargoList);
        mListviewAll.setAdapter(shopCargoAdapter);
        shopCargoAdapter.setOnClickListener(new ShopCargoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShopDetailsActivity.this, CommodityHomeActivity.class);
                // The cargo id is passed under the key "cargold". from "1" marks this page as the
                // caller.
                intent.putExtra("cargold", "" + shopCargoList.get(position).getId());
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });
        // Two-column grid for group-buy items.
        mListGroupBuying.setLayoutManager(new FullyGridLayoutManager(this, 2));
        groupBuyingAdapter = new GroupBuyingAdapter(this, groupBeanList);
        mListGroupBuying.setAdapter(groupBuyingAdapter);
        groupBuyingAdapter.setOnClickListener(new GroupBuyingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShopDetailsActivity.this, GroupBuyHomeActivity.class);
                intent.putExtra("cargold", "" + groupBeanList.get(position).getId());
                startActivity(intent);

            }
        });


    }

    private void initData() {
        HttpServiceClient.getInstance().getShopsById(shopid, HelpUtils.getValue("userinfo", "userid", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ShopDetailsResult>() {
                    @Override
                    public void onNext(ShopDetailsResult shopDetailsResult) {
                        if ("0".equals(shopDetailsResult.getCode())) {
                            if (shopDetailsResult.getDatas() != null) {
                                String name = shopDetailsResult.getDatas().getName();
                                shopInfoBean.setName(name);
                                shopInfoBean.setCity(shopDetailsResult.getDatas().getCity());
                                shopInfoBean.setCreatTime(shopDetailsResult.getDatas().getDateStr());
                                shopInfoBean.setRate(shopDetailsResult.getDatas().getRate());
                                shopInfoBean.setCollect(shopDetailsResult.getDatas().getFavorite_count());
                                shopInfoBean.setSales(shopDetailsResult.getDatas().getSales_count());
                                shopInfoBean.setImg(shopDetailsResult.getDatas().getIcon());
                                shopInfoBean.setCargosCount(shopDetailsResult.getDatas().getCargosCount());
                                if (shopDetailsResult.getDatas().getRate() != null && !"".equals(shopDetailsResult.getDatas().getRate())) {
                                    // The rating must be an integer string; an empty or null rate
                                    // shows 0 stars.
                                    mRcRate.setRating(Integer.parseInt(shopDetailsResult.getDatas().getRate()));
                                } else {
                                    mRcRate.setRating(0);
                                }
                                ImageLoader.getInstance().displayImage(shopDetailsResult.getDatas().getIcon(), mIcon);
                                // The city plus the address is kept in address. The map app
                                // intents in onClick put it URI-encoded into their URIs.
                                address = shopDetailsResult.getDatas().getCity() + " " + shopDetailsResult.getDatas().getAddress();
                                mAddress.setText(address);
                                mName.setText(name);
                                // isfavorite is "0" for not collected and anything else for
                                // collected. onClick uses it to choose between coll() and
                                // discoll().
                                isfavorite = shopDetailsResult.getDatas().getIsfavorite();
                                mCollCount.setText("收藏 " + shopDetailsResult.getDatas().getFavorite_count());
                                // Blank or null sales counts are shown as 0.
                                if (!"".equals(shopDetailsResult.getDatas().getSales_count()) && shopDetailsResult.getDatas().getSales_count() != null) {
                                    mSalesCount.setText("销量 " + shopDetailsResult.getDatas().getSales_count());
                                } else {
                                    mSalesCount.setText("销量 0");
                                }
                                if ("0".equals(isfavorite)) {
                                    mBtnColl.setBackground(getResources().getDrawable(R.drawable.theme_up_down));
                                    mTvColl.setTextColor(getResources().getColor(R.color.white));
                                    mTvColl.setText("收藏店铺");
                                } else {
                                    mBtnColl.setBackgroundColor(Color.parseColor("#fbd19f"));
                                    mTvColl.setTextColor(getResources().getColor(R.color.theme));
                                    mTvColl.setText("已收藏");
                                }

                                LatLng start = new LatLng(TApplication.WD, TApplication.JD);
                                // Latitude and longitude from the server must parse as doubles, or
                                // this line throws.
                                LatLng end = new LatLng(Double.valueOf(shopDetailsResult.getDatas().getLatitude()), Double.valueOf(shopDetailsResult.getDatas().getLongitude()));
                                mLocal.setText(NumberUtil.getD(MapUtils.getDistance(start, end), 1) + "km");
                            }
                        } else {
                            Toast.makeText(ShopDetailsActivity.this, shopDetailsResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ShopDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @OnClick({R.id.rl_msg, R.id.rl_back, R.id.btn_chat, R.id.btn_shapdetails, R.id.btn_all, R.id.btn_group, R.id.address,
            R.id.btn_coll, R.id.rl_search, R.id.cart, R.id.btn_buy, R.id.btn_price, R.id.btn_sale})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_all:
                mLlAll.setVisibility(View.VISIBLE);
                mListGroupBuying.setVisibility(View.GONE);
                showAll();
                break;
            case R.id.btn_price:
                showPrice();
                break;
            case R.id.address:
                // The menu offers only the map apps installed on this device. It is rebuilt on
                // every tap, so an app installed or removed since the last tap is picked up.
                mapList.clear();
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
                    break;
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
                            // The chosen item is told apart by its label, so these strings must
                            // match the ones added above.
                            if ("百度地图".equals(menuItem.getText())) {
                                Intent intent = null;
                                try {
                                    intent = Intent.getIntent("intent://map/direction?" +
                                            "origin=&destination=" + Uri.encode(address) +
                                            "&mode=driving&region=全国&src=exampleshop|exampleshop#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    startActivity(intent);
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
                                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + Uri.encode(address) +
                                        "&referer=" + "exampleshop"));
                                startActivity(intent);
                            }
                        }
                    });
                }
                bottomMenuFragment.setMenuItems(menuItemList);
                bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // state 1 together with shopid makes the search page look within this shop.
                intent.putExtra("state", 1);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
                break;
            case R.id.btn_buy:
                // The payment flag is reset before each checkout attempt. Only a stored islogin of
                // "1" counts as logged in, and an empty cart shows a hint instead of opening
                // checkout.
                TApplication.PAYSUCCESS = 0;
                if ("1".equals(HelpUtils.getValue("userinfo", "islogin", this))) {
                    if (TApplication.mGoPayList.size() > 0) {
                        buy();
                    } else {
                        Toast.makeText(this, "快去添加喜欢的商品吧", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            case R.id.btn_group:
                mLlAll.setVisibility(View.GONE);
                mListGroupBuying.setVisibility(View.VISIBLE);
                showGroup();
                break;
            case R.id.btn_sale:
                showSale();
                break;
            case R.id.btn_shapdetails:
                // Passes the ShopInfoBean filled in initData. If the details request has not
                // returned yet, the fields are still unset.
                Intent i = new Intent(this, ShopInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", shopInfoBean);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.btn_coll:
                // Collecting or uncollecting requires login; otherwise the login page is opened
                // and this page stays open.
                if (HelpUtils.isLogin(this)) {
                    if ("0".equals(isfavorite)) {
                        coll();
                    } else {
                        discoll();
                    }
                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            case R.id.cart:
                if (TApplication.mGoPayList.size() > 0) {
                    // The cart list popup only opens when the cart has at least one line.
                    showBuyList();
                }
                break;
            default:
                break;
        }
    }

    int priceState = 0;
    int saleState = 0;
    int orderType = 0;
    int descType = 0;

    private void showSale() {
        orderType = 1;
        // Resetting the other column's state means the next tap on price starts ascending again.
        priceState = 0;

        mTvPrice.setTextColor(Color.parseColor("#8e8e94"));
        mTvSale.setTextColor(Color.parseColor("#fa7634"));
        mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
        // The first tap sorts ascending (descType 0) and the second descending (1), then it
        // alternates. orderType 1 selects sorting by sales.
        if (saleState == 0) {
            mIvSaleUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvSaleBottomArror.setBackgroundResource(R.drawable.arror_down);
            descType = 0;
            saleState = 1;
        } else {
            mIvSaleUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvSaleBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            descType = 1;
            saleState = 0;
        }
        // The offset is reset so the new order replaces the list from the first page.
        startIndex = 0;
        getAllCargos();

    }

    private void showPrice() {
        // orderType 0 selects sorting by price. The toggle works as in showSale.
        orderType = 0;

        // Resetting the sales state means the next tap on sales starts ascending again.
        saleState = 0;

        mTvPrice.setTextColor(Color.parseColor("#fa7634"));
        mTvSale.setTextColor(Color.parseColor("#8e8e94"));
        mIvSaleUpArror.setBackgroundResource(R.drawable.arror_up);
        mIvSaleBottomArror.setBackgroundResource(R.drawable.arror_down);
        if (priceState == 0) {
            descType = 0;
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up_active);
            mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down);
            priceState = 1;
        } else {
            descType = 1;
            mIvPriceUpArror.setBackgroundResource(R.drawable.arror_up);
            mIvPriceBottomArror.setBackgroundResource(R.drawable.arror_down_active);
            priceState = 0;
        }
        startIndex = 0;
        getAllCargos();

    }

    private void buy() {
        // The total is summed as float from the price strings and passed as mTotalPrice. The
        // display total elsewhere is computed with NumberUtil on doubles.
        float temp = 0;
        for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
            float price = Float.parseFloat(TApplication.mGoPayList.get(i).getPrice());
            temp = temp + price * TApplication.mGoPayList.get(i).getCount();
        }

        Intent intent = new Intent(this, CnfirmActivity.class);
        Bundle bundle = new Bundle();
        // The confirm page receives the whole in-memory cart plus the stored cart id. type and
        // childtype are both "0" for this entry point.
        bundle.putParcelableArrayList("mGoPayList", TApplication.mGoPayList);
        String mShopCartId = HelpUtils.getValue("userinfo", "shopcartid", this);
        bundle.putString("mShopCartId", mShopCartId);
        bundle.putString("type", "0");
        bundle.putString("childtype", "0");
        bundle.putFloat("mTotalPrice", temp);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    static BuyAdapter buyAdapter = null;

    private void showBuyList() {
        View view = View.inflate(this, R.layout.pop_buy_list, null);
        RecyclerView mBuyListView = view.findViewById(R.id.buy_listview);
        RelativeLayout cart = view.findViewById(R.id.cart);
        TextView clear = view.findViewById(R.id.clear);
        LinearLayout buy = view.findViewById(R.id.btn_buy);
        RelativeLayout rl_diss = view.findViewById(R.id.rl_diss);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(ShopDetailsActivity.this, R.style.dialog, "确定要清除购物车吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            TApplication.mGoPayList.clear();
                            // Clearing the cart also closes the list popup and hides the badge.
                            // updataCountPrice then rewrites the bar as count 0 and ￥0.0.
                            mBuyPopupWindow.dismiss();
                            mRlCount.setVisibility(View.GONE);
                            updataCountPrice();
                        }
                    }
                }).show();

            }
        });

        // Kept in static fields so BuyAdapter's +/- handlers can update the popup's own count and
        // total.
        buyCount = view.findViewById(R.id.shopcart_count);
        buyPrice = view.findViewById(R.id.price);
        // Shows the cached total from the last recalculation rather than summing again.
        buyPrice.setText("￥" + tempPrice2);
        int temp = 0;
        for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
            temp = temp + TApplication.mGoPayList.get(i).getCount();
        }
        buyCount.setText("" + temp);
        rl_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyPopupWindow.dismiss();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyPopupWindow.dismiss();
            }
        });
        mBuyListView.setLayoutManager(new FullyLinearLayoutManager(this));
        // Static so the adapter's minus handler can call notifyDataSetChanged on it after removing
        // a line.
        buyAdapter = new BuyAdapter(this);
        mBuyListView.setAdapter(buyAdapter);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        LinearLayout ll_popup = view.findViewById(R.id.layout);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
        if (mBuyPopupWindow == null) {
            mBuyPopupWindow = new PopupWindow(this);
            mBuyPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mBuyPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mBuyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mBuyPopupWindow.setFocusable(true);
            mBuyPopupWindow.setOutsideTouchable(true);
        }
        mBuyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference makes the next showBuyList build a fresh PopupWindow.
                mBuyPopupWindow = null;
            }
        });
        mBuyPopupWindow.setContentView(view);
        mBuyPopupWindow.showAtLocation(cart, Gravity.BOTTOM, 0, 0);
        mBuyPopupWindow.update();

    }

    static PopupWindow mPopupWindow = null;

    private void discoll() {
        HttpServiceClient.getInstance().deleteFavoriteShop(HelpUtils.getValue("userinfo", "userid", this), shopid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // The button and isfavorite change only when the server answers code "0".
                        // On any other code, or on error, they stay as they were.
                        if ("0".equals(result.getCode())) {
                            mBtnColl.setBackground(getResources().getDrawable(R.drawable.theme_up_down));
                            mTvColl.setTextColor(getResources().getColor(R.color.white));
                            mTvColl.setText("收藏店铺");
                            isfavorite = "0";
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ShopDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void coll() {
        HttpServiceClient.getInstance().addFavoriteShop(HelpUtils.getValue("userinfo", "userid", this), shopid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // The button and isfavorite change only when the server answers code "0",
                        // so they keep matching the server.
                        if ("0".equals(result.getCode())) {
                            mBtnColl.setBackgroundColor(Color.parseColor("#fbd19f"));
                            mTvColl.setTextColor(getResources().getColor(R.color.theme));
                            mTvColl.setText("已收藏");
                            isfavorite = "1";
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ShopDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    List<String> mapList = new ArrayList<>();
    String address = "";

    private void showAll() {
        mTvAll.setTextColor(getResources().getColor(R.color.theme));
        mTvGroup.setTextColor(Color.parseColor("#96969a"));
        mLineAll.setVisibility(View.VISIBLE);
        mLineGroup.setVisibility(View.GONE);
        startIndex = 0;
        length = 10;
        getAllCargos();


    }

    private void showGroup() {
        mTvAll.setTextColor(Color.parseColor("#96969a"));
        mTvGroup.setTextColor(getResources().getColor(R.color.theme));
        mLineAll.setVisibility(View.GONE);
        mLineGroup.setVisibility(View.VISIBLE);
        startIndex = 0;
        length = 10;
        getAllGroupCargos();

    }

    private void getAllGroupCargos() {
        HttpServiceClient.getInstance().getGroupCargoByShop(shopid, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ShopsGroupResult>() {
                    @Override
                    public void onNext(ShopsGroupResult shopsGroupResult) {
                        if ("0".equals(shopsGroupResult.getCode())) {
                            // Same paging rule as getAllCargos: offset 0 replaces the list, later
                            // offsets append.
                            if (startIndex == 0) {
                                groupBeanList.clear();
                            }
                            if ("".equals(shopsGroupResult.getDatas())
                                    || shopsGroupResult.getDatas() == null
                                    || shopsGroupResult.getDatas().size() <= 0) {
                                Toast.makeText(ShopDetailsActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < shopsGroupResult.getDatas().size(); i++) {
                                    groupBeanList.add(shopsGroupResult.getDatas().get(i));
                                }
                                groupBuyingAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(ShopDetailsActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ShopDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void getAllCargos() {
        HttpServiceClient.getInstance().getCargoesByShopId(shopid, startIndex, length, orderType, descType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ShopCargoResult>() {
                    @Override
                    public void onNext(ShopCargoResult shopCargoResult) {
                        if ("0".equals(shopCargoResult.getCode())) {
                            // Offset 0 means a fresh query (tab switch, sort change or refresh),
                            // so old rows are dropped. Any later offset appends.
                            if (startIndex == 0) {
                                shopCargoList.clear();
                            }
                            // An empty or missing page, and also any non-"0" code, both show the
                            // same "no more data" toast. The list is left as it was.
                            if ("".equals(shopCargoResult.getDatas())
                                    || shopCargoResult.getDatas() == null
                                    || shopCargoResult.getDatas().size() <= 0) {
                                Toast.makeText(ShopDetailsActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < shopCargoResult.getDatas().size(); i++) {
                                    shopCargoList.add(shopCargoResult.getDatas().get(i));
                                }
                                shopCargoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(ShopDetailsActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked for again by the next pull.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(ShopDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static ShopDetailsActivity getInstence = null;
    static int mCounts = 1;

    /**
     * 改变背景的透明度
     *
     * @param bgcolor 1.0f为透明度正常
     */
    public static void darkenBackground(Float bgcolor) {
        // The whole window is faded by setting its alpha; 1.0f restores normal.
        WindowManager.LayoutParams lp = getInstence.getWindow().getAttributes();
        lp.alpha = bgcolor;
        getInstence.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getInstence.getWindow().setAttributes(lp);
    }

    private static void addCart(ImageView iv, Context c) {
        // The copy shares the drawable of the tapped image and is drawn at a fixed 80x80 inside
        // rl.
        final ImageView goods = new ImageView(c);
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);
        rl.addView(goods, params);

        int[] parentLocation = new int[2];
        rl.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        cart.getLocationInWindow(endLoc);

        // Coordinates are made relative to rl by subtracting rl's window position. That is needed
        // because the copy image is added to rl at its top-left corner and then moved only by
        // translation. The start point is the centre of the tapped product image.
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;

        // The end point is one fifth of the way into the cart icon from its left edge, at the
        // icon's top.
        float toX = endLoc[0] - parentLocation[0] + cart.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the horizontal midpoint and at the start height, so the path
        // stays level first and then bends toward the cart. For example, start (100,800) and end
        // (600,1500) give control (350,800).
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path, false);

        // The animator runs over the path length in pixels. getPosTan turns each distance into an
        // x,y point, and the linear interpolator keeps the speed constant along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(400);
        //勻速線性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        //開啟後一定要監聽，當動畫結束後，將替身從它的父佈局裡面移除
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts finished fly animations. The counter is reset to 0 in onDestroy.
                finishedFlyCount++;
                if (TApplication.mGoPayList.size() > 0) {
                    mRlCount.setVisibility(View.VISIBLE);
                    int temp = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        temp = temp + TApplication.mGoPayList.get(i).getCount();
                    }
                    count.setText("" + temp);
                } else {
                    mRlCount.setVisibility(View.GONE);
                }
                rl.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    static PopupWindow mBuyPopupWindow = null;

    public static void showSize(final Context c, final String price, final String id, final String imgUrl, final ShopCargoAdapter.MyViewHolder myHolder, final String titles,
                                List<DetailsResult.DatasBean> datasBeanList) {
        // The quantity counter starts from 1 for each product, as the popup shows. Minus never goes below 1.
        mCounts = 1;
        View view = View.inflate(c, R.layout.pop_select_size, null);
        TextView title = view.findViewById(R.id.title);
        TextView ok = view.findViewById(R.id.ok);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText("￥" + price);
        RelativeLayout close = view.findViewById(R.id.close);
        title.setText(titles);
        ImageView mSub = view.findViewById(R.id.iv_item_shopcart_cloth_minus);
        ImageView mAdd = view.findViewById(R.id.iv_item_shopcart_cloth_add);
        final TextView mNum = view.findViewById(R.id.et_item_shopcart_cloth_num);
        mSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mCounts > 1) {
                    mCounts = mCounts - 1;
                    mNum.setText("" + mCounts);
                }
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCounts = mCounts + 1;
                mNum.setText("" + mCounts);
            }
        });
        RoundAngleImageView icon = view.findViewById(R.id.icon);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param1 = "";
                param2 = "";
                param3 = "";
                param4 = "";
                param5 = "";
                int tempI = 0;
                // seletctMap maps each spec group title to the chosen value. SizeAdapter seeds
                // every group with "", so a group left unpicked stops the loop at the first ""
                // found. The break leaves tempI below the map size, and the add step below is
                // skipped.
                for (String key : seletctMap.keySet()) {
                    String value = seletctMap.get(key);
                    if ("".equals(value)) {
                        Toast.makeText(c, "请选择商品的规格", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // Only the first five groups in iteration order are kept in
                        // param1..param5. A sixth group still counts toward tempI but is not
                        // recorded in the spec text.
                        if (tempI < seletctMap.size()) {
                            switch (tempI) {
                                case 0:
                                    param1 = key + ":" + value;
                                    break;
                                case 1:
                                    param2 = key + ":" + value;
                                    break;
                                case 2:
                                    param3 = key + ":" + value;
                                    break;
                                case 3:
                                    param4 = key + ":" + value;
                                    break;
                                case 4:
                                    param5 = key + ":" + value;
                                    break;
                            }
                        }
                    }
                    tempI++;
                }
                // This is reached when every group has a value, and also when the map is empty.
                // With no spec groups, tempI and the size are both 0 and the item is added with an
                // empty spec text.
                if (tempI == seletctMap.size()) {
                    // Joins the non-empty params with commas, so {颜色:红, 尺码:L} becomes "颜色:红,尺码:L".
                    // HashMap iteration order decides which group comes first, not the order shown
                    // on screen.
                    String tempStr = param1;
                    if ("".equals(tempStr)) {
                        tempStr = param2;
                    } else {
                        if (!"".equals(param2)) {
                            tempStr = tempStr + "," + param2;
                        }
                    }
                    if ("".equals(tempStr)) {
                        tempStr = param3;
                    } else {
                        if (!"".equals(param3)) {
                            tempStr = tempStr + "," + param3;
                        }
                    }
                    if ("".equals(tempStr)) {
                        tempStr = param4;

                    } else {
                        if (!"".equals(param4)) {
                            tempStr = tempStr + "," + param4;
                        }
                    }
                    if ("".equals(tempStr)) {
                        tempStr = param5;
                    } else {
                        if (!"".equals(param5)) {
                            tempStr = tempStr + "," + param5;
                        }
                    }
                    // The fly animation starts before the item is put in the cart, but the badge
                    // is only refreshed when the 400 ms animation ends. By then the list below
                    // already holds the new line, so the badge shows it.
                    addCart(myHolder.img, c);
                    ShopCartBean.CartlistBean mCartlistBean = new ShopCartBean.CartlistBean();
                    mCartlistBean.setId(Integer.valueOf(id));
                    // The quantity comes from the number shown in the popup, not from mCounts. If
                    // the user never taps + or -, the layout's initial text is used. That text
                    // must parse as an integer.
                    mCartlistBean.setCount(Integer.valueOf(mNum.getText().toString()));
                    mCartlistBean.setShoppingtrolleyCargoId(id);
                    mCartlistBean.setShopId(Integer.valueOf(shopid));
                    mCartlistBean.setProductName(titles);
                    mCartlistBean.setTypeDesc(tempStr);
                    mCartlistBean.setPrice(price);
                    mCartlistBean.setDefaultPic(imgUrl);
                    if (TApplication.mGoPayList.size() == 0) {
                        TApplication.mGoPayList.add(mCartlistBean);
                    } else {
                        boolean flag = false;
                        for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                            Log.e("ShopCargoAdapter", tempStr + "===" + TApplication.mGoPayList.get(i).getTypeDesc());
                            Log.e("ShopCargoAdapter", id + "===" + TApplication.mGoPayList.get(i).getId());
                            // A line with the same cargo id and the same spec text is merged into
                            // the existing entry rather than added twice. The same cargo with a
                            // different spec becomes its own line.
                            if (tempStr.equals(TApplication.mGoPayList.get(i).getTypeDesc())
                                    && Integer.valueOf(id) == TApplication.mGoPayList.get(i).getId()) {
                                TApplication.mGoPayList.get(i).setCount(TApplication.mGoPayList.get(i).getCount() + mCartlistBean.getCount());
                                flag = true;
                            }
                        }
                        if (!flag) {
                            TApplication.mGoPayList.add(mCartlistBean);
                        }
                    }


                    double tempPrice = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        tempPrice = NumberUtil.add(tempPrice, NumberUtil.mul(Double.valueOf(TApplication.mGoPayList.get(i).getPrice()), TApplication.mGoPayList.get(i).getCount()));
                    }
                    tempPrice2 = tempPrice;
                    mPrice.setText("￥" + tempPrice);


                    mPopupWindow.dismiss();
                }
            }
        });
        ImageLoader.getInstance().displayImage(imgUrl, icon);
        RecyclerView mListSize = view.findViewById(R.id.list_size);
        mListSize.setLayoutManager(new FullyLinearLayoutManager(c));
        sizeAdapter = new SizeAdapter(c, datasBeanList);
        mListSize.setAdapter(sizeAdapter);
        view.startAnimation(AnimationUtils.loadAnimation(c, R.anim.fade_in));
        LinearLayout ll_popup = view.findViewById(R.id.layout);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(c, R.anim.push_bottom_in));
        // The size popup is created once and then reused; only its content view is replaced on
        // each call. mBuyPopupWindow, by contrast, is set to null on dismiss.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(c);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
                // Clearing here makes the next product's popup start with no recorded picks.
                // Otherwise old group titles would stay in the map and block or pollute the OK
                // check.
                seletctMap.clear();
            }
        });
        // The window is dimmed to 0.4 alpha while the popup shows. The dismiss listener above
        // restores it to 1.
        darkenBackground(0.4f);
        mPopupWindow.setContentView(view);
        // myHolder.mAdd only supplies the window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        mPopupWindow.showAtLocation(myHolder.mAdd, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

    }

    static double tempPrice2 = 0;

    /**
     * Reads and edits TApplication.mGoPayList directly, so changes here show in every other view
     * of the cart.
     */
    public static class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyViewHolder> {
        Context c;

        public BuyAdapter(Context c) {
            this.c = c;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_shopcart_shops, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            ImageLoader.getInstance().displayImage(TApplication.mGoPayList.get(position).getDefaultPic(), myHolder.icon);
            myHolder.title.setText(TApplication.mGoPayList.get(position).getProductName());
            myHolder.price.setText("￥" + TApplication.mGoPayList.get(position).getPrice());
            myHolder.size.setText(TApplication.mGoPayList.get(position).getTypeDesc());
            myHolder.count.setText("" + TApplication.mGoPayList.get(position).getCount());
            myHolder.sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus on a count of 1 removes the line instead of going to 0. The full
                    // refresh rebinds rows so the captured positions match the list again.
                    if (TApplication.mGoPayList.get(position).getCount() > 1) {
                        TApplication.mGoPayList.get(position).setCount(TApplication.mGoPayList.get(position).getCount() - 1);
                        myHolder.count.setText("" + TApplication.mGoPayList.get(position).getCount());
                    } else {
                        TApplication.mGoPayList.remove(position);
                        buyAdapter.notifyDataSetChanged();
                    }
                    // The main bar is refreshed through updataCountPrice; the popup's own count
                    // and total are recomputed just below.
                    updataCountPrice();
                    int temp = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        temp = temp + TApplication.mGoPayList.get(i).getCount();
                    }
                    buyCount.setText("" + temp);
                    // When the last unit is gone, the popup closes and the bottom badge is hidden.
                    if (temp == 0) {
                        mBuyPopupWindow.dismiss();
                        mRlCount.setVisibility(View.GONE);
                    }
                    double tempPrice = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        tempPrice = NumberUtil.add(tempPrice, NumberUtil.mul(Double.valueOf(TApplication.mGoPayList.get(i).getPrice()), TApplication.mGoPayList.get(i).getCount()));
                    }
                    tempPrice2 = tempPrice;
                    buyPrice.setText("￥" + tempPrice);
                }
            });
            myHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus has no upper limit; each tap adds one unit to that line.
                    TApplication.mGoPayList.get(position).setCount(TApplication.mGoPayList.get(position).getCount() + 1);
                    myHolder.count.setText("" + TApplication.mGoPayList.get(position).getCount());
                    updataCountPrice();
                    int temp = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        temp = temp + TApplication.mGoPayList.get(i).getCount();
                    }
                    buyCount.setText("" + temp);
                    double tempPrice = 0;
                    for (int i = 0; i < TApplication.mGoPayList.size(); i++) {
                        tempPrice = NumberUtil.add(tempPrice, NumberUtil.mul(Double.valueOf(TApplication.mGoPayList.get(i).getPrice()), TApplication.mGoPayList.get(i).getCount()));
                    }
                    tempPrice2 = tempPrice;
                    buyPrice.setText("￥" + tempPrice);
                }
            });


            // The position replaces the holder set as the tag in onCreateViewHolder. Nothing in
            // this adapter reads it back.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return TApplication.mGoPayList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.tv_size)
            TextView size;
            @BindView(R.id.price)
            TextView price;

            @BindView(R.id.iv_item_shopcart_cloth_minus)
            ImageView sub;
            @BindView(R.id.et_item_shopcart_cloth_num)
            TextView count;
            @BindView(R.id.iv_item_shopcart_cloth_add)
            ImageView add;

        }
    }

    /**
     * One spec group: the values are shown as cells, at most one is selected, and the pick is
     * written to seletctMap.
     */
    public static class SizeChildAdapter extends RecyclerView.Adapter<SizeChildAdapter.MyViewHolder> {
        int selectorPosition = -1;
        Context c;
        List<DetailsResult.DatasBean.DescListBean> descListBeans = new ArrayList<>();

        public SizeChildAdapter(Context c, List<DetailsResult.DatasBean.DescListBean> descListBeans) {
            this.c = c;
            this.descListBeans = descListBeans;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.tv)
            TextView tv;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_size, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;
        }

        public void setPosition() {
            // -1 matches no row, so after this no cell in the group is highlighted.
            selectorPosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            ViewGroup.LayoutParams p = myHolder.tv.getLayoutParams();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myHolder.tv.setLayoutParams(p);
            myHolder.tv.setText(descListBeans.get(position).getDesc());
            if (selectorPosition == position) {
                myHolder.tv.setBackground(c.getResources().getDrawable(R.drawable.size_theme_bg));
                myHolder.tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                myHolder.tv.setBackground(c.getResources().getDrawable(R.drawable.size_gray_bg));
                myHolder.tv.setTextColor(Color.parseColor("#333333"));
            }
            myHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One choice per group: the new pick replaces any earlier value stored under
                    // the same group title. A full rebind then redraws exactly one highlighted
                    // cell.
                    selectorPosition = position;
                    seletctMap.put(descListBeans.get(position).getTitle(), descListBeans.get(position).getDesc());
                    notifyDataSetChanged();
                }
            });
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return descListBeans.size();
        }

    }

    /**
     * One row per spec group; each row holds its own SizeChildAdapter in a four-column grid.
     */
    public static class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.MyViewHolder> {
        int selectorPosition;
        Context c;
        List<DetailsResult.DatasBean> datasBeanList = new ArrayList<>();

        public SizeAdapter(Context c, List<DetailsResult.DatasBean> datasBeanList) {
            this.c = c;
            this.datasBeanList = datasBeanList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.size_list)
            RecyclerView mListSize;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_size_frist_shops, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {

            myHolder.tv_title.setText(datasBeanList.get(position).getTitle());
            // Every group is seeded with "" each time its row is bound, so the OK handler requires
            // a pick in every group. Groups that share a title collapse into one map key.
            seletctMap.put(datasBeanList.get(position).getTitle(), "");
            myHolder.mListSize.setLayoutManager(new FullyGridLayoutManager(c, 4));
            // The child adapter starts with selectorPosition -1, so a freshly bound group shows
            // nothing selected.
            sizeChildAdapter = new SizeChildAdapter(c, datasBeanList.get(position).getDescList());
            myHolder.mListSize.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));

            myHolder.mListSize.setAdapter(sizeChildAdapter);


            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return datasBeanList.size();
        }

    }

    public static class GroupBuyingAdapter extends RecyclerView.Adapter<GroupBuyingAdapter.MyViewHolder> implements View.OnClickListener {
        private GroupBuyingAdapter.OnItemClickListener mOnItemClickListener = null;
        List<ShopsGroupResult.DatasBean> groupBeanList = new ArrayList<>();
        Context c;

        public GroupBuyingAdapter(Context c, List<ShopsGroupResult.DatasBean> groupBeanList) {
            this.groupBeanList = groupBeanList;
            this.c = c;
        }

        public void setOnItemClickListener(GroupBuyingAdapter.OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * item对应的点击监听回调接口
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(GroupBuyingAdapter.OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.tv_price)
            TextView price;
            @BindView(R.id.tv_once_price)
            TextView onceprice;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_group_buying_shop, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            myHolder.content.setText(groupBeanList.get(position).getName());
            myHolder.price.setText("￥" + groupBeanList.get(position).getGroup_price());
            myHolder.onceprice.setText("单买价" + groupBeanList.get(position).getPrice());
            ImageLoader.getInstance().displayImage(groupBeanList.get(position).getCover_url(), myHolder.img);
            // The click handler casts this tag to int. It replaces the holder set as the tag in
            // onCreateViewHolder.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return groupBeanList.size();
        }

    }

    public static class ShopCargoAdapter extends RecyclerView.Adapter<ShopCargoAdapter.MyViewHolder> implements View.OnClickListener {
        private ShopCargoAdapter.OnItemClickListener mOnItemClickListener = null;

        private List<ShopCargoResult.DatasBean> shopCargoList = new ArrayList<>();
        Context c;

        public ShopCargoAdapter(Context c, List<ShopCargoResult.DatasBean> shopCargoList) {
            this.c = c;
            this.shopCargoList = shopCargoList;
        }

        public void setOnItemClickListener(ShopCargoAdapter.OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * item对应的点击监听回调接口
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(ShopCargoAdapter.OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.tv_price)
            TextView price;
            @BindView(R.id.salesCount)
            TextView salesCount;
            @BindView(R.id.btn_add)
            Button mAdd;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_shop_home_all, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ShopCargoAdapter.MyViewHolder myHolder, final int position) {
            myHolder.price.setText("￥" + shopCargoList.get(position).getPrice());
            myHolder.content.setText(shopCargoList.get(position).getName());
            ImageLoader.getInstance().displayImage(shopCargoList.get(position).getCover_url(), myHolder.img);
            if (!"".equals(shopCargoList.get(position).getSales_count()) && shopCargoList.get(position).getSales_count() != null) {
                myHolder.salesCount.setText("销量 " + shopCargoList.get(position).getSales_count());
            } else {
                myHolder.salesCount.setText("销量 0");
            }
            myHolder.mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String islogin = HelpUtils.getValue("userinfo", "islogin", c);
                    // Only a stored islogin of "1" counts as logged in. Otherwise the login page
                    // opens instead of the spec popup.
                    if ("1".equals(islogin)) {
                        getSize(c, shopCargoList.get(position).getPrice(), shopCargoList.get(position).getCover_url(), shopCargoList.get(position).getName(),
                                shopCargoList.get(position).getId(), myHolder);
                    } else {
                        Intent intent = new Intent(c, LoginActivity.class);
                        c.startActivity(intent);
                    }
                }
            });
            // The click handler casts this tag to int. It replaces the holder set as the tag in
            // onCreateViewHolder.
            myHolder.itemView.setTag(position);
        }

        private void getSize(final Context c, final String price, final String img, final String title, final String id, final ShopCargoAdapter.MyViewHolder myHolder) {
            HttpServiceClient.getInstance().getCargoDescByCargoId(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<DetailsResult>() {
                        @Override
                        public void onNext(DetailsResult detailsResult) {
                            // The spec groups go into the shared static datasBeanList, which is
                            // cleared first. The popup opens only on code "0"; other codes show
                            // nothing, an error shows its message.
                            if ("0".equals(detailsResult.getCode())) {
                                datasBeanList.clear();
                                for (int i = 0; i < detailsResult.getDatas().size(); i++) {
                                    datasBeanList.add(detailsResult.getDatas().get(i));
                                }
                                showSize(c, price, id, img, myHolder, title, datasBeanList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }


        @Override
        public int getItemCount() {
            return shopCargoList.size();
        }

    }

}
