/*
 * Wires the views of a GPS sport screen into the fields of a ShowGPSAct, then releases them. The
 * constructor looks up each view by id under the given root view and assigns it to the matching
 * field of the target. unbind clears those same fields. The two field lists mirror each other, so
 * a view added to one must also be added to the other.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.ButtonSelectView;
import com.dorlebex.hitfit.ui.StartLayout;
import com.dorlebex.juowatch.R;

public class ShowGPSAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ShowGPSAct target;

  /**
   * source is the root of the inflated layout, and every lookup searches below it. The layout must
   * therefore contain all twenty-two ids, or construction stops at the first one that is missing.
   */
  public ShowGPSAct_ViewBinding(ShowGPSAct target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife raises an error naming the quoted field when the id is
    // absent or the view has another class. A layout change that drops or retypes a view therefore
    // fails here rather than later.
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sport_title, "field 'sportTitle'", TextView.class);
    target.gps = Utils.findRequiredViewAsType(source, R.id.gps, "field 'gps'", TextView.class);
    target.GPSValue = Utils.findRequiredViewAsType(source, R.id.GPS_value, "field 'GPSValue'", ImageView.class);
    target.sportSpeed = Utils.findRequiredViewAsType(source, R.id.sport_speed, "field 'sportSpeed'", TextView.class);
    target.sportCal = Utils.findRequiredViewAsType(source, R.id.sport_cal, "field 'sportCal'", TextView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'sportTime'", TextView.class);
    target.sportDataGps = Utils.findRequiredViewAsType(source, R.id.sport_data_gps, "field 'sportDataGps'", LinearLayout.class);
    target.sportDistance = Utils.findRequiredViewAsType(source, R.id.sport_distance, "field 'sportDistance'", TextView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    // ButtonSelectView and StartLayout are app view classes, so the cast also checks that the
    // layout declares one of these types or a subclass.
    target.buttonSelect = Utils.findRequiredViewAsType(source, R.id.button_select, "field 'buttonSelect'", ButtonSelectView.class);
    target.sportLayout = Utils.findRequiredViewAsType(source, R.id.sport_layout, "field 'sportLayout'", RelativeLayout.class);
    target.sportMaps = Utils.findRequiredViewAsType(source, R.id.sport_maps, "field 'sportMaps'", LinearLayout.class);
    target.ivMapsGps = Utils.findRequiredViewAsType(source, R.id.iv_maps_gps, "field 'ivMapsGps'", ImageView.class);
    target.mapsSpeed = Utils.findRequiredViewAsType(source, R.id.maps_speed, "field 'mapsSpeed'", TextView.class);
    target.mapsDistance = Utils.findRequiredViewAsType(source, R.id.maps_distance, "field 'mapsDistance'", TextView.class);
    target.mapsTime = Utils.findRequiredViewAsType(source, R.id.maps_time, "field 'mapsTime'", TextView.class);
    target.sportMapsTitle = Utils.findRequiredViewAsType(source, R.id.sport_maps_title, "field 'sportMapsTitle'", RelativeLayout.class);
    target.btnMaps = Utils.findRequiredViewAsType(source, R.id.btn_maps, "field 'btnMaps'", ImageView.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startView'", StartLayout.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    target.sportMapsGPS = Utils.findRequiredViewAsType(source, R.id.sport_maps_gps, "field 'sportMapsGPS'", RelativeLayout.class);
    target.ivMapsLocation = Utils.findRequiredViewAsType(source, R.id.iv_maps_location, "field 'ivMapsLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is set to null.
    ShowGPSAct target = this.target;
    // A second call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the activity from holding the views once the layout is torn
    // down.
    target.sportTitle = null;
    target.gps = null;
    target.GPSValue = null;
    target.sportSpeed = null;
    target.sportCal = null;
    target.sportTime = null;
    target.sportDataGps = null;
    target.sportDistance = null;
    target.llDistance = null;
    target.buttonSelect = null;
    target.sportLayout = null;
    target.sportMaps = null;
    target.ivMapsGps = null;
    target.mapsSpeed = null;
    target.mapsDistance = null;
    target.mapsTime = null;
    target.sportMapsTitle = null;
    target.btnMaps = null;
    target.startView = null;
    target.startLayout = null;
    target.sportMapsGPS = null;
    target.ivMapsLocation = null;
  }
}
