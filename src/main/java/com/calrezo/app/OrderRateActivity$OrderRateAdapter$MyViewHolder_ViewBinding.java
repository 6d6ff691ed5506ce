/*
 * Fills the view fields of the shop-level order-rate row holder from its inflated item view and
 * clears them later. The constructor looks up each id under source and assigns it to the holder;
 * ButterKnife's Utils fails when a view is absent or has another type. unbind may run at most once
 * after that.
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

public class OrderRateActivity$OrderRateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderRateActivity.OrderRateAdapter.MyViewHolder target;

  @UiThread
  public OrderRateActivity$OrderRateAdapter$MyViewHolder_ViewBinding(
      OrderRateActivity.OrderRateAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.mShopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'mShopTitle'", RelativeLayout.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mChildListView = Utils.findRequiredViewAsType(source, R.id.child_listview, "field 'mChildListView'", RecyclerView.class);
    target.fund = Utils.findRequiredViewAsType(source, R.id.fund, "field 'fund'", Button.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing again. After that the holder no longer references its views.
    OrderRateActivity.OrderRateAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopTitle = null;
    target.mShopName = null;
    target.mChildListView = null;
    target.fund = null;
    target.rate = null;
  }
}
