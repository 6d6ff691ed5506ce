/*
 * Assigns the four view fields of a GroupBuyingAdapter row holder from its inflated layout,
 * including the separate single-purchase price text, and clears them on unbind. ButterKnife.bind
 * in the holder's constructor creates this object. unbind works once and throws on any repeat,
 * because the stored target is already null.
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

public class GroupBuyingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GroupBuyingAdapter.MyViewHolder target;

  @UiThread
  public GroupBuyingAdapter$MyViewHolder_ViewBinding(GroupBuyingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if source has no view with that id or the view
    // is of another class.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.onceprice = Utils.findRequiredViewAsType(source, R.id.tv_once_price, "field 'onceprice'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.price = null;
    target.onceprice = null;
    target.img = null;
  }
}
