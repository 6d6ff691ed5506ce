/*
 * Wires a cargo-line holder to the five views of its row layout: name, size, price, icon and the
 * mll container that the adapter makes clickable. Construction fills the holder's fields from
 * source. unbind clears them together with the stored target, so each instance can unbind once.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderPayActivity$OrderPayChildAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderPayActivity.OrderPayChildAdapter.MyViewHolder target;

  @UiThread
  public OrderPayActivity$OrderPayChildAdapter$MyViewHolder_ViewBinding(OrderPayActivity.OrderPayChildAdapter.MyViewHolder target,
      View source) {
    // Retained only for unbind; the lookups below search source, not the holder's itemView.
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity.OrderPayChildAdapter.MyViewHolder target = this.target;
    // Because this.target is cleared before the fields, a repeated call throws here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSize = null;
    target.mPrice = null;
    target.mIcon = null;
    target.mll = null;
  }
}
