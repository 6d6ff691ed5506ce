/*
 * Shows one goods sold by group buy: banner, name, both prices, the seller's phone, the groups
 * already open for it, a rate summary and the image-and-text details. Each of these comes from a
 * separate request started in onCreate, and the responses may arrive in any order. The goods id is
 * read from the static GroupBuyHomeActivity.cargold, so the host must set it before this screen is
 * created. Tab switches and closing go through GroupBuyHomeActivity.getInstence. Buying alone,
 * opening a group and joining one all go through showSize, a popup that tracks the chosen spec in
 * seletctMap together with its price, and then through go, which starts CnfirmActivity with a
 * one-item list.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrezo.app.model.CommodityResult;
import com.calrezo.app.model.DetailsResult;
import com.calrezo.app.model.GroupBuyUsersResult;
import com.calrezo.app.model.ImageAndTextResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.SelectSizeChangeResult;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.BannerImageLoader;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;
import com.calrezo.app.view.MyScrollview;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团商品: the first tab of GroupBuyHomeActivity. Both prices, the open groups of this goods,
 * and buy alone, open a group or join one: each picks spec and count in a popup and goes to
 * CnfirmActivity (state "1" open, "2" join).
 */
public class GroupBuyCommoditysActivity extends AppCompatActivity {

    /**
     * Spec group title to the chosen value in the popup; cleared when it closes and by the host.
     */
    public static Map<String, String> seletctMap = new HashMap<>();

    Banner mBanner;
    RecyclerView mListGroupBuy;
    MyScrollview mMyScroll;
    LinearLayout mBtnShop;
    LinearLayout mBtnCollection;
    LinearLayout mBtnChat;
    TextView mTvTitle;
    TextView mPriceOnce;
    TextView mPriceGroup;
    LinearLayout mOnceBug;
    LinearLayout mBtnCeratGroup;
    ImageView mIvColl;
    TextView mGroupCount;
    LinearLayout mRlShare;
    TextView mSellerPhone;
    LinearLayout mCall;
    TextView mTvCommodit;
    RelativeLayout mLineCommodit;
    RelativeLayout mBtnCommodity;
    TextView mTvDetails;
    RelativeLayout mLineDetails;
    RelativeLayout mBtnDetails;
    TextView mTvComment;
    RelativeLayout mLineComment;
    RelativeLayout mBtnComment;
    RelativeLayout mRlBack;
    RelativeLayout mAllTopline;
    RelativeLayout mRlBack1;
    LinearLayout mLlChanpinDetails;
    LinearLayout mBaobeipingjia;
    Button mBtnSeeAll;
    RecyclerView mDetailListview;
    TextView mTvRateCount;
    LinearLayout mLlHaveRate;
    TextView mNothaveRate;
    ImageView mIcons;
    TextView mNames;
    TextView mRates;

