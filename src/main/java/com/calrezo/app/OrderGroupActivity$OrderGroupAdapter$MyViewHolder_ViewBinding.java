/*
 * Connects the views of one order row to the holder's fields and later disconnects them. The
 * constructor finds each view by id in source, casts it to the field's type and stores it on
 * target. unbind sets the same fields to null and drops target, so each binding can be cleared
 * only once.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.view.RoundAngleImageView;

/**
 * Unbinder for a single MyViewHolder; it keeps the holder only until unbind runs.
 */
public class OrderGroupActivity$OrderGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderGroupActivity.OrderGroupAdapter.MyViewHolder target;

  /**
   * Each lookup searches source for the id and fails when the view is absent or has another type.
   * The quoted field name is used in that failure's message.
   */
  @UiThread
  public OrderGroupActivity$OrderGroupAdapter$MyViewHolder_ViewBinding(
      OrderGroupActivity.OrderGroupAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.shoptitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shoptitle'", RelativeLayout.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'wx'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'qq'", ImageView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrcode'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundAngleImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShopName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll'", LinearLayout.class);
    target.click_ll = Utils.findRequiredViewAsType(source, R.id.click_ll, "field 'click_ll'", LinearLayout.class);
    target.cnfiom = Utils.findRequiredViewAsType(source, R.id.cnfiom, "field 'cnfiom'", Button.class);
    target.rl_state = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rl_state'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGroupActivity.OrderGroupAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means that even if a later step fails, this binding
    // no longer holds the holder.
    this.target = null;

    target.shoptitle = null;
    target.wx = null;
    target.qq = null;
    target.qrcode = null;
    target.mIvIcon = null;
    target.mTvShopName = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvPrice = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.state = null;
    target.ll = null;
    target.click_ll = null;
    target.cnfiom = null;
    target.rl_state = null;
  }
}
