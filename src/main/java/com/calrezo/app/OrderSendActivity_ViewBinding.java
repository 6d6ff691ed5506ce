/*
 * Binds OrderSendActivity's list_send RecyclerView to mListSend, searching from the window's decor
 * view when no root is given, and releases it on unbind.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderSendActivity_ViewBinding implements Unbinder {
  private OrderSendActivity target;

  @UiThread
  public OrderSendActivity_ViewBinding(OrderSendActivity target) {
    // The decor view is the root of the whole window, so the lookup covers the content view the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSendActivity_ViewBinding(OrderSendActivity target, View source) {
    this.target = target;

    target.mListSend = Utils.findRequiredViewAsType(source, R.id.list_send, "field 'mListSend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSend = null;
  }
}
