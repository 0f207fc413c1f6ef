/*
 * Connects ExerciseSetTimeAct's save, list and distance fields to their views by id through
 * ButterKnife, and sets them back to null on unbind. Any missing or wrongly typed view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ExerciseSetTimeAct_ViewBinding implements Unbinder {
  private ExerciseSetTimeAct target;

  public ExerciseSetTimeAct_ViewBinding(ExerciseSetTimeAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another class.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.excerciseLv = Utils.findRequiredViewAsType(source, R.id.excercise_lv, "field 'excerciseLv'", ListView.class);
    target.etDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistance'", EditText.class);
  }

  @Override
  public void unbind() {
    ExerciseSetTimeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.excerciseLv = null;
    target.etDistance = null;
  }
}
