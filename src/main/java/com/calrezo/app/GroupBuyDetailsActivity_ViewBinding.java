/*
 * Binds one RecyclerView, found by id detail_listview under the source view, into the target
 * activity's mDetailListview field. Unbind nulls that field again and throws if it is called
 * twice.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupBuyDetailsActivity_ViewBinding implements Unbinder {
  private GroupBuyDetailsActivity target;

  @UiThread
  public GroupBuyDetailsActivity_ViewBinding(GroupBuyDetailsActivity target) {
    // The decor view is the root, so this constructor is only valid once the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyDetailsActivity_ViewBinding(GroupBuyDetailsActivity target, View source) {
    this.target = target;

    target.mDetailListview = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'mDetailListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailListview = null;
  }
}
