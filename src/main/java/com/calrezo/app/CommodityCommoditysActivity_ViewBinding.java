/*
 * Binds the views of CommodityCommoditysActivity's layout to the activity's fields, and wires
 * seventeen of them to the activity's single onClick method. The constructor looks up each id
 * under the source view and stores the result in the matching target field. For each clickable
 * view it also keeps the view in a private field here, so that unbind can detach the listener
 * later. unbind undoes this: it clears the target reference, nulls every bound field, and then
 * removes each saved listener. A binding is built once and unbound once, and a second unbind
 * throws.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.calrezo.app.view.MyScrollview;
import com.youth.banner.Banner;

public class CommodityCommoditysActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private CommodityCommoditysActivity target;

  /**
   * This field and the sixteen View fields after it each hold one clickable view found in the
   * constructor. Only unbind reads them, to clear the listener, and unbind then nulls them.
   */
  private View subView;

  private View addView;

  private View sellerPhoneView;

  private View callView;

  private View rlBackView;

  private View rlBack1View;

  private View btnSeeAllView;

  private View btnShopView;

  private View btnCollectionView;

  private View btnChatView;

  private View tvAddressView;

  private View btnAddshaopcartView;

  private View btnBuyView;

  private View btnCommodityView;

  private View btnDetailsView;

  private View btnCommentView;

  private View rlShareView;

  /**
   * Uses the activity window's decor view as the search root, so the activity must already have
   * called setContentView; otherwise the first required lookup throws.
   */
  @UiThread
  public CommodityCommoditysActivity_ViewBinding(CommodityCommoditysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of another class, makes Butter Knife
   * throw IllegalStateException naming the field. The layout and the target's field types must
   * therefore match exactly. Lookups run in the order written, so the first failure stops binding
   * and leaves the later fields unset.
   */
  @UiThread
  public CommodityCommoditysActivity_ViewBinding(CommodityCommoditysActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, saved for
    // unbind and then given a listener.
    View view;
    // The description string is used only in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.iv_item_shopcart_cloth_minus, "field 'mSub' and method 'onClick'");
    target.mSub = Utils.castView(view, R.id.iv_item_shopcart_cloth_minus, "field 'mSub'", ImageView.class);
    subView = view;
    // Every listener here forwards to target.onClick with the tapped view, so onClick has to tell
    // all seventeen views apart by their id. DebouncingOnClickListener drops a second tap that
    // arrives before the first has been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not this.target, so the listener still reaches
        // the activity after unbind nulls the field; that is why unbind must also remove the
        // listener.
        target.onClick(p0);
      }
    });
    // The count view between the minus and add views is bound only as a field and gets no click
    // listener.
    target.mNum = Utils.findRequiredViewAsType(source, R.id.et_item_shopcart_cloth_num, "field 'mNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_shopcart_cloth_add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.iv_item_shopcart_cloth_add, "field 'mAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.seller_phone, "field 'mSellerPhone' and method 'onClick'");
    target.mSellerPhone = Utils.castView(view, R.id.seller_phone, "field 'mSellerPhone'", TextView.class);
    sellerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'mCall' and method 'onClick'");
    target.mCall = Utils.castView(view, R.id.call, "field 'mCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAllTopline = Utils.findRequiredViewAsType(source, R.id.all_topline, "field 'mAllTopline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back1, "field 'mRlBack1' and method 'onClick'");
    target.mRlBack1 = Utils.castView(view, R.id.rl_back1, "field 'mRlBack1'", RelativeLayout.class);
    rlBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlChanpinDetails = Utils.findRequiredViewAsType(source, R.id.ll_chanpin_details, "field 'mLlChanpinDetails'", LinearLayout.class);
    target.mBaobeipingjia = Utils.findRequiredViewAsType(source, R.id.baobeipingjia, "field 'mBaobeipingjia'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_see_all, "field 'mBtnSeeAll' and method 'onClick'");
    target.mBtnSeeAll = Utils.castView(view, R.id.btn_see_all, "field 'mBtnSeeAll'", Button.class);
    btnSeeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mMyScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'mMyScroll'", MyScrollview.class);
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'mBtnShop' and method 'onClick'");
    target.mBtnShop = Utils.castView(view, R.id.btn_shop, "field 'mBtnShop'", LinearLayout.class);
    btnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'mBtnCollection' and method 'onClick'");
    target.mBtnCollection = Utils.castView(view, R.id.btn_collection, "field 'mBtnCollection'", LinearLayout.class);
    btnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'onClick'");
    target.mBtnChat = Utils.castView(view, R.id.btn_chat, "field 'mBtnChat'", LinearLayout.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addshaopcart, "field 'mBtnAddshaopcart' and method 'onClick'");
    target.mBtnAddshaopcart = Utils.castView(view, R.id.btn_addshaopcart, "field 'mBtnAddshaopcart'", LinearLayout.class);
    btnAddshaopcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", LinearLayout.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding only finds this RecyclerView; its adapter and layout manager are left to the
    // activity.
    target.mListSize = Utils.findRequiredViewAsType(source, R.id.list_size, "field 'mListSize'", RecyclerView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLayoutSize = Utils.findRequiredViewAsType(source, R.id.layout_size, "field 'mLayoutSize'", LinearLayout.class);
    target.mIvColl = Utils.findRequiredViewAsType(source, R.id.iv_coll, "field 'mIvColl'", ImageView.class);
    // Field mRefreshLayout comes from R.id.activity_scrollview. The id and field name differ, so search by id
    // when renaming either.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    // The commodity, details and comment tabs each bind a text view, a line layout and a clickable
    // RelativeLayout; only the RelativeLayout gets the listener.
    target.mTvCommodit = Utils.findRequiredViewAsType(source, R.id.tv_commodit, "field 'mTvCommodit'", TextView.class);
    target.mLineCommodit = Utils.findRequiredViewAsType(source, R.id.line_commodit, "field 'mLineCommodit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commodity, "field 'mBtnCommodity' and method 'onClick'");
    target.mBtnCommodity = Utils.castView(view, R.id.btn_commodity, "field 'mBtnCommodity'", RelativeLayout.class);
    btnCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    target.mLineDetails = Utils.findRequiredViewAsType(source, R.id.line_details, "field 'mLineDetails'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_details, "field 'mBtnDetails' and method 'onClick'");
    target.mBtnDetails = Utils.castView(view, R.id.btn_details, "field 'mBtnDetails'", RelativeLayout.class);
    btnDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mLineComment = Utils.findRequiredViewAsType(source, R.id.line_comment, "field 'mLineComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = Utils.castView(view, R.id.btn_comment, "field 'mBtnComment'", RelativeLayout.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailListview = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'mDetailListview'", RecyclerView.class);
    target.mTvRateCount = Utils.findRequiredViewAsType(source, R.id.tv_rate_count, "field 'mTvRateCount'", TextView.class);
    target.mLlHaveRate = Utils.findRequiredViewAsType(source, R.id.ll_have_rate, "field 'mLlHaveRate'", LinearLayout.class);
    target.mNothaveRate = Utils.findRequiredViewAsType(source, R.id.nothave_rate, "field 'mNothaveRate'", TextView.class);
    // mIcons, mNames and mRates come from the short ids icon, name and rate; the field names
    // differ from the ids, so search by id when renaming either.
    target.mIcons = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcons'", ImageView.class);
    target.mNames = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNames'", TextView.class);
    target.mRates = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRates'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rl_share, "field 'mRlShare'", LinearLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads this.target and clears it before touching anything else, so a second call finds null and
   * throws instead of writing into an activity that was already released. The saved views are
   * non-null here, because only a constructor that completed produces a binding to unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommodityCommoditysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so after unbind the
    // activity no longer holds the layout through them.
    target.mSub = null;
    target.mNum = null;
    target.mAdd = null;
    target.mLlOne = null;
    target.mSellerPhone = null;
    target.mCall = null;
    target.mRlBack = null;
    target.mAllTopline = null;
    target.mRlBack1 = null;
    target.mLlChanpinDetails = null;
    target.mBaobeipingjia = null;
    target.mBtnSeeAll = null;
    target.mBanner = null;
    target.mMyScroll = null;
    target.mBtnShop = null;
    target.mBtnCollection = null;
    target.mBtnChat = null;
    target.mTvTitle = null;
    target.mTvAddress = null;
    target.mBtnAddshaopcart = null;
    target.mBtnBuy = null;
    target.mListSize = null;
    target.mTvPrice = null;
    target.mLayoutSize = null;
    target.mIvColl = null;
    target.mRefreshLayout = null;
    target.mTvCommodit = null;
    target.mLineCommodit = null;
    target.mBtnCommodity = null;
    target.mTvDetails = null;
    target.mLineDetails = null;
    target.mBtnDetails = null;
    target.mTvComment = null;
    target.mLineComment = null;
    target.mBtnComment = null;
    target.mDetailListview = null;
    target.mTvRateCount = null;
    target.mLlHaveRate = null;
    target.mNothaveRate = null;
    target.mIcons = null;
    target.mNames = null;
    target.mRates = null;
    target.mRlShare = null;

    // Each listener captured the activity; a view that is still attached would otherwise keep
    // calling target.onClick after unbind.
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    sellerPhoneView.setOnClickListener(null);
    sellerPhoneView = null;
    callView.setOnClickListener(null);
    callView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlBack1View.setOnClickListener(null);
    rlBack1View = null;
    btnSeeAllView.setOnClickListener(null);
    btnSeeAllView = null;
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnAddshaopcartView.setOnClickListener(null);
    btnAddshaopcartView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnCommodityView.setOnClickListener(null);
    btnCommodityView = null;
    btnDetailsView.setOnClickListener(null);
    btnDetailsView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
  }
}
