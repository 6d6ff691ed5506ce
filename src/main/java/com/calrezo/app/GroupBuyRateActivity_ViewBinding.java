/*
 * Binds the rate screen's views by id into the target activity's fields: two RecyclerViews (the
 * title list and the rate list), a TextView under nothave_rate, and the pull-to-refresh layout.
 * Each lookup throws if its id is missing or its view has a different type. Unbind nulls all four
 * fields and throws on a repeated call.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class GroupBuyRateActivity_ViewBinding implements Unbinder {
  private GroupBuyRateActivity target;

  @UiThread
  public GroupBuyRateActivity_ViewBinding(GroupBuyRateActivity target) {
    // The window's decor view is the lookup root, so this must be called after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyRateActivity_ViewBinding(GroupBuyRateActivity target, View source) {
    this.target = target;

    target.mTitleListView = Utils.findRequiredViewAsType(source, R.id.title_list, "field 'mTitleListView'", RecyclerView.class);
    target.mRateListView = Utils.findRequiredViewAsType(source, R.id.rate_list, "field 'mRateListView'", RecyclerView.class);
    target.mNothaveRate = Utils.findRequiredViewAsType(source, R.id.nothave_rate, "field 'mNothaveRate'", TextView.class);
    // Field mRefreshLayout is the PullToRefreshLayout with id activity_scrollview. The types must match, or
    // binding throws.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'mRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the resets, which makes a
    // second call fail on the null check.
    GroupBuyRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleListView = null;
    target.mRateListView = null;
    target.mNothaveRate = null;
    target.mRefreshLayout = null;
  }
}
