/*
 * Wires a ClassifyActivity's views into its fields through Butter Knife and sends clicks on six of
 * them to the activity's single onClick method. The constructor looks up each required view by
 * resource id under a root view, casts it to the field's declared type and stores it on the
 * activity. For each clickable view it also keeps its own reference, so unbind can later remove
 * that view's listener. unbind clears all eighteen fields and six listeners, and it may run only
 * once per binding.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.app.layout.SuperRefreshRecyclerView;

public class ClassifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private ClassifyActivity target;

  /**
   * Each of the six View fields holds one clickable view, only so unbind can detach its listener.
   */
  private View rlMsgView;

  private View rlBackView;

  private View btnAllView;

  private View btnPriceView;

  private View btnHotView;

  private View btnQuaView;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Uses the window's decor view as the search root, so every lookup searches the whole window;
    // the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises an error whose message includes this
    // description string.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the typed field and
    // also kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'mRlMsg' and method 'onClick'");
    target.mRlMsg = Utils.castView(view, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    rlMsgView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps don't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same onClick, so the activity must tell the views apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", SuperRefreshRecyclerView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
    target.mBtnAll = Utils.castView(view, R.id.btn_all, "field 'mBtnAll'", LinearLayout.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // Each sort button has a text plus an up and a down arrow image, bound here and in the hot and
    // qua groups below.
    target.mIvPriceUpArror = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arror, "field 'mIvPriceUpArror'", ImageView.class);
    target.mIvPriceBottomArror = Utils.findRequiredViewAsType(source, R.id.iv_price_bottom_arror, "field 'mIvPriceBottomArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_price, "field 'mBtnPrice' and method 'onClick'");
    target.mBtnPrice = Utils.castView(view, R.id.btn_price, "field 'mBtnPrice'", LinearLayout.class);
    btnPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mIvHotUpArror = Utils.findRequiredViewAsType(source, R.id.iv_hot_up_arror, "field 'mIvHotUpArror'", ImageView.class);
    target.mIvHotBottomArror = Utils.findRequiredViewAsType(source, R.id.iv_hot_bottom_arror, "field 'mIvHotBottomArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_hot, "field 'mBtnHot' and method 'onClick'");
    target.mBtnHot = Utils.castView(view, R.id.btn_hot, "field 'mBtnHot'", LinearLayout.class);
    btnHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvQua = Utils.findRequiredViewAsType(source, R.id.tv_qua, "field 'mTvQua'", TextView.class);
    target.mIvQuaUpArror = Utils.findRequiredViewAsType(source, R.id.iv_qua_up_arror, "field 'mIvQuaUpArror'", ImageView.class);
    target.mIvQuaBottomArror = Utils.findRequiredViewAsType(source, R.id.iv_qua_bottom_arror, "field 'mIvQuaBottomArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_qua, "field 'mBtnQua' and method 'onClick'");
    target.mBtnQua = Utils.castView(view, R.id.btn_qua, "field 'mBtnQua'", LinearLayout.class);
    btnQuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled before the target's fields are cleared.
    ClassifyActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mRlMsg = null;
    target.mRlBack = null;
    target.mListview = null;
    target.mTvAll = null;
    target.mBtnAll = null;
    target.mTvPrice = null;
    target.mIvPriceUpArror = null;
    target.mIvPriceBottomArror = null;
    target.mBtnPrice = null;
    target.mTvHot = null;
    target.mIvHotUpArror = null;
    target.mIvHotBottomArror = null;
    target.mBtnHot = null;
    target.mTvQua = null;
    target.mIvQuaUpArror = null;
    target.mIvQuaBottomArror = null;
    target.mBtnQua = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbinding.
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnPriceView.setOnClickListener(null);
    btnPriceView = null;
    btnHotView.setOnClickListener(null);
    btnHotView = null;
    btnQuaView.setOnClickListener(null);
    btnQuaView = null;
  }
}
