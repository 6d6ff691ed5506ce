/*
 * Binds the order-rate activity's list_rate RecyclerView to mListRate and clears it on unbind. The
 * one-argument constructor searches from the window's decor view, so setContentView must run
 * before binding, as it does in onCreate.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderRateActivity_ViewBinding implements Unbinder {
  private OrderRateActivity target;

  @UiThread
  public OrderRateActivity_ViewBinding(OrderRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRateActivity_ViewBinding(OrderRateActivity target, View source) {
    this.target = target;

    target.mListRate = Utils.findRequiredViewAsType(source, R.id.list_rate, "field 'mListRate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRateActivity target = this.target;
    // A second unbind throws, because target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRate = null;
  }
}
