/*
 * Connects the views named by ActivitySetTimeAct's nine annotated fields to the activity, and
 * clears them again on unbind. The constructor finds each view by id inside the source view and
 * assigns it with a type check. Once unbind has run, the binding cannot be used again.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.wheel.LoopView;
import com.dorlebex.juowatch.R;

public class ActivitySetTimeAct_ViewBinding implements Unbinder {
  private ActivitySetTimeAct target;

  public ActivitySetTimeAct_ViewBinding(ActivitySetTimeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // layout change shows up when the binding is built rather than later as a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.startTimeShow = Utils.findRequiredViewAsType(source, R.id.start_time_show, "field 'startTimeShow'", TextView.class);
    target.startTimeSet = Utils.findRequiredViewAsType(source, R.id.start_time_set, "field 'startTimeSet'", RelativeLayout.class);
    target.endTimeShow = Utils.findRequiredViewAsType(source, R.id.end_time_show, "field 'endTimeShow'", TextView.class);
    target.endTimeSet = Utils.findRequiredViewAsType(source, R.id.end_time_set, "field 'endTimeSet'", RelativeLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Both wheels must be LoopView instances in the layout, not just any View.
    target.pickTimeStart = Utils.findRequiredViewAsType(source, R.id.pick_time_start, "field 'pickTimeStart'", LoopView.class);
    target.pickTimeEnd = Utils.findRequiredViewAsType(source, R.id.pick_time_end, "field 'pickTimeEnd'", LoopView.class);
  }

  @Override
  public void unbind() {
    ActivitySetTimeAct target = this.target;
    // Calling unbind twice fails here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // cleared.
    target.back = null;
    target.save = null;
    target.startTimeShow = null;
    target.startTimeSet = null;
    target.endTimeShow = null;
    target.endTimeSet = null;
    target.tip = null;
    target.pickTimeStart = null;
    target.pickTimeEnd = null;
  }
}
