/*
 * Fills the activity's list field from the view with ID list_get and clears it on unbind.
 * ButterKnife.bind(this) in onCreate creates this object.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderGetActivity_ViewBinding implements Unbinder {
  private OrderGetActivity target;

  @UiThread
  public OrderGetActivity_ViewBinding(OrderGetActivity target) {
    // Without a given root view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGetActivity_ViewBinding(OrderGetActivity target, View source) {
    this.target = target;

    target.mListGet = Utils.findRequiredViewAsType(source, R.id.list_get, "field 'mListGet'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGetActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListGet = null;
  }
}
