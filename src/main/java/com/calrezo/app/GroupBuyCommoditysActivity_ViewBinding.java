/*
 * Finds the product screen's views inside a root view by resource id and stores each in a field of
 * the target activity, cast to that field's type. Fourteen of the views also get a click listener,
 * and every listener forwards the clicked view to the same target.onClick. The binding keeps its
 * own references to those fourteen views so it can detach their listeners later. The constructor
 * must run before unbind. The first unbind call nulls the target's view fields and removes the
 * listeners, and any later call throws.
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

import com.calrezo.app.view.MyScrollview;
import com.youth.banner.Banner;

public class GroupBuyCommoditysActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. After that it is null, and unbind uses the null
   * value to detect a second call.
   */
  private GroupBuyCommoditysActivity target;

  /**
   * Each clickable view is also saved here so that unbind can remove its listener after the
   * target's own fields have been set to null.
   */
  private View btnShopView;
  private View btnCollectionView;
  private View btnChatView;
  private View tvTitleView;
  private View onceBugView;
  private View btnCeratGroupView;
  private View rlShareView;
  private View sellerPhoneView;
  private View btnCommodityView;
  private View btnDetailsView;
  private View btnCommentView;
  private View rlBackView;
  private View rlBack1View;
  private View btnSeeAllView;

  @UiThread
  public GroupBuyCommoditysActivity_ViewBinding(GroupBuyCommoditysActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole content
    // view. It therefore has to be called after the activity's content view is set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyCommoditysActivity_ViewBinding(final GroupBuyCommoditysActivity target,
      View source) {
    // The target is stored before any lookup, so if a required view is missing the exception
    // leaves this binding holding a target.
    this.target = target;

    // A scratch variable reused for each clickable view, because that view is needed three times:
    // to cast into the field, to save for unbind, and to attach the listener.
    View view;
    // Throws if the id is absent under source or the view is not a Banner. The quoted text only
    // names the field in the error message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mListGroupBuy = Utils.findRequiredViewAsType(source, R.id.list_group_buy, "field 'mListGroupBuy'", RecyclerView.class);
    target.mMyScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'mMyScroll'", MyScrollview.class);
    // The lookup and the cast are separate steps so the uncast View can be kept for the listener.
    // The message names both the field and onClick because both depend on this id.
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'mBtnShop' and method 'onClick'");
    target.mBtnShop = Utils.castView(view, R.id.btn_shop, "field 'mBtnShop'", LinearLayout.class);
    btnShopView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. Because all fourteen listeners call the same onClick, the activity must tell them
    // apart by view id.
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
    // The title is a TextView but still clickable, so its click reaches the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two price views are only looked up and get no listener, so they have no saved-view field
    // and unbind only nulls them.
    target.mPriceOnce = Utils.findRequiredViewAsType(source, R.id.price_once, "field 'mPriceOnce'", TextView.class);
    target.mPriceGroup = Utils.findRequiredViewAsType(source, R.id.price_group, "field 'mPriceGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.once_bug, "field 'mOnceBug' and method 'onClick'");
    target.mOnceBug = Utils.castView(view, R.id.once_bug, "field 'mOnceBug'", LinearLayout.class);
    onceBugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cerat_group, "field 'mBtnCeratGroup' and method 'onClick'");
    target.mBtnCeratGroup = Utils.castView(view, R.id.btn_cerat_group, "field 'mBtnCeratGroup'", LinearLayout.class);
    btnCeratGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvColl = Utils.findRequiredViewAsType(source, R.id.iv_coll, "field 'mIvColl'", ImageView.class);
    target.mGroupCount = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'mGroupCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rl_share, "field 'mRlShare'", LinearLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seller phone text is clickable. The mCall container bound just below gets no listener of
    // its own.
    view = Utils.findRequiredView(source, R.id.seller_phone, "field 'mSellerPhone' and method 'onClick'");
    target.mSellerPhone = Utils.castView(view, R.id.seller_phone, "field 'mSellerPhone'", TextView.class);
    sellerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCall = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCall'", LinearLayout.class);
    target.mTvCommodit = Utils.findRequiredViewAsType(source, R.id.tv_commodit, "field 'mTvCommodit'", TextView.class);
    // Each tab (commodity, details, comment) binds a label, an underline layout and a clickable
    // RelativeLayout. Only the clickable one is saved for unbind.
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
    // There are two back views, rl_back and rl_back1, and each gets its own listener and saved
    // field. Both route to onClick.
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
    // The see-all control must be a Button. A different widget type under btn_see_all makes
    // castView throw.
    target.mBtnSeeAll = Utils.castView(view, R.id.btn_see_all, "field 'mBtnSeeAll'", Button.class);
    btnSeeAllView = view;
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
    // These three fields are named with a trailing "s" while their ids are icon, name and rate, so
    // searching by field name will not find the id.
    target.mIcons = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcons'", ImageView.class);
    target.mNames = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNames'", TextView.class);
    target.mRates = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRates'", TextView.class);
  }

  /**
   * Undoes the constructor in two passes. It first nulls every field set on the target, then
   * detaches and drops each saved clickable view.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupBuyCommoditysActivity target = this.target;
    // A second unbind lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call made while this method is still running also
    // throws instead of repeating the work.
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // gets a NullPointerException.
    target.mBanner = null;
    target.mListGroupBuy = null;
    target.mMyScroll = null;
    target.mBtnShop = null;
    target.mBtnCollection = null;
    target.mBtnChat = null;
    target.mTvTitle = null;
    target.mPriceOnce = null;
    target.mPriceGroup = null;
    target.mOnceBug = null;
    target.mBtnCeratGroup = null;
    target.mIvColl = null;
    target.mGroupCount = null;
    target.mRlShare = null;
    target.mSellerPhone = null;
    target.mCall = null;
    target.mTvCommodit = null;
    target.mLineCommodit = null;
    target.mBtnCommodity = null;
    target.mTvDetails = null;
    target.mLineDetails = null;
    target.mBtnDetails = null;
    target.mTvComment = null;
    target.mLineComment = null;
    target.mBtnComment = null;
    target.mRlBack = null;
    target.mAllTopline = null;
    target.mRlBack1 = null;
    target.mLlChanpinDetails = null;
    target.mBaobeipingjia = null;
    target.mBtnSeeAll = null;
    target.mDetailListview = null;
    target.mTvRateCount = null;
    target.mLlHaveRate = null;
    target.mNothaveRate = null;
    target.mIcons = null;
    target.mNames = null;
    target.mRates = null;

    // Setting the listener to null breaks the view's link to the listener, which in turn holds the
    // activity. The saved view is used here because target.mBtnShop is already null.
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    onceBugView.setOnClickListener(null);
    onceBugView = null;
    btnCeratGroupView.setOnClickListener(null);
    btnCeratGroupView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    sellerPhoneView.setOnClickListener(null);
    sellerPhoneView = null;
    btnCommodityView.setOnClickListener(null);
    btnCommodityView = null;
    btnDetailsView.setOnClickListener(null);
    btnDetailsView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlBack1View.setOnClickListener(null);
    rlBack1View = null;
    btnSeeAllView.setOnClickListener(null);
    btnSeeAllView = null;
  }
}
