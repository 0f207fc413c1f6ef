/*
 * Assigns every @BindView field of DtHeartAct from the inflated view tree and nulls them again in
 * unbind. The constructor looks up each id under source and throws an error naming the field if a
 * view is missing or has the wrong type, so it must run after the layout is set.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.SportHeartChartView;
import com.dorlebex.juowatch.R;

public class DtHeartAct_ViewBinding implements Unbinder {
  private DtHeartAct target;

  public DtHeartAct_ViewBinding(DtHeartAct target, View source) {
    this.target = target;

    // The quoted text is only used in the error message when the id is absent or the view cannot
    // be cast.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.sportHeartChartView = Utils.findRequiredViewAsType(source, R.id.sport_heart_chart_view, "field 'sportHeartChartView'", SportHeartChartView.class);
    target.stepHeartLayout = Utils.findRequiredViewAsType(source, R.id.step_heart_layout, "field 'stepHeartLayout'", RelativeLayout.class);
    target.tagHeartRight = Utils.findRequiredViewAsType(source, R.id.tag_heart_right, "field 'tagHeartRight'", TextView.class);
  }

  @Override
  public void unbind() {
    DtHeartAct target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail instead of silently nulling fields
    // again.
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.tvRight = null;
    target.tvTime = null;
    target.sportHeartChartView = null;
    target.stepHeartLayout = null;
    target.tagHeartRight = null;
  }
}
