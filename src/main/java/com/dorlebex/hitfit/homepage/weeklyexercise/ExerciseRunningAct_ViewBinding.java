/*
 * Connects ExerciseRunningAct's view fields to the views in a given layout through ButterKnife,
 * and disconnects them again. The constructor fills every field from the source view. unbind drops
 * the target and sets the same fields to null, so it can run only once per binding.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ExerciseRunningAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ExerciseRunningAct target;

  public ExerciseRunningAct_ViewBinding(ExerciseRunningAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is not in source or
    // the view is not of the given class, so a layout without one of these views fails here.
    target.exerciseTim = Utils.findRequiredViewAsType(source, R.id.exercise_tim, "field 'exerciseTim'", TextView.class);
    target.exerciseSpeed = Utils.findRequiredViewAsType(source, R.id.exercise_speed, "field 'exerciseSpeed'", TextView.class);
    target.runContinue = Utils.findRequiredViewAsType(source, R.id.run_continue, "field 'runContinue'", LinearLayout.class);
    target.runDone = Utils.findRequiredViewAsType(source, R.id.run_done, "field 'runDone'", LinearLayout.class);
    target.bottomLayoutB = Utils.findRequiredViewAsType(source, R.id.bottomLayout_b, "field 'bottomLayoutB'", FrameLayout.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", ImageView.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseRunningAct target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same seven fields the constructor filled, so after unbind the activity no
    // longer refers to the views.
    target.exerciseTim = null;
    target.exerciseSpeed = null;
    target.runContinue = null;
    target.runDone = null;
    target.bottomLayoutB = null;
    target.pause = null;
    target.fram = null;
  }
}
