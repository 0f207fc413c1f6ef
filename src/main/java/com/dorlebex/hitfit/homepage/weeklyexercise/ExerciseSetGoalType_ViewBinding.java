/*
 * Connects ExerciseSetGoalType's fourteen view fields to the views in a given layout through
 * ButterKnife, and disconnects them again. The constructor looks up each field's view by id and
 * checks its class. unbind clears the stored target and then sets every one of those fields to
 * null, so a binding can be undone only once.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ExerciseSetGoalType_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that is how a repeated unbind is
   * detected.
   */
  private ExerciseSetGoalType target;

  public ExerciseSetGoalType_ViewBinding(ExerciseSetGoalType target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has a different class, so every one of these views must exist in
    // whichever layout the activity set.
    target.tvTimeDistance = Utils.findRequiredViewAsType(source, R.id.tv_time_distance, "field 'tvTimeDistance'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
    target.enterImg = Utils.findRequiredViewAsType(source, R.id.enter_img, "field 'enterImg'", ImageView.class);
    target.selectResult = Utils.findRequiredViewAsType(source, R.id.select_result, "field 'selectResult'", TextView.class);
    target.selectGoal = Utils.findRequiredViewAsType(source, R.id.select_goal, "field 'selectGoal'", RelativeLayout.class);
    target.enterImg1 = Utils.findRequiredViewAsType(source, R.id.enter_img1, "field 'enterImg1'", ImageView.class);
    target.selectResultValue = Utils.findRequiredViewAsType(source, R.id.select_result_value, "field 'selectResultValue'", TextView.class);
    target.selectGoalValue = Utils.findRequiredViewAsType(source, R.id.select_goal_value, "field 'selectGoalValue'", RelativeLayout.class);
    target.weekList = Utils.findRequiredViewAsType(source, R.id.weekList, "field 'weekList'", ListView.class);
    target.weekSelect = Utils.findRequiredViewAsType(source, R.id.week_select, "field 'weekSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseSetGoalType target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields the constructor filled are cleared here, so the activity no longer refers to
    // the layout's views after unbind.
    target.tvTimeDistance = null;
    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.tvRight = null;
    target.enterImg = null;
    target.selectResult = null;
    target.selectGoal = null;
    target.enterImg1 = null;
    target.selectResultValue = null;
    target.selectGoalValue = null;
    target.weekList = null;
    target.weekSelect = null;
  }
}
