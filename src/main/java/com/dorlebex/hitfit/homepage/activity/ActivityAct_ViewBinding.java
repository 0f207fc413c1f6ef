/*
 * Binds the sixteen views of the activity-hours layout into the matching fields of an ActivityAct,
 * which calls ButterKnife.bind(this) in onCreate. No click listeners are attached here, because
 * ActivityAct registers its own in setupViews. The header text views are also absent, since the
 * activity inflates and finds those itself. unbind clears every field it assigned.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.DetailActivityChart;
import com.dorlebex.juowatch.R;

public class ActivityAct_ViewBinding implements Unbinder {
  private ActivityAct target;

  /**
   * source is the activity's content view; every lookup searches below it.
   */
  public ActivityAct_ViewBinding(ActivityAct target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, if the id is missing from the layout or
    // the view is not of the requested type.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", ImageView.class);
    target.homeSetting = Utils.findRequiredViewAsType(source, R.id.home_setting, "field 'homeSetting'", ImageView.class);
    target.activityChart = Utils.findRequiredViewAsType(source, R.id.activity_chart, "field 'activityChart'", DetailActivityChart.class);
    target.activitySun = Utils.findRequiredViewAsType(source, R.id.activity_sun, "field 'activitySun'", TextView.class);
    target.activityMon = Utils.findRequiredViewAsType(source, R.id.activity_mon, "field 'activityMon'", TextView.class);
    target.activityTue = Utils.findRequiredViewAsType(source, R.id.activity_tue, "field 'activityTue'", TextView.class);
    target.activityWed = Utils.findRequiredViewAsType(source, R.id.activity_wed, "field 'activityWed'", TextView.class);
    target.activityThu = Utils.findRequiredViewAsType(source, R.id.activity_thu, "field 'activityThu'", TextView.class);
    target.activityFri = Utils.findRequiredViewAsType(source, R.id.activity_fri, "field 'activityFri'", TextView.class);
    target.activitySat = Utils.findRequiredViewAsType(source, R.id.activity_sat, "field 'activitySat'", TextView.class);
    target.lvBottomActivity = Utils.findRequiredViewAsType(source, R.id.lv_bottom_activity, "field 'lvBottomActivity'", ListView.class);
    target.yTop = Utils.findRequiredViewAsType(source, R.id.y_top, "field 'yTop'", TextView.class);
    target.yCenter = Utils.findRequiredViewAsType(source, R.id.y_center, "field 'yCenter'", TextView.class);
    target.yBt = Utils.findRequiredViewAsType(source, R.id.y_bt, "field 'yBt'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAct target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields bound in the constructor are cleared; the header views and data lists stay
    // with the activity.
    target.imgLeft = null;
    target.tvTitle = null;
    target.timepicker = null;
    target.homeSetting = null;
    target.activityChart = null;
    target.activitySun = null;
    target.activityMon = null;
    target.activityTue = null;
    target.activityWed = null;
    target.activityThu = null;
    target.activityFri = null;
    target.activitySat = null;
    target.lvBottomActivity = null;
    target.yTop = null;
    target.yCenter = null;
    target.yBt = null;
  }
}
