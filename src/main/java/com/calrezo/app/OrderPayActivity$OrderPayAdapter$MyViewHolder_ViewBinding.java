/*
 * Connects a holder from the order-list adapter to seven views inside one inflated card layout,
 * and later lets them go. The constructor finds each view under source by id and stores it, cast
 * to its expected widget type, in the matching holder field. unbind sets the same fields back to
 * null and marks the binding as spent.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderPayActivity$OrderPayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderPayActivity.OrderPayAdapter.MyViewHolder target;

  @UiThread
  public OrderPayActivity$OrderPayAdapter$MyViewHolder_ViewBinding(OrderPayActivity.OrderPayAdapter.MyViewHolder target,
      View source) {
    // Kept only so unbind can reach the holder; a null value here means the binding has already
    // been released.
    this.target = target;

    // A missing id, or a view of another type, makes findRequiredViewAsType throw with the quoted
    // field description in its message, so a layout mismatch shows up as soon as the card is
    // bound.
    target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", Button.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
    target.mShopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'mShopTitle'", RelativeLayout.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    target.mChildListView = Utils.findRequiredViewAsType(source, R.id.child_listview, "field 'mChildListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity.OrderPayAdapter.MyViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dis = null;
    target.pay = null;
    target.mShopTitle = null;
    target.mShopName = null;
    target.mPrice = null;
    target.mCount = null;
    target.mChildListView = null;
  }
}
