/*
 * Connects the cargo-row holder of the child adapter to its layout. It fills the name, size,
 * price, icon and clickable container fields from views found by ID in the row, and clears the
 * same five fields when unbound.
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

public class OrderGetActivity$OrderGetChildAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderGetActivity.OrderGetChildAdapter.MyViewHolder target;

  @UiThread
  public OrderGetActivity$OrderGetChildAdapter$MyViewHolder_ViewBinding(
      OrderGetActivity.OrderGetChildAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that ID or the view is not of the given type,
    // so a layout change must keep these IDs and types.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGetActivity.OrderGetChildAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSize = null;
    target.mPrice = null;
    target.mIcon = null;
    target.mll = null;
  }
}
