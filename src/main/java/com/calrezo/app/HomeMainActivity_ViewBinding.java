/*
 * Binds HomeMainActivity's views and click handlers with ButterKnife. The constructor looks up
 * each required view under the given root and casts it into the activity's field. For the six tab
 * rows it also installs a debouncing click listener that forwards to target.onClick. The row views
 * are kept in private fields so that unbind can later detach their listeners. unbind may be called
 * once after construction; it clears every field it set on the activity and every listener it
 * installed.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private HomeMainActivity target;

  /**
   * Row views are kept only so unbind can remove their click listeners; the same holds for the
   * five row fields below.
   */
  private View llLocalView;

  private View llHomeView;

  private View llMessageView;

  private View llShopcartView;

  private View llCollView;

  private View llMineView;

  @UiThread
  public HomeMainActivity_ViewBinding(HomeMainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMainActivity_ViewBinding(final HomeMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable row, so that one uncast view serves as the field value, the stored
    // listener target and the click source.
    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the quoted string
    // names the field in that error.
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mTvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTvLocal'", TextView.class);
    // Looked up uncast first, because this view is needed both as a LinearLayout field and as a
    // plain View for the listener.
    view = Utils.findRequiredView(source, R.id.ll_local, "field 'mLlLocal' and method 'onClick'");
    target.mLlLocal = Utils.castView(view, R.id.ll_local, "field 'mLlLocal'", LinearLayout.class);
    llLocalView = view;
    // The debouncing listener filters rapid repeated taps; the clicked view is passed on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container view for the tab content; it gets no listener.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvShopcart = Utils.findRequiredViewAsType(source, R.id.iv_shopcart, "field 'mIvShopcart'", ImageView.class);
    target.mTvShopcart = Utils.findRequiredViewAsType(source, R.id.tv_shopcart, "field 'mTvShopcart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shopcart, "field 'mLlShopcart' and method 'onClick'");
    target.mLlShopcart = Utils.castView(view, R.id.ll_shopcart, "field 'mLlShopcart'", LinearLayout.class);
    llShopcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvColl = Utils.findRequiredViewAsType(source, R.id.iv_coll, "field 'mIvColl'", ImageView.class);
    target.mTvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'mTvColl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coll, "field 'mLlColl' and method 'onClick'");
    target.mLlColl = Utils.castView(view, R.id.ll_coll, "field 'mLlColl'", LinearLayout.class);
    llCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'mLlMine' and method 'onClick'");
    target.mLlMine = Utils.castView(view, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
    llMineView = view;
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
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // activity.
    HomeMainActivity target = this.target;
    // A second call throws here instead of reaching the row views that the first call already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLocal = null;
    target.mTvLocal = null;
    target.mLlLocal = null;
    target.mContent = null;
    target.mIvHome = null;
    target.mTvHome = null;
    target.mLlHome = null;
    target.mIvMessage = null;
    target.mTvMessage = null;
    target.mLlMessage = null;
    target.mIvShopcart = null;
    target.mTvShopcart = null;
    target.mLlShopcart = null;
    target.mIvColl = null;
    target.mTvColl = null;
    target.mLlColl = null;
    target.mIvMine = null;
    target.mTvMine = null;
    target.mLlMine = null;

    // Listeners are removed before the references are dropped, so the row views no longer reach
    // the activity through the anonymous listeners, which capture it.
    llLocalView.setOnClickListener(null);
    llLocalView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llShopcartView.setOnClickListener(null);
    llShopcartView = null;
    llCollView.setOnClickListener(null);
    llCollView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
