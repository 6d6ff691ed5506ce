/*
 * Binds ShopInfoActivity's annotated fields: the back row gets a typed field and a debounced click
 * listener that forwards to the activity's onClick, and the eight display views are each looked up
 * and cast in one step. The constructor runs every lookup against the given root and throws if an
 * id is missing or has the wrong type. unbind() clears the nine fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  private ShopInfoActivity target;

  /**
   * Held only so unbind() can remove its listener.
   */
  private View rlBackView;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    // The decor view is the search root, so setContentView must have been called before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mCreattime = Utils.findRequiredViewAsType(source, R.id.creattime, "field 'mCreattime'", TextView.class);
    target.mRcRate = Utils.findRequiredViewAsType(source, R.id.rc_rate, "field 'mRcRate'", RatingBar.class);
    target.mFavorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'mFavorite'", TextView.class);
    target.mSalesCount = Utils.findRequiredViewAsType(source, R.id.sales_count, "field 'mSalesCount'", TextView.class);
    target.mCargocount = Utils.findRequiredViewAsType(source, R.id.cargocount, "field 'mCargocount'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared for any later unbind() call.
    this.target = null;

    target.mRlBack = null;
    target.mName = null;
    target.mCity = null;
    target.mCreattime = null;
    target.mRcRate = null;
    target.mFavorite = null;
    target.mSalesCount = null;
    target.mCargocount = null;
    target.mIcon = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
