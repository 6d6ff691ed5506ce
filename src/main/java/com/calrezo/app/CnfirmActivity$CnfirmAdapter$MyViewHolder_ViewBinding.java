/*
 * Binds the views of one row in the checkout list onto the fields of
 * CnfirmActivity.CnfirmAdapter.MyViewHolder, and clears them again. The constructor looks up each
 * field by its view id in the row's root view. unbind nulls the same fields so the holder no
 * longer refers to the views. unbind may run only once per binding object.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CnfirmActivity$CnfirmAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CnfirmActivity.CnfirmAdapter.MyViewHolder target;

  @UiThread
  public CnfirmActivity$CnfirmAdapter$MyViewHolder_ViewBinding(
      CnfirmActivity.CnfirmAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the row layout or the view is
    // not of the given class. The quoted field name is used only in that error message, so a
    // layout change breaks binding at row creation rather than later.
    target.mMyll = Utils.findRequiredViewAsType(source, R.id.myll, "field 'mMyll'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mShopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'mShopPrice'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CnfirmActivity.CnfirmAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyll = null;
    target.mIcon = null;
    target.mName = null;
    target.mSize = null;
    target.mAddress = null;
    target.mPrice = null;
    target.mCount = null;
    target.mShopPrice = null;
    target.mNote = null;
  }
}
