/*
 * Connects an AllOrderActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It also wires the seven clickable rows (all, pay, send, get, group,
 * back, rate) so that a click is passed to the activity's single onClick. Those seven views are
 * also kept in this binding's own fields, because unbind needs them to remove the listeners after
 * the activity's fields have been cleared. Construction must happen after the layout is set, and
 * unbind may be called only once; a second call throws.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private AllOrderActivity target;

  /**
   * Kept so unbind can detach the click listener from this row; the other row fields below serve
   * the same purpose.
   */
  private View rlAllView;

  private View rlPayView;

  private View rlSendView;

  private View rlGetView;

  private View rlGroupView;

  private View rlBackView;

  private View rlRateView;

  /**
   * Searches the whole window from the decor view, so it only works once setContentView has put
   * the layout in place. A missing id makes a required lookup throw, naming the field from its
   * description string.
   */
  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOrderActivity_ViewBinding(final AllOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is found as a plain View, cast to the field type,
    // then given the listener.
    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mLineAll = Utils.findRequiredView(source, R.id.line_all, "field 'mLineAll'");
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'mRlAll' and method 'onClick'");
    target.mRlAll = Utils.castView(view, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
    rlAllView = view;
    // The debouncing listener collapses rapid repeat taps before forwarding the clicked view. The
    // activity tells the rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mLinePay = Utils.findRequiredView(source, R.id.line_pay, "field 'mLinePay'");
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'mRlPay' and method 'onClick'");
    target.mRlPay = Utils.castView(view, R.id.rl_pay, "field 'mRlPay'", RelativeLayout.class);
    rlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mLineSend = Utils.findRequiredView(source, R.id.line_send, "field 'mLineSend'");
    view = Utils.findRequiredView(source, R.id.rl_send, "field 'mRlSend' and method 'onClick'");
    target.mRlSend = Utils.castView(view, R.id.rl_send, "field 'mRlSend'", RelativeLayout.class);
    rlSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'mTvGet'", TextView.class);
    target.mLineGet = Utils.findRequiredView(source, R.id.line_get, "field 'mLineGet'");
    view = Utils.findRequiredView(source, R.id.rl_get, "field 'mRlGet' and method 'onClick'");
    target.mRlGet = Utils.castView(view, R.id.rl_get, "field 'mRlGet'", RelativeLayout.class);
    rlGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mLineGroup = Utils.findRequiredView(source, R.id.line_group, "field 'mLineGroup'");
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'mRlGroup' and method 'onClick'");
    target.mRlGroup = Utils.castView(view, R.id.rl_group, "field 'mRlGroup'", RelativeLayout.class);
    rlGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mLineRate = Utils.findRequiredView(source, R.id.line_rate, "field 'mLineRate'");
    view = Utils.findRequiredView(source, R.id.rl_rate, "field 'mRlRate' and method 'onClick'");
    target.mRlRate = Utils.castView(view, R.id.rl_rate, "field 'mRlRate'", RelativeLayout.class);
    rlRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The horizontal scroll view has no click handler, so it is only assigned here and nulled in
    // unbind.
    target.mMyhor = Utils.findRequiredViewAsType(source, R.id.myhor, "field 'mMyhor'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderActivity target = this.target;
    // The target is cleared before anything else so that a second call fails at once instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the views be released even if the activity object lives
    // on.
    target.mContent = null;
    target.mTvAll = null;
    target.mLineAll = null;
    target.mRlAll = null;
    target.mTvPay = null;
    target.mLinePay = null;
    target.mRlPay = null;
    target.mTvSend = null;
    target.mLineSend = null;
    target.mRlSend = null;
    target.mTvGet = null;
    target.mLineGet = null;
    target.mRlGet = null;
    target.mTvGroup = null;
    target.mLineGroup = null;
    target.mRlGroup = null;
    target.mRlBack = null;
    target.mTvRate = null;
    target.mLineRate = null;
    target.mRlRate = null;
    target.mMyhor = null;

    // The anonymous listeners capture the activity, so removing them breaks the link from each
    // view back to it.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
    rlSendView.setOnClickListener(null);
    rlSendView = null;
    rlGetView.setOnClickListener(null);
    rlGetView = null;
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRateView.setOnClickListener(null);
    rlRateView = null;
  }
}
