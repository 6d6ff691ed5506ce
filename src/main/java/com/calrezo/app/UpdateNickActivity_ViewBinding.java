/*
 * Binds UpdateNickActivity's back row, name field and save button by id, giving the back row and
 * save button debounced listeners that both call the activity's single onClick(View), which must
 * tell them apart by id. The EditText gets no listener, so its text is only read when the activity
 * chooses. unbind() clears the three fields, detaches both listeners and throws if called twice.
 */
package com.calrezo.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateNickActivity_ViewBinding implements Unbinder {
  private UpdateNickActivity target;

  private View rlBackView;
  private View saveView;

  @UiThread
  public UpdateNickActivity_ViewBinding(UpdateNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNickActivity_ViewBinding(final UpdateNickActivity target, View source) {
    this.target = target;

    View view;
    // The rl_back view fills a field named mBack; the id and field name differ, and the error text
    // uses the field name.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.rl_back, "field 'mBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
    saveView = view;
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
    UpdateNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mName = null;
    target.mSave = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
