/*
 * Connects the order-row holder of the order adapter to its layout. The constructor finds the shop
 * title area, the logistics and confirm buttons, the shop name and the nested cargo list by ID in
 * the row view, and stores each in the holder's fields. unbind sets those fields back to null. The
 * holder's own ButterKnife.bind call creates this object.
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

public class OrderGetActivity$OrderGetAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderGetActivity.OrderGetAdapter.MyViewHolder target;

  @UiThread
  public OrderGetActivity$OrderGetAdapter$MyViewHolder_ViewBinding(
      OrderGetActivity.OrderGetAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mShopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'mShopTitle'", RelativeLayout.class);
    target.logistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'logistics'", Button.class);
    target.mCnfiom = Utils.findRequiredViewAsType(source, R.id.cnfiom, "field 'mCnfiom'", Button.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mChildListView = Utils.findRequiredViewAsType(source, R.id.child_listview, "field 'mChildListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGetActivity.OrderGetAdapter.MyViewHolder target = this.target;
    // Unbinding works only once: the first call drops the target reference, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopTitle = null;
    target.logistics = null;
    target.mCnfiom = null;
    target.mShopName = null;
    target.mChildListView = null;
  }
}
