/*
 * Looks up the shop-details screen's views by resource id inside a root view, stores them in the
 * activity's fields, and attaches a click listener to thirteen of them that forwards every click
 * to the activity's one onClick(View) method. The constructor does all binding at once, so every
 * id must already exist in the inflated layout when it runs. Each clickable view is also kept in a
 * field of this binding so unbind() can detach its listener. unbind() then clears every activity
 * view field, and it may succeed only once per binding.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a second unbind()
   * call is detected.
   */
  private ShopDetailsActivity target;

  /**
   * Clickable views kept only so unbind() can remove the listeners set on them; the activity holds
   * its own typed references to the same views, and both sets are cleared in unbind().
   */
  private View rlMsgView;
  private View rlBackView;
  private View btnChatView;
  private View btnShapdetailsView;
  private View btnAllView;
  private View btnGroupView;
  private View addressView;
  private View btnCollView;
  private View rlSearchView;
  private View cartView;
  private View btnBuyView;
  private View btnPriceView;
  private View btnSaleView;

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found; setContentView must have run first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a typed field and a listener: it is found
    // once as a plain View, cast for the activity field, then kept untyped here for unbind().
    View view;
    // findRequiredView throws IllegalStateException if the id is absent; the text names the field
    // and method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'mRlMsg' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout, so a layout change to another
    // widget type fails at bind time, not at first use.
    target.mRlMsg = Utils.castView(view, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    rlMsgView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled and passes the rest to doClick; every listener here calls the same
    // target.onClick, so the activity must branch on p0's id.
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
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'onClick'");
    target.mBtnChat = Utils.castView(view, R.id.btn_chat, "field 'mBtnChat'", LinearLayout.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shapdetails, "field 'mBtnShapdetails' and method 'onClick'");
    target.mBtnShapdetails = Utils.castView(view, R.id.btn_shapdetails, "field 'mBtnShapdetails'", LinearLayout.class);
    btnShapdetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display data get no listener and are found and cast in one step with
    // findRequiredViewAsType.
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    // Bound as a plain View without a cast, so any widget type with this id is accepted.
    target.mLineAll = Utils.findRequiredView(source, R.id.line_all, "field 'mLineAll'");
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
    target.mBtnAll = Utils.castView(view, R.id.btn_all, "field 'mBtnAll'", RelativeLayout.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mLineGroup = Utils.findRequiredView(source, R.id.line_group, "field 'mLineGroup'");
    view = Utils.findRequiredView(source, R.id.btn_group, "field 'mBtnGroup' and method 'onClick'");
    target.mBtnGroup = Utils.castView(view, R.id.btn_group, "field 'mBtnGroup'", RelativeLayout.class);
    btnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the RecyclerView widget is bound here; no adapter or layout manager is set in this
    // class.
    target.mListviewAll = Utils.findRequiredViewAsType(source, R.id.listview_all, "field 'mListviewAll'", RecyclerView.class);
    target.mRcRate = Utils.findRequiredViewAsType(source, R.id.rc_rate, "field 'mRcRate'", RatingBar.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    // A TextView that is also clickable goes through the same find, cast and listener steps as the
    // buttons, and its clicks reach the same onClick.
    view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'onClick'");
    target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_coll, "field 'mBtnColl' and method 'onClick'");
    target.mBtnColl = Utils.castView(view, R.id.btn_coll, "field 'mBtnColl'", LinearLayout.class);
    btnCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'mTvColl'", TextView.class);
    target.mCollCount = Utils.findRequiredViewAsType(source, R.id.coll_count, "field 'mCollCount'", TextView.class);
    target.mSalesCount = Utils.findRequiredViewAsType(source, R.id.sales_count, "field 'mSalesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    target.mListGroupBuying = Utils.findRequiredViewAsType(source, R.id.list_group_buying, "field 'mListGroupBuying'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cart, "field 'mCart' and method 'onClick'");
    target.mCart = Utils.castView(view, R.id.cart, "field 'mCart'", RelativeLayout.class);
    cartView = view;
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
    // The arrow images for price and sale are bound without listeners; only the enclosing
    // btn_price and btn_sale containers receive clicks.
    target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvPriceUpArror = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arror, "field 'mIvPriceUpArror'", ImageView.class);
    target.mIvPriceBottomArror = Utils.findRequiredViewAsType(source, R.id.iv_price_bottom_arror, "field 'mIvPriceBottomArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_price, "field 'mBtnPrice' and method 'onClick'");
    target.mBtnPrice = Utils.castView(view, R.id.btn_price, "field 'mBtnPrice'", LinearLayout.class);
    btnPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mTvSale'", TextView.class);
    target.mIvSaleUpArror = Utils.findRequiredViewAsType(source, R.id.iv_sale_up_arror, "field 'mIvSaleUpArror'", ImageView.class);
    target.mIvSaleBottomArror = Utils.findRequiredViewAsType(source, R.id.iv_sale_bottom_arror, "field 'mIvSaleBottomArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sale, "field 'mBtnSale' and method 'onClick'");
    target.mBtnSale = Utils.castView(view, R.id.btn_sale, "field 'mBtnSale'", LinearLayout.class);
    btnSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and then nulling it makes a second call throw instead of
    // silently clearing fields that are already null.
    ShopDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 33 activity view fields so the activity stops pointing at the old view tree.
    target.mRlMsg = null;
    target.mRlBack = null;
    target.mBtnChat = null;
    target.mBtnShapdetails = null;
    target.mTvAll = null;
    target.mLineAll = null;
    target.mBtnAll = null;
    target.mTvGroup = null;
    target.mLineGroup = null;
    target.mBtnGroup = null;
    target.mListviewAll = null;
    target.mRcRate = null;
    target.mIcon = null;
    target.mAddress = null;
    target.mName = null;
    target.mBtnColl = null;
    target.mTvColl = null;
    target.mCollCount = null;
    target.mSalesCount = null;
    target.mRlSearch = null;
    target.mLlAll = null;
    target.mListGroupBuying = null;
    target.mCart = null;
    target.mBtnBuy = null;
    target.mLocal = null;
    target.mTvPrice = null;
    target.mIvPriceUpArror = null;
    target.mIvPriceBottomArror = null;
    target.mBtnPrice = null;
    target.mTvSale = null;
    target.mIvSaleUpArror = null;
    target.mIvSaleBottomArror = null;
    target.mBtnSale = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnShapdetailsView.setOnClickListener(null);
    btnShapdetailsView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnGroupView.setOnClickListener(null);
    btnGroupView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    btnCollView.setOnClickListener(null);
    btnCollView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnPriceView.setOnClickListener(null);
    btnPriceView = null;
    btnSaleView.setOnClickListener(null);
    btnSaleView = null;
  }
}
