/*
 * Binds R.id.contents to the FrameLayout mContents of CommodityHomeActivity, which addView empties
 * and refills with child windows. Construction searches the decor view and throws if the view is
 * missing or is not a FrameLayout. unbind nulls the field and throws on a second call, so it must
 * come after the last addView.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommodityHomeActivity_ViewBinding implements Unbinder {
  private CommodityHomeActivity target;

  @UiThread
  public CommodityHomeActivity_ViewBinding(CommodityHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityHomeActivity_ViewBinding(CommodityHomeActivity target, View source) {
    this.target = target;

    target.mContents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'mContents'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContents = null;
  }
}
