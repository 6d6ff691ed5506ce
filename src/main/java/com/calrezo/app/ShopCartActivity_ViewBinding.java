/*
 * Links ShopCartActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the submit and edit views to its onClick. unbind clears those fields and detaches both
 * listeners, and it may be called only once.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  private View btnEditView;

  private View tvShopcartSubmitView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws an exception that names the
    // field.
    target.tvShopCartSelect = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_addselect, "field 'tvShopCartSelect'", TextView.class);
    target.rlHaveProduct = Utils.findRequiredViewAsType(source, R.id.rl_shopcart_have, "field 'rlHaveProduct'", RelativeLayout.class);
    target.rlvShopCart = Utils.findRequiredViewAsType(source, R.id.rlv_shopcart, "field 'rlvShopCart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shopcart_submit, "field 'mTvShopcartSubmit' and method 'onClick'");
    target.mTvShopcartSubmit = Utils.castView(view, R.id.tv_shopcart_submit, "field 'mTvShopcartSubmit'", TextView.class);
    // Kept so that unbind can detach the listener.
    tvShopcartSubmitView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mEdit' and method 'onClick'");
    target.mEdit = Utils.castView(view, R.id.btn_edit, "field 'mEdit'", TextView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mListGroupBest = Utils.findRequiredViewAsType(source, R.id.list_best, "field 'mListGroupBest'", RecyclerView.class);
    target.mTitleThree = Utils.findRequiredViewAsType(source, R.id.title_three, "field 'mTitleThree'", TextView.class);
    target.mLlShopcartNol = Utils.findRequiredViewAsType(source, R.id.ll_shopcart_nol, "field 'mLlShopcartNol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopCartSelect = null;
    target.rlHaveProduct = null;
    target.rlvShopCart = null;
    target.mTvShopcartSubmit = null;
    target.mEdit = null;
    target.mLl = null;
    target.mListGroupBest = null;
    target.mTitleThree = null;
    target.mLlShopcartNol = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // handlers.
    tvShopcartSubmitView.setOnClickListener(null);
    tvShopcartSubmitView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
