/*
 * Binds the RecyclerView with id detail_listview to CommodityDetailsActivity.mDetailListview, and
 * nulls it again on unbind. The one-argument constructor searches the activity's decor view, so
 * setContentView must run first. A missing view or a view of the wrong type throws
 * IllegalStateException, and calling unbind twice throws as well.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  private CommodityDetailsActivity target;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target, View source) {
    this.target = target;

    target.mDetailListview = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'mDetailListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailListview = null;
  }
}
