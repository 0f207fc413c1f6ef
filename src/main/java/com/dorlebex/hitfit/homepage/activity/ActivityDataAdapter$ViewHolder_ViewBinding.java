/*
 * Connects the five views of one activity list row to the fields of a given
 * ActivityDataAdapter.ViewHolder, and later clears them again. The constructor looks up each view
 * by id inside the row view and writes it into the holder. unbind clears the same fields, and it
 * can run only once per binding.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ActivityDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityDataAdapter.ViewHolder target;

  public ActivityDataAdapter$ViewHolder_ViewBinding(ActivityDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted field name is used in that error message.
    target.activityTitleTime = Utils.findRequiredViewAsType(source, R.id.activity_title_time, "field 'activityTitleTime'", TextView.class);
    target.activityTitleNumber = Utils.findRequiredViewAsType(source, R.id.activity_title_number, "field 'activityTitleNumber'", TextView.class);
    target.llActivityTitle = Utils.findRequiredViewAsType(source, R.id.ll_activity_title, "field 'llActivityTitle'", RelativeLayout.class);
    target.activityDataTime = Utils.findRequiredViewAsType(source, R.id.activity_data_time, "field 'activityDataTime'", TextView.class);
    target.activityDataNumber = Utils.findRequiredViewAsType(source, R.id.activity_data_number, "field 'activityDataNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityDataAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than doing nothing, because target was already set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleTime = null;
    target.activityTitleNumber = null;
    target.llActivityTitle = null;
    target.activityDataTime = null;
    target.activityDataNumber = null;
  }
}
