/*
 * Binds the header, chart and navigation views of a DailySportStatusAct by id and routes
 * back-arrow clicks to its onClick. The constructor assigns each field and attaches the click
 * listener. unbind clears the fields and detaches that listener, throwing if it is called twice.
 * Each required lookup fails with the quoted description when its id is absent or the view has
 * another type.
 */
package com.dorlebex.hitfit.homepage.sportstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.DailySportChart;
import com.dorlebex.juowatch.R;

public class DailySportStatusAct_ViewBinding implements Unbinder {
  private DailySportStatusAct target;

  /**
   * Kept so that unbind can remove the listener from the same view after the target's field has
   * been cleared.
   */
  private View backView;

  public DailySportStatusAct_ViewBinding(final DailySportStatusAct target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTopChartSportsDetails = Utils.findRequiredViewAsType(source, R.id.fl_top_chart_sports_details, "field 'flTopChartSportsDetails'", RelativeLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.sportsNum = Utils.findRequiredViewAsType(source, R.id.sports_num, "field 'sportsNum'", TextView.class);
    target.sportsNumGood = Utils.findRequiredViewAsType(source, R.id.sports_num_good, "field 'sportsNumGood'", ImageView.class);
    View view;
    // Looked up once as a plain View and then cast for the field, so the same object both fills
    // back and receives the listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener ignores clicks that follow too quickly after the previous
    // one, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", TextView.class);
    target.dailySportChart = Utils.findRequiredViewAsType(source, R.id.daily_sport_chart, "field 'dailySportChart'", DailySportChart.class);
  }

  @Override
  public void unbind() {
    DailySportStatusAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flTopChartSportsDetails = null;
    target.ivType = null;
    target.tvUnit = null;
    target.sportsNum = null;
    target.sportsNumGood = null;
    target.back = null;
    target.imgPre = null;
    target.imgNext = null;
    target.emptyTip = null;
    target.dailySportChart = null;

    // Removing the listener releases its hold on the target, which the anonymous class captured
    // through the final constructor parameter.
    backView.setOnClickListener(null);
    backView = null;
  }
}
