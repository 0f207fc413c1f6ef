/*
 * Binds TestActivity's four view fields by id and attaches debounced listeners to its two buttons,
 * both forwarding to onClick(View); unbind(), allowed once, nulls the fields and removes the
 * listeners.
 */
package com.dorlebex.hitfit.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Raw button references, kept so unbind() can remove their listeners.
   */
  private View button2View;

  private View btnNotiView;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or an incompatible type under source makes ButterKnife throw here.
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.activityTest = Utils.findRequiredViewAsType(source, R.id.activity_test, "field 'activityTest'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonNoti, "field 'btnNoti' and method 'onClick'");
    target.btnNoti = Utils.castView(view, R.id.buttonNoti, "field 'btnNoti'", Button.class);
    btnNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button2 = null;
    target.editText = null;
    target.activityTest = null;
    target.btnNoti = null;

    // Clearing the listeners drops the anonymous objects that capture target.
    button2View.setOnClickListener(null);
    button2View = null;
    btnNotiView.setOnClickListener(null);
    btnNotiView = null;
  }
}
