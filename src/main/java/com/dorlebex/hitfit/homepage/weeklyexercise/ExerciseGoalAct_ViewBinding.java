/*
 * Copies the goal screen's swipe list, back image, title and right-hand text view into
 * ExerciseGoalAct's fields, and sets them back to null on unbind.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.SwipeListView;
import com.dorlebex.juowatch.R;

public class ExerciseGoalAct_ViewBinding implements Unbinder {
  private ExerciseGoalAct target;

  public ExerciseGoalAct_ViewBinding(ExerciseGoalAct target, View source) {
    this.target = target;

    // goal_list must be a SwipeListView in the layout, or the lookup throws and names goalList.
    target.goalList = Utils.findRequiredViewAsType(source, R.id.goal_list, "field 'goalList'", SwipeListView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseGoalAct target = this.target;
    // The target reference is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalList = null;
    target.imgLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
