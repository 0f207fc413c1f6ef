/*
 * Binds TestAct's eight view fields from a source view tree by id and gives its four buttons
 * debounced click listeners that all forward to TestAct.onClick(View). The buttons are also kept
 * in private fields, so unbind(), which may run only once, can remove their listeners after
 * nulling every bound field on the activity.
 */
package com.dorlebex.hitfit.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class TestAct_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); a null value makes a second unbind() throw.
   */
  private TestAct target;

  /**
   * Raw button references, kept only for removing the listeners in unbind().
   */
  private View selectDbView;

  private View inputDbView;

  private View outputDbView;

  private View selectDeviceView;

  /**
   * Each id must exist under source with a compatible type, or ButterKnife throws while binding.
   */
  public TestAct_ViewBinding(final TestAct target, View source) {
    this.target = target;

    View view;
    target.tvDbText = Utils.findRequiredViewAsType(source, R.id.tv_db_text, "field 'tvDbText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_db, "field 'btnSelectDb' and method 'onClick'");
    target.btnSelectDb = Utils.castView(view, R.id.btn_select_db, "field 'btnSelectDb'", Button.class);
    selectDbView = view;
    // Every button shares onClick, which tells them apart by id; the debouncing listener drops
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input_db, "field 'btnInputDb' and method 'onClick'");
    target.btnInputDb = Utils.castView(view, R.id.btn_input_db, "field 'btnInputDb'", Button.class);
    inputDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_output_db, "field 'btnOutputDb' and method 'onClick'");
    target.btnOutputDb = Utils.castView(view, R.id.btn_output_db, "field 'btnOutputDb'", Button.class);
    outputDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDb = Utils.findRequiredViewAsType(source, R.id.ll_db, "field 'llDb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_device, "field 'btnSelectDevice' and method 'onClick'");
    target.btnSelectDevice = Utils.castView(view, R.id.btn_select_device, "field 'btnSelectDevice'", Button.class);
    selectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvSetDevice = Utils.findRequiredViewAsType(source, R.id.tv_set_device, "field 'tvSetDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    TestAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detached first; the local copy is then used to clear the activity's fields.
    this.target = null;

    target.tvDbText = null;
    target.btnSelectDb = null;
    target.btnInputDb = null;
    target.btnOutputDb = null;
    target.llDb = null;
    target.btnSelectDevice = null;
    target.listView = null;
    target.tvSetDevice = null;

    // Removing the listeners releases the anonymous objects that hold target.
    selectDbView.setOnClickListener(null);
    selectDbView = null;
    inputDbView.setOnClickListener(null);
    inputDbView = null;
    outputDbView.setOnClickListener(null);
    outputDbView = null;
    selectDeviceView.setOnClickListener(null);
    selectDeviceView = null;
  }
}
