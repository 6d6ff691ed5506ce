/*
 * Binds OrderAllActivity's list view: it finds the RecyclerView with ID list_all and stores it in
 * mListAll. unbind clears the field, and throws if the bindings were already cleared.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    // With no source view given, lookups search the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target, View source) {
    this.target = target;

    target.mListAll = Utils.findRequiredViewAsType(source, R.id.list_all, "field 'mListAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListAll = null;
  }
}
