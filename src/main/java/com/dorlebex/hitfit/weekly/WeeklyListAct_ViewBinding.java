/*
 * Connects a WeeklyListAct to the views of its inflated layout. The constructor finds each
 * required view under source by id, casts it to the field's widget type and stores it on the
 * target. Five of these views (the left image and the step, distance, calorie and sleep panels)
 * also get click listeners that all call target.onViewClicked. The binder keeps the target and
 * those five raw views so that unbind can null every target field and detach the listeners, and
 * unbind may run only once.
 */
package com.dorlebex.hitfit.weekly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class WeeklyListAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private WeeklyListAct target;

  /**
   * Raw clickable views are kept apart from the target's fields so unbind can still detach their
   * listeners after nulling those fields; the next four fields serve the same purpose.
   */
  private View viewImgLeft;

  private View viewLayStep;

  private View viewLayDistance;

  private View viewLayCal;

  private View viewLaySleep;

  /**
   * Each lookup throws IllegalStateException, naming the field from its description string, when
   * the id is absent from source, so the layout must contain every id below. A view of the wrong
   * class fails in the cast the same way, and no binding step depends on another.
   */
  public WeeklyListAct_ViewBinding(final WeeklyListAct target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first and then cast, because the uncast reference is also needed for
    // the listener and for viewImgLeft.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click on any
    // debounced view is being handled, until its re-enable runs on the next pass of the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, so the one handler shared by all five click sources can tell them
        // apart by its id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tv_dayOfWeek, "field 'tvDayOfWeek'", TextView.class);
    target.tvDatePassive = Utils.findRequiredViewAsType(source, R.id.tv_datePassive, "field 'tvDatePassive'", TextView.class);
    target.tvDayOfWeekPassive = Utils.findRequiredViewAsType(source, R.id.tv_dayOfWeekPassive, "field 'tvDayOfWeekPassive'", TextView.class);
    target.ivWeeklystate = Utils.findRequiredViewAsType(source, R.id.iv_weeklystate, "field 'ivWeeklystate'", ImageView.class);
    target.tvCompareWitchLastWeek = Utils.findRequiredViewAsType(source, R.id.tv_compareWitchLastWeek, "field 'tvCompareWitchLastWeek'", TextView.class);
    target.lyCompareWithLast = Utils.findRequiredViewAsType(source, R.id.ly_compareWithLast, "field 'lyCompareWithLast'", LinearLayout.class);
    target.tvValueOfStep = Utils.findRequiredViewAsType(source, R.id.tv_valueOfStep, "field 'tvValueOfStep'", TextView.class);
    target.tvAverageOfStep = Utils.findRequiredViewAsType(source, R.id.tv_averageOfStep, "field 'tvAverageOfStep'", TextView.class);
    target.tvBestStep = Utils.findRequiredViewAsType(source, R.id.tv_bestStep, "field 'tvBestStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_Step, "field 'layStep' and method 'onViewClicked'");
    target.layStep = Utils.castView(view, R.id.lay_Step, "field 'layStep'", LinearLayout.class);
    viewLayStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvValueOfDistance = Utils.findRequiredViewAsType(source, R.id.tv_valueOfDistance, "field 'tvValueOfDistance'", TextView.class);
    target.tvAverageOfDistance = Utils.findRequiredViewAsType(source, R.id.tv_averageOfDistance, "field 'tvAverageOfDistance'", TextView.class);
    target.tvBestDistance = Utils.findRequiredViewAsType(source, R.id.tv_bestDistance, "field 'tvBestDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_Distance, "field 'layDistance' and method 'onViewClicked'");
    target.layDistance = Utils.castView(view, R.id.lay_Distance, "field 'layDistance'", LinearLayout.class);
    viewLayDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvValueOfCal = Utils.findRequiredViewAsType(source, R.id.tv_valueOfCal, "field 'tvValueOfCal'", TextView.class);
    target.tvAverageOfCal = Utils.findRequiredViewAsType(source, R.id.tv_averageOfCal, "field 'tvAverageOfCal'", TextView.class);
    target.tvBestCal = Utils.findRequiredViewAsType(source, R.id.tv_bestCal, "field 'tvBestCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_Cal, "field 'layCal' and method 'onViewClicked'");
    target.layCal = Utils.castView(view, R.id.lay_Cal, "field 'layCal'", LinearLayout.class);
    viewLayCal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.lyDetailOfWeekly = Utils.findRequiredViewAsType(source, R.id.ly_detailOfWeekly, "field 'lyDetailOfWeekly'", LinearLayout.class);
    target.tvTotalSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_totalSleepHour, "field 'tvTotalSleepHour'", TextView.class);
    target.tvTotalSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_totalSleepMin, "field 'tvTotalSleepMin'", TextView.class);
    target.tvAvgSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_avgSleepHour, "field 'tvAvgSleepHour'", TextView.class);
    target.tvAvgSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_avgSleepMin, "field 'tvAvgSleepMin'", TextView.class);
    target.tvBest = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'tvBest'", TextView.class);
    target.tvBestSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_bestSleepHour, "field 'tvBestSleepHour'", TextView.class);
    target.tvBestSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_bestSleepMin, "field 'tvBestSleepMin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_Sleep, "field 'laySleep' and method 'onViewClicked'");
    target.laySleep = Utils.castView(view, R.id.lay_Sleep, "field 'laySleep'", LinearLayout.class);
    viewLaySleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWeekState = Utils.findRequiredViewAsType(source, R.id.tv_weekState, "field 'tvWeekState'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the rest of the method can still reach the
    // target while a repeated unbind sees null and throws.
    WeeklyListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views of a layout being torn down;
    // target code that reads these fields afterwards gets null.
    target.imgLeft = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvDayOfWeek = null;
    target.tvDatePassive = null;
    target.tvDayOfWeekPassive = null;
    target.ivWeeklystate = null;
    target.tvCompareWitchLastWeek = null;
    target.lyCompareWithLast = null;
    target.tvValueOfStep = null;
    target.tvAverageOfStep = null;
    target.tvBestStep = null;
    target.layStep = null;
    target.tvValueOfDistance = null;
    target.tvAverageOfDistance = null;
    target.tvBestDistance = null;
    target.layDistance = null;
    target.tvValueOfCal = null;
    target.tvAverageOfCal = null;
    target.tvBestCal = null;
    target.layCal = null;
    target.imgPre = null;
    target.imgNext = null;
    target.save = null;
    target.lyDetailOfWeekly = null;
    target.tvTotalSleepHour = null;
    target.tvTotalSleepMin = null;
    target.tvAvgSleepHour = null;
    target.tvAvgSleepMin = null;
    target.tvBest = null;
    target.tvBestSleepHour = null;
    target.tvBestSleepMin = null;
    target.laySleep = null;
    target.tvWeekState = null;
    target.tvStartDate = null;
    target.tvEndDate = null;

    // Each anonymous listener captures target, so detaching them breaks the path from the views
    // back to the activity. All five fields are set here, because a constructor that returned has
    // bound every one of them.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewLayStep.setOnClickListener(null);
    viewLayStep = null;
    viewLayDistance.setOnClickListener(null);
    viewLayDistance = null;
    viewLayCal.setOnClickListener(null);
    viewLayCal = null;
    viewLaySleep.setOnClickListener(null);
    viewLaySleep = null;
  }
}
