/*
 * Binds each annotated view field of ProjectExcerciseAct to the view found by its id in a source
 * view, and sets those fields back to null on unbind.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Keeps the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class ProjectExcerciseAct_ViewBinding implements Unbinder {
  private ProjectExcerciseAct target;

  /**
   * Each lookup names the field in its string so a missing or wrongly typed view can be reported
   * by field; all thirteen bound fields are set here.
   */
  public ProjectExcerciseAct_ViewBinding(ProjectExcerciseAct target, View source) {
    this.target = target;

    target.exerciseStart = Utils.findRequiredViewAsType(source, R.id.exercise_start, "field 'exerciseStart'", ImageButton.class);
    target.exerciseSet = Utils.findRequiredViewAsType(source, R.id.exercise_set, "field 'exerciseSet'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.excerciseView = Utils.findRequiredViewAsType(source, R.id.excercise_view, "field 'excerciseView'", RelativeLayout.class);
    target.excerciseTop = Utils.findRequiredViewAsType(source, R.id.excercise_top, "field 'excerciseTop'", RelativeLayout.class);
    target.excerciseLv = Utils.findRequiredViewAsType(source, R.id.excercise_lv, "field 'excerciseLv'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.chartPager, "field 'viewPager'", ViewPager.class);
    target.llPagerNum = Utils.findRequiredViewAsType(source, R.id.ll_pager_num, "field 'llPagerNum'", LinearLayout.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProjectExcerciseAct target = this.target;
    // A second unbind throws instead of clearing again, because the target is dropped on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields means the throw above fires on any later
    // call.
    this.target = null;

    target.exerciseStart = null;
    target.exerciseSet = null;
    target.title = null;
    target.excerciseView = null;
    target.excerciseTop = null;
    target.excerciseLv = null;
    target.back = null;
    target.viewPager = null;
    target.llPagerNum = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.noDataView = null;
  }
}
