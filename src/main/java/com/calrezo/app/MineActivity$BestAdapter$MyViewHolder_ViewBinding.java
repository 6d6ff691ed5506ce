/*
 * Binds the views of one goods row onto a MineActivity.BestAdapter.MyViewHolder. The constructor
 * looks up each view by ID in the row view and stores it in the matching holder field. unbind sets
 * those fields back to null.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.view.SquareImageView;

public class MineActivity$BestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MineActivity.BestAdapter.MyViewHolder target;

  @UiThread
  public MineActivity$BestAdapter$MyViewHolder_ViewBinding(MineActivity.BestAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view is not the
    // requested class, and the quoted field name is used in that error. Such a failure happens
    // here, when the holder is created, rather than later when a field is used.
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.salesCount = Utils.findRequiredViewAsType(source, R.id.salesCount, "field 'salesCount'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'local'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity.BestAdapter.MyViewHolder target = this.target;
    // The stored target is cleared first, so a second unbind call reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.content = null;
    target.salesCount = null;
    target.local = null;
    target.tv_address = null;
    target.img = null;
  }
}
