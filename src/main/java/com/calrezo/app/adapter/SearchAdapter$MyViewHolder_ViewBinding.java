/*
 * Connects the seven view fields of a SearchAdapter row holder to views found by id in the
 * inflated row, and nulls them again on unbind. ButterKnife.bind in the holder's constructor
 * creates this object. unbind is allowed once; after that, target is null and any further call
 * throws IllegalStateException.
 */
package com.calrezo.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.R;

public class SearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.MyViewHolder target;

  @UiThread
  public SearchAdapter$MyViewHolder_ViewBinding(SearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.salesCount = Utils.findRequiredViewAsType(source, R.id.salesCount, "field 'salesCount'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopname'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'local'", TextView.class);
    // Unlike the other row holders, the image is looked up as a plain ImageView, which matches the
    // holder's declared field type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind fail at the null check
    // above.
    this.target = null;

    target.price = null;
    target.content = null;
    target.salesCount = null;
    target.address = null;
    target.shopname = null;
    target.local = null;
    target.img = null;
  }
}
