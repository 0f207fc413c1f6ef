package com.dorlebex.hitfit.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds eight views of NewFragmentAct by id. There are no click listeners, so unbind() only has to
 * null the fields.
 */
public class NewFragmentAct_ViewBinding implements Unbinder {
  private NewFragmentAct target;

  public NewFragmentAct_ViewBinding(NewFragmentAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.contntLayout = Utils.findRequiredViewAsType(source, R.id.contntLayout, "field 'contntLayout'", LinearLayout.class);
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.homeButton, "field 'homeButton'", RadioButton.class);
    target.TimeButton = Utils.findRequiredViewAsType(source, R.id.TimeButton, "field 'TimeButton'", RadioButton.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", ImageView.class);
    target.AchieveButton = Utils.findRequiredViewAsType(source, R.id.AchieveButton, "field 'AchieveButton'", RadioButton.class);
    target.meButton = Utils.findRequiredViewAsType(source, R.id.meButton, "field 'meButton'", RadioButton.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RadioGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewFragmentAct target = this.target;
    // Unbinding twice throws, and the fields stay null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contntLayout = null;
    target.homeButton = null;
    target.TimeButton = null;
    target.addButton = null;
    target.AchieveButton = null;
    target.meButton = null;
    target.bottomLayout = null;
    target.mainLayout = null;
  }
}
