/*
 * Fills a rating row's holder with its views and empties it again. ButterKnife.bind in the
 * holder's constructor reaches this class. The constructor looks up each view in the row by id and
 * stores it in the matching holder field. unbind hands the fields back as null so the row's views
 * are no longer held.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RateActivity$OrderRateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RateActivity.OrderRateAdapter.MyViewHolder target;

  @UiThread
  public RateActivity$OrderRateAdapter$MyViewHolder_ViewBinding(RateActivity.OrderRateAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is of another type;
    // the quoted field name goes into that error message.
    target.mIsanonymous = Utils.findRequiredViewAsType(source, R.id.isanonymous, "field 'mIsanonymous'", CheckBox.class);
    target.mRbQuality = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'mRbQuality'", RatingBar.class);
    target.mUploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'mUploadImg'", Button.class);
    target.mImgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'mImgList'", RecyclerView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", EditText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity.OrderRateAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIsanonymous = null;
    target.mRbQuality = null;
    target.mUploadImg = null;
    target.mImgList = null;
    target.mTvRate = null;
    target.mIcon = null;
  }
}
