/*
 * Wires the four view fields of a BestAdapter row holder to views in its inflated layout, and
 * releases them again. ButterKnife.bind in the holder's constructor creates this object. unbind
 * may then run once; a second call throws because the target is already cleared.
 */
package com.calrezo.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.R;
import com.calrezo.app.view.SquareImageView;

public class BestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private BestAdapter.MyViewHolder target;

  @UiThread
  public BestAdapter$MyViewHolder_ViewBinding(BestAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // is of another class.
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.salesCount = Utils.findRequiredViewAsType(source, R.id.salesCount, "field 'salesCount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.content = null;
    target.salesCount = null;
    target.img = null;
  }
}
