/*
 * Links CollectionShopActivity's mListview to the view with id listview, throwing if that view is
 * missing or of another type, and clears the link on unbind.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrezo.app.view.ItemRemoveRecyclerView;

public class CollectionShopActivity_ViewBinding implements Unbinder {
  private CollectionShopActivity target;

  @UiThread
  public CollectionShopActivity_ViewBinding(CollectionShopActivity target) {
    // Uses the window's decor view as root so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionShopActivity_ViewBinding(CollectionShopActivity target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ItemRemoveRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionShopActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
