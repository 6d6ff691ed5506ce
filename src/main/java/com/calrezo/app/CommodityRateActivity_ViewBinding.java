/*
 * Binds four views of CommodityRateActivity: the RecyclerViews with ids title_list and rate_list,
 * the nothave_rate text and the pull-to-refresh container. The one-argument constructor searches
 * the window's decor view, so setContentView must run before it. Each lookup is required, so a
 * missing id or a view of another class throws IllegalStateException naming the field. unbind
 * clears the target first and then the four fields, and a second call throws because the target is
 * already null.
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

public class CommodityRateActivity_ViewBinding implements Unbinder {
  private CommodityRateActivity target;

  @UiThread
  public CommodityRateActivity_ViewBinding(CommodityRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityRateActivity_ViewBinding(CommodityRateActivity target, View source) {
    this.target = target;

    target.mTitleListView = Utils.findRequiredViewAsType(source, R.id.title_list, "field 'mTitleListView'", RecyclerView.class);
    target.mRateListView = Utils.findRequiredViewAsType(source, R.id.rate_list, "field 'mRateListView'", RecyclerView.class);
    target.mNothaveRate = Utils.findRequiredViewAsType(source, R.id.nothave_rate, "field 'mNothaveRate'", TextView.class);
    // Field mRefreshLayout comes from R.id.activity_scrollview.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'mRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleListView = null;
    target.mRateListView = null;
    target.mNothaveRate = null;
    target.mRefreshLayout = null;
  }
}
