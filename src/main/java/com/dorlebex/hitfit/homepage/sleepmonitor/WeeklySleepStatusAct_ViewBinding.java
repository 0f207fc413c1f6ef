/*
 * Connects WeeklySleepStatusAct's eight view fields to views found in a source hierarchy. No click
 * listeners are set here, because the activity sets them itself in initWeek. unbind nulls the same
 * fields. It can run once, and a second call throws.
 */
package com.dorlebex.hitfit.homepage.sleepmonitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.WeeklySleepChart;
import com.dorlebex.juowatch.R;

public class WeeklySleepStatusAct_ViewBinding implements Unbinder {
  private WeeklySleepStatusAct target;

  /**
   * Each lookup throws if its id is missing or the view is not of the given class. The string
   * names the field in that error.
   */
  public WeeklySleepStatusAct_ViewBinding(WeeklySleepStatusAct target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.dayWeek = Utils.findRequiredViewAsType(source, R.id.day_week, "field 'dayWeek'", TextView.class);
    target.sleepWeekHour = Utils.findRequiredViewAsType(source, R.id.sleep_week_hour, "field 'sleepWeekHour'", TextView.class);
    target.homeSportLv = Utils.findRequiredViewAsType(source, R.id.home_sport_lv, "field 'homeSportLv'", ListView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart_weekly_sleep, "field 'chart'", WeeklySleepChart.class);
  }

  @Override
  public void unbind() {
    WeeklySleepStatusAct target = this.target;
    // Nulling target before the fields makes a repeated unbind fail at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.dayWeek = null;
    target.sleepWeekHour = null;
    target.homeSportLv = null;
    target.chart = null;
  }
}
