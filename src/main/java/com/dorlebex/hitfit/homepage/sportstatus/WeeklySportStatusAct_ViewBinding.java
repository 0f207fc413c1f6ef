/*
 * Connects the activity's annotated view fields to views found by id in the layout, and routes
 * clicks on the three top images to the activity's onClick through listeners that drop quick
 * repeat clicks. ButterKnife.bind in the activity's onCreate creates it. unbind clears the fields
 * and listeners and may run only once.
 */
package com.dorlebex.hitfit.homepage.sportstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.WeeklySportChart;
import com.dorlebex.juowatch.R;

public class WeeklySportStatusAct_ViewBinding implements Unbinder {
  private WeeklySportStatusAct target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View imgLeftView;
  private View imgPreView;
  private View imgNextView;

  public WeeklySportStatusAct_ViewBinding(final WeeklySportStatusAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // All three images forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pre, "field 'imgPre' and method 'onClick'");
    target.imgPre = Utils.castView(view, R.id.img_pre, "field 'imgPre'", ImageView.class);
    imgPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mainLayout'", RelativeLayout.class);
    target.dayWeek = Utils.findRequiredViewAsType(source, R.id.tv_which_week, "field 'dayWeek'", TextView.class);
    target.totalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'totalData'", TextView.class);
    target.homeSportLv = Utils.findRequiredViewAsType(source, R.id.home_sport_lv, "field 'homeSportLv'", ListView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart_weekly_sport, "field 'chart'", WeeklySportChart.class);
  }

  @Override
  public void unbind() {
    WeeklySportStatusAct target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.mainLayout = null;
    target.dayWeek = null;
    target.totalData = null;
    target.homeSportLv = null;
    target.chart = null;

    // Removing the listeners stops these views from holding references back to the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgPreView.setOnClickListener(null);
    imgPreView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
