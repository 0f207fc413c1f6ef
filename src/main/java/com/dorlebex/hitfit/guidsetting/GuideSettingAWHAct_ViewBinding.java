/*
 * Connects GuideSettingAWHAct to its layout. The constructor looks up the three pickers and two
 * buttons by id and casts them onto the activity's fields. It routes both buttons to the
 * activity's onClick through a DebouncingOnClickListener, which drops repeat clicks that arrive
 * before the first one is handled. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.dorlebex.hitfit.guidsetting;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.PickerView;
import com.dorlebex.juowatch.R;

public class GuideSettingAWHAct_ViewBinding implements Unbinder {
  private GuideSettingAWHAct target;

  private View btnPreView;

  private View btnNextView;

  public GuideSettingAWHAct_ViewBinding(final GuideSettingAWHAct target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or has the wrong type; the
    // quoted string names the field in that message.
    target.agePicker = Utils.findRequiredViewAsType(source, R.id.age_picker, "field 'agePicker'", PickerView.class);
    target.HeightPicker = Utils.findRequiredViewAsType(source, R.id.Height_picker, "field 'HeightPicker'", PickerView.class);
    target.WeightPicker = Utils.findRequiredViewAsType(source, R.id.Weight_picker, "field 'WeightPicker'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    // The button views are kept so unbind can remove their listeners after the activity's fields
    // are cleared.
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideSettingAWHAct target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agePicker = null;
    target.HeightPicker = null;
    target.WeightPicker = null;
    target.btnPre = null;
    target.btnNext = null;

    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