    /**
     * Goods id copied from the host in onCreate, and used by every request on this screen.
     */
    private String cargoId = "";
    /**
     * Stays null until getCargo succeeds. Clicks that need the goods check for null, so taps made
     * before the load do nothing.
     */
    private CommodityResult.DatasBean cargo = null;
    /**
     * "0" means not a favourite. coll reads this value to choose between adding and deleting.
     */
    private String isfavorite = "0";
    /**
     * The open groups, shared with GroupAdapter, which reads them through the outer instance.
     */
    private List<GroupBuyUsersResult.DatasBean> groupList = new ArrayList<>();
    private GroupAdapter groupAdapter = null;
    private List<ImageAndTextResult.DatasBean> detailList = new ArrayList<>();
    private CommodityDetailsActivity.ImageTextAdapter detailAdapter = null;
    /**
     * Spec groups filled by getSize and handed to the popup's SizeAdapter. If the popup opens
     * before getSize answers, it has no specs to offer.
     */
    private List<DetailsResult.DatasBean> sizeList = new ArrayList<>();
    /**
     * The popup currently built. Each showSize call replaces it, and its close and ok listeners
     * dismiss whichever one is current.
     */
    PopupWindow mPopupWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_commoditys);
        ButterKnife.bind(this);
        // Must be read before the requests below, since they all use cargoId.
        cargoId = GroupBuyHomeActivity.cargold;
        mListGroupBuy.setLayoutManager(new FullyLinearLayoutManager(this));
        groupAdapter = new GroupAdapter(this);
        mListGroupBuy.setAdapter(groupAdapter);
        mDetailListview.setLayoutManager(new FullyLinearLayoutManager(this));
        detailAdapter = new CommodityDetailsActivity.ImageTextAdapter(this, detailList);
        mDetailListview.setAdapter(detailAdapter);
        // These five requests are independent. getCargo and getGroups both call showGroupCount, so
        // the group count line is right whichever of the two arrives last.
        getCargo();
        getGroups();
        CommodityCommoditysActivity.getRate(this, cargoId, mTvRateCount, mIcons, mNames, mRates, mLlHaveRate, mNothaveRate);
        getSize();
        CommodityDetailsActivity.getDetails(this, cargoId, detailList, detailAdapter);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, when cargo is still null, so the check skips a
        // second getGroups at start. After the goods has loaded, each return to this screen
        // reloads the groups.
        super.onResume();
        // Back from confirm and pay: the groups may have changed.
        if (cargo != null) {
            getGroups();
        }
    }

    private void getCargo() {
        // The user id is read from the stored user info. The third argument is sent as given.
        HttpServiceClient.getInstance().getCargoById(cargoId, HelpUtils.getValue("userinfo", "userid", this), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommodityResult>() {
                    @Override
                    public void onNext(CommodityResult result) {
                        if ("0".equals(result.getCode()) && result.getDatas() != null) {
                            cargo = result.getDatas();
                            mBanner.setImageLoader(new BannerImageLoader(1));
                            // The image list is split on commas: "a.jpg,b.jpg" gives two banner
                            // pages. Pages turn every 5000 ms.
                            mBanner.setImages(Arrays.asList(cargo.getUrlList().split(",")));
                            mBanner.isAutoPlay(true);
                            mBanner.setDelayTime(5000);
                            mBanner.start();
                            mTvTitle.setText(cargo.getName());
                            mPriceGroup.setText("￥" + cargo.getGroup_price());
                            mPriceOnce.setText("￥" + cargo.getPrice());
                            mSellerPhone.setText(cargo.getPhone());
                            // Called here because getGroups may have answered first, when cargo
                            // was still null and the count could not be shown.
                            showGroupCount();
                            showColl(cargo.getIsfavorite());
                        } else {
                            Toast.makeText(GroupBuyCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GroupBuyCommoditys", "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showGroupCount() {
        if (cargo != null) {
            // Example: a group size of 3 with two open groups shows "3人团 · 2个团正在拼". Nothing is
            // shown until cargo has loaded.
            mGroupCount.setText(cargo.getGroup_size() + "人团 · " + groupList.size() + "个团正在拼");
        }
    }

    /**
     * The open groups of this goods; isjoin tells the ones this user is in.
     */
    private void getGroups() {
        HttpServiceClient.getInstance().getAllGroupBuyingByCargoId(cargoId, HelpUtils.getValue("userinfo", "userid", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GroupBuyUsersResult>() {
                    @Override
                    public void onNext(GroupBuyUsersResult result) {
                        if ("0".equals(result.getCode())) {
                            // The list is replaced, not appended to, so a reload after onResume
                            // leaves no duplicates. A null data list clears it.
                            groupList.clear();
                            if (result.getDatas() != null) {
                                groupList.addAll(result.getDatas());
                            }
                            groupAdapter.notifyDataSetChanged();
                            showGroupCount();
                        }
                    }

                    // Errors are ignored, so the last list that loaded stays on screen.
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
                            // The specs are replaced only when the code is "0", so a failed
                            // request keeps whatever specs are already in the list.
                            sizeList.addAll(detailsResult.getDatas());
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.rl_back1:
                // Both back buttons close the host activity, which holds this screen as a tab.
                GroupBuyHomeActivity.getInstence.finish();
                break;
            case R.id.seller_phone:
                if (cargo != null) {
                    // ACTION_DIAL only fills in the dialer with the number. The user still places
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cargo.getPhone())));
                }
                break;
            case R.id.btn_shop:
                if (cargo != null) {
                    Intent intent = new Intent(this, ShopDetailsActivity.class);
                    intent.putExtra("shopid", cargo.getShop_id());
                    startActivity(intent);
                }
                break;
            case R.id.btn_collection:
                if (!HelpUtils.isLogin(this)) {
                    // Opens login and keeps this screen, so the user can come back and tap again.
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                } else if (cargo != null) {
                    coll();
                }
                break;
            case R.id.once_bug:
                // An empty state means buying alone at the single price. "1" opens a new group.
                // Joining passes "2" from GroupAdapter.
                showSize("", "");
                break;
            case R.id.btn_cerat_group:
                showSize("1", "");
                break;
            case R.id.rl_share:
                if (cargo != null) {
                    Intent i = new Intent(this, ShareImageActivity.class);
                    i.putExtra("img", cargo.getCover_url());
                    i.putExtra("content", cargo.getName());
                    i.putExtra("shopname", cargo.getShopName());
                    i.putExtra("address", cargo.getLocation());
                    i.putExtra("price", cargo.getGroup_price());
                    i.putExtra("shopid", cargo.getShop_id());
                    i.putExtra("cargoid", cargoId);
                    i.putExtra("orderNo", "");
                    i.putExtra("buyingId", "");
                    // The share screen gets the group price, and empty order number and buying id,
                    // for this goods.
                    i.putExtra("type", "1");
                    startActivity(i);
                }
                break;
            case R.id.btn_commodity:
                mMyScroll.smoothScrollTo(0, 0);
                break;
            case R.id.btn_details:
                // Swaps the host's content to the details tab. This activity is not finished.
                GroupBuyHomeActivity.getInstence.addView("details", GroupBuyDetailsActivity.class);
                break;
            case R.id.btn_comment:
            case R.id.btn_see_all:
                GroupBuyHomeActivity.getInstence.addView("comment", GroupBuyRateActivity.class);
                break;
            default:
                break;
        }
    }

    private void showColl(String favorite) {
        isfavorite = favorite;
        // Any value other than "0" shows the goods as a favourite.
        mIvColl.setImageResource("0".equals(favorite) ? R.drawable.local_nol : R.drawable.local_sel);
        ((TextView) findViewById(R.id.tv_coll)).setText("0".equals(favorite) ? "收藏" : "已收藏");
    }

    /**
     * Favourites the goods, or drops it when it is a favourite already.
     */
    private void coll() {
        // The direction is fixed before the request, so a fast second tap sends the same request
        // again until the first one succeeds.
        final boolean add = "0".equals(isfavorite);
        String userId = HelpUtils.getValue("userinfo", "userid", this);
        (add ? HttpServiceClient.getInstance().addFavoriteCargo(userId, cargoId) : HttpServiceClient.getInstance().deleteFavoriteCargo(userId, cargoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            // On success the local state is flipped, not fetched again: an add
                            // shows "1" and a delete shows "0".
                            showColl(add ? "1" : "0");
                        } else {
                            Toast.makeText(GroupBuyCommoditysActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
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
     * The spec and count popup. state "" buys alone at the single price; "1" opens a group and
     * "2" joins group buyingId, both at the group price. Login comes first.
     */
    void showSize(final String state, final String buyingId) {
        if (!HelpUtils.isLogin(this)) {
            HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
            return;
        }
        if (cargo == null) {
            return;
        }
        // Any non-empty state, "1" or "2", is priced as a group purchase.
        final boolean group = !"".equals(state);
        // One-element arrays let the listeners below change the price and the count. The price
        // starts at the goods' base price and is replaced when a spec's price arrives.
        final String[] price = {group ? cargo.getGroup_price() : cargo.getPrice()};
        final int[] count = {1};
        View view = View.inflate(this, R.layout.pop_select_size, null);
        ((TextView) view.findViewById(R.id.title)).setText(cargo.getName());
        ImageLoader.getInstance().displayImage(cargo.getCover_url(), (ImageView) view.findViewById(R.id.icon));
        final TextView tvPrice = view.findViewById(R.id.tv_price);
        tvPrice.setText("￥" + price[0]);
        final TextView mNum = view.findViewById(R.id.et_item_shopcart_cloth_num);
        mNum.setText("1");
        view.findViewById(R.id.iv_item_shopcart_cloth_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1. There is no upper limit.
                if (count[0] > 1) {
                    count[0]--;
                    mNum.setText("" + count[0]);
                }
            }
        });
        view.findViewById(R.id.iv_item_shopcart_cloth_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count[0]++;
                mNum.setText("" + count[0]);
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        RecyclerView mListSize = view.findViewById(R.id.list_size);
        mListSize.setLayoutManager(new FullyLinearLayoutManager(this));
        // The Runnable runs when the user changes a choice in the spec list. seletctMap is passed
        // in and filled by the adapter.
        mListSize.setAdapter(new CommodityCommoditysActivity.SizeAdapter(this, sizeList, seletctMap, new Runnable() {
            @Override
            public void run() {
                // A null spec text means the choice is not yet complete, so no price is fetched.
                final String spec = CommodityCommoditysActivity.specText(sizeList, seletctMap);
                if (spec == null) {
                    return;
                }
                // The chosen values of the first three spec groups are sent as parameters, taken
                // by index from sizeList.
                HttpServiceClient.getInstance().getCargoDescByParams(cargoId, "1", CommodityCommoditysActivity.specParam(sizeList, seletctMap, 0),
                        CommodityCommoditysActivity.specParam(sizeList, seletctMap, 1), CommodityCommoditysActivity.specParam(sizeList, seletctMap, 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<SelectSizeChangeResult>() {
                            @Override
                            public void onNext(SelectSizeChangeResult result) {
                                // A price is used only if the choice has not changed since the
                                // request was sent. Example: the user picks A and then B, and A's
                                // answer arrives after B was picked; "A" no longer matches, so
                                // that answer is dropped.
                                if ("0".equals(result.getCode()) && spec.equals(CommodityCommoditysActivity.specText(sizeList, seletctMap))) {
                                    price[0] = group ? result.getDatas().getGroup_price() : result.getDatas().getPrice();
                                    tvPrice.setText("￥" + price[0]);
                                    // The tag records which spec the shown price belongs to, and
                                    // the ok button checks it.
                                    tvPrice.setTag(spec);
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
        }));
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty spec text skips the tag check and keeps the base price. Any other spec
                // needs its own price to have arrived first.
                String spec = CommodityCommoditysActivity.specText(sizeList, seletctMap);
                // The price shown must be the one of the chosen spec (tagged when it came).
                if (spec == null || !"".equals(spec) && !spec.equals(tvPrice.getTag())) {
                    Toast.makeText(GroupBuyCommoditysActivity.this, "请选择商品的规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // go gets the spec string computed above, so clearing seletctMap on dismiss right
                // after does not affect it.
                go(state, buyingId, spec, price[0], count[0]);
                mPopupWindow.dismiss();
            }
        });
        // A focusable popup with a background drawable and outside touch enabled closes when the
        // user taps outside it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing, whether close, ok or a tap outside, clears the choices, so
                // the next popup starts with no spec chosen.
                seletctMap.clear();
            }
        });
        // mOnceBug only supplies the window to attach to. Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        mPopupWindow.showAtLocation(mOnceBug, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The confirm screen with the one item. For a group, state, typedesc and cargoid go on to
     * PayActivity: cargoid is the goods for a new group ("1") and the group joined ("2").
     */
    private void go(String state, String buyingId, String spec, String price, int count) {
        // Reset before the confirm and pay flow starts.
        TApplication.PAYSUCCESS = 0;
        ShopCartBean.CartlistBean bean = new ShopCartBean.CartlistBean();
        // Integer.valueOf needs cargoId and the shop id to be numeric strings. Anything else
        // throws NumberFormatException before the confirm screen opens.
        bean.setId(Integer.valueOf(cargoId));
        bean.setCount(count);
        bean.setShoppingtrolleyCargoId(cargoId);
        bean.setShopId(Integer.valueOf(cargo.getShop_id()));
        bean.setShopName(cargo.getShopName());
        bean.setProductName(cargo.getName());
        bean.setTypeDesc(spec);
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
        // Total is the unit price times the count in float. For example, "19.9" with a count of 3
        // gives about 59.7.
        bundle.putFloat("mTotalPrice", Float.parseFloat(price) * count);
        if (!"".equals(state)) {
            bundle.putString("state", state);
            bundle.putString("typedesc", spec);
            // For a join ("2") the id of the joined group is sent under cargoid. For a new group
            // ("1") the goods id is sent.
            bundle.putString("cargoid", "2".equals(state) ? buyingId : cargoId);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * An open group: who opened it, how many it lacks and the time left; "去参团" joins it.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {
        Context c;

        GroupAdapter(Context c) {
            this.c = c;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.tv_lack)
            TextView lack;
            @BindView(R.id.tv_time)
            TextView time;
            @BindView(R.id.btn_join)
            TextView join;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_group_buy_user, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            final GroupBuyUsersResult.DatasBean bean = groupList.get(position);
            ImageLoader.getInstance().displayImage(bean.getHead_icon(), myHolder.icon);
            myHolder.name.setText(bean.getNickname());
            myHolder.lack.setText("还差" + bean.getLack() + "人成团");
            int s = bean.getCountdown();
            // The countdown is in seconds: 3725 shows 01:02:05. Hours are not capped, so 90000
            // shows 25:00:00. The value is shown as it was when the row was bound.
            myHolder.time.setText(String.format("剩余%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
            // "1" marks a group this user is already in. Tapping it only shows a toast instead of
            // opening the popup.
            final boolean joined = "1".equals(bean.getIsjoin());
            myHolder.join.setText(joined ? "已参团" : "去参团");
            myHolder.join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joined) {
                        Toast.makeText(c, "您已参加该拼团", Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens the spec popup in join mode, with this group's id as the buyingId.
                        showSize("2", bean.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the outer groupList, which getGroups replaces before calling
            // notifyDataSetChanged.
            return groupList.size();
        }
    }
}
