/*
 * Fills an image cell's holder with its picture view and delete button by id, and unbind sets both
 * back to null; the constructor fails if either id is absent from the cell layout.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.view.SquareImageView;

public class RateActivity$RateImgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RateActivity.RateImgAdapter.MyViewHolder target;

  @UiThread
  public RateActivity$RateImgAdapter$MyViewHolder_ViewBinding(RateActivity.RateImgAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", SquareImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity.RateImgAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any later unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.del = null;
  }
}
