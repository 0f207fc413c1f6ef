/*
 * Binds the ten views of a GpsRecordAct to its fields by resource id and clears them again on
 * unbind. The constructor must run after the target's layout is in place. Unbind may then be
 * called once, because a second call finds the stored target gone and throws.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class GpsRecordAct_ViewBinding implements Unbinder {
  private GpsRecordAct target;

  /**
   * Each lookup is required. A missing id or a view of another class makes Utils fail here with
   * the field named in its message, so the layout and the field types must stay in step.
   */
  public GpsRecordAct_ViewBinding(GpsRecordAct target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ivMapsGone = Utils.findRequiredViewAsType(source, R.id.iv_maps_gone, "field 'ivMapsGone'", ImageView.class);
    target.ivMapsLocation = Utils.findRequiredViewAsType(source, R.id.iv_maps_location, "field 'ivMapsLocation'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.valueSpeed = Utils.findRequiredViewAsType(source, R.id.value_speed, "field 'valueSpeed'", TextView.class);
    target.valueCal = Utils.findRequiredViewAsType(source, R.id.value_cal, "field 'valueCal'", TextView.class);
    target.valueTime = Utils.findRequiredViewAsType(source, R.id.value_time, "field 'valueTime'", TextView.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GpsRecordAct target = this.target;
    // The stored target is cleared before the fields are, so a repeated unbind throws instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.time = null;
    target.ivMapsGone = null;
    target.ivMapsLocation = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.valueSpeed = null;
    target.valueCal = null;
    target.valueTime = null;
    target.llContext = null;
  }
}
