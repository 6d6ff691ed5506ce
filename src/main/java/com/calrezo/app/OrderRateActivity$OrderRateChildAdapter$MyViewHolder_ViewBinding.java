/*
 * Assigns the five views of one cargo row in the nested order-rate list to its holder's fields,
 * and releases them on unbind. Lookups resolve under the given item view and fail on a missing id
 * or a wrong type, so the row layout must contain name, size, price, icon and ll views.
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

public class OrderRateActivity$OrderRateChildAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderRateActivity.OrderRateChildAdapter.MyViewHolder target;

  @UiThread
  public OrderRateActivity$OrderRateChildAdapter$MyViewHolder_ViewBinding(
      OrderRateActivity.OrderRateChildAdapter.MyViewHolder target, View source) {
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
    OrderRateActivity.OrderRateChildAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran; nulling the field before the views stops a repeated
    // call from passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSize = null;
    target.mPrice = null;
    target.mIcon = null;
    target.mll = null;
  }
}
