/*
 * Copies every view of the exercise record screen into ExerciseRecord's fields in one pass of the
 * constructor, and sets each of them back to null on unbind. Every view is required: a missing id,
 * or a view of the wrong class, makes the constructor throw with the field's name. The layout and
 * this field list must therefore change together. unbind works only once on each binding object.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.MyMapFrameLayout;
import com.dorlebex.hitfit.ui.MyScrollView;
import com.dorlebex.hitfit.ui.RecordAtitudeChart;
import com.dorlebex.hitfit.ui.RecordHeartChart;
import com.dorlebex.hitfit.ui.RecordKcalChart;
import com.dorlebex.juowatch.R;

public class ExerciseRecord_ViewBinding implements Unbinder {
  private ExerciseRecord target;

  public ExerciseRecord_ViewBinding(ExerciseRecord target, View source) {
    this.target = target;

    // The title text and the distance, time and speed texts come from the exercise_record_tile,
    // _distance, _time and _speed ids.
    target.exerciseRecordTile = Utils.findRequiredViewAsType(source, R.id.exercise_record_tile, "field 'exerciseRecordTile'", TextView.class);
    target.exerciseRecordDistance = Utils.findRequiredViewAsType(source, R.id.exercise_record_distance, "field 'exerciseRecordDistance'", TextView.class);
    target.exerciseRecordTime = Utils.findRequiredViewAsType(source, R.id.exercise_record_time, "field 'exerciseRecordTime'", TextView.class);
    target.exerciseRecordSpeed = Utils.findRequiredViewAsType(source, R.id.exercise_record_speed, "field 'exerciseRecordSpeed'", TextView.class);
    // The map container is looked up as MyMapFrameLayout, so the layout must use that class or a
    // subclass of it.
    target.exerciseRecordMap = Utils.findRequiredViewAsType(source, R.id.exercise_record_map, "field 'exerciseRecordMap'", MyMapFrameLayout.class);
    target.distanceImg = Utils.findRequiredViewAsType(source, R.id.distance_img, "field 'distanceImg'", ImageView.class);
    // Two pairs of per-kilometre speed and distance text views, with the image from
    // exercise_record_km_speed_img bound between them.
    target.exerciseRecordKmSpeed1 = Utils.findRequiredViewAsType(source, R.id.exercise_record_km_speed1, "field 'exerciseRecordKmSpeed1'", TextView.class);
    target.exerciseRecordKm1 = Utils.findRequiredViewAsType(source, R.id.exercise_record_km1, "field 'exerciseRecordKm1'", TextView.class);
    target.exerciseRecordKmSpeed2 = Utils.findRequiredViewAsType(source, R.id.exercise_record_km_speed2, "field 'exerciseRecordKmSpeed2'", TextView.class);
    target.exerciseRecordKmSpeedImg = Utils.findRequiredViewAsType(source, R.id.exercise_record_km_speed_img, "field 'exerciseRecordKmSpeedImg'", ImageView.class);
    target.exerciseRecordKm2 = Utils.findRequiredViewAsType(source, R.id.exercise_record_km2, "field 'exerciseRecordKm2'", TextView.class);
    // peakView, aerobicView, fatBurnView and naixinView use findRequiredView with no class. They
    // are bound as plain View with no type check, and each is paired with a time text view.
    target.peakView = Utils.findRequiredView(source, R.id.peak_view, "field 'peakView'");
    target.peakTime = Utils.findRequiredViewAsType(source, R.id.peak_time, "field 'peakTime'", TextView.class);
    target.aerobicView = Utils.findRequiredView(source, R.id.aerobic_view, "field 'aerobicView'");
    target.aerobicTime = Utils.findRequiredViewAsType(source, R.id.aerobic_time, "field 'aerobicTime'", TextView.class);
    target.fatBurnView = Utils.findRequiredView(source, R.id.fatBurn_view, "field 'fatBurnView'");
    target.fatBurnTime = Utils.findRequiredViewAsType(source, R.id.fatBurn_time, "field 'fatBurnTime'", TextView.class);
    target.exerciseRecordHeartnum = Utils.findRequiredViewAsType(source, R.id.exercise_record_heartnum, "field 'exerciseRecordHeartnum'", TextView.class);
    // The heart chart must be a RecordHeartChart. The heart number text next to it is a plain
    // TextView.
    target.exerciseRecordHeartChar = Utils.findRequiredViewAsType(source, R.id.exercise_record_heartChar, "field 'exerciseRecordHeartChar'", RecordHeartChart.class);
    target.exerciseRecordKcalMimnute = Utils.findRequiredViewAsType(source, R.id.exercise_record_kcal_mimnute, "field 'exerciseRecordKcalMimnute'", TextView.class);
    target.exerciseRecordKcalNum = Utils.findRequiredViewAsType(source, R.id.exercise_record_kcal_num, "field 'exerciseRecordKcalNum'", TextView.class);
    // The kcal chart requires RecordKcalChart. The two kcal text views above it are plain
    // TextViews.
    target.exerciseRecordKcalChar = Utils.findRequiredViewAsType(source, R.id.exercise_record_kcalChar, "field 'exerciseRecordKcalChar'", RecordKcalChart.class);
    target.exerciseRecordBack = Utils.findRequiredViewAsType(source, R.id.exercise_record_back, "field 'exerciseRecordBack'", ImageView.class);
    target.naixinView = Utils.findRequiredView(source, R.id.naixin_view, "field 'naixinView'");
    target.naixinTime = Utils.findRequiredViewAsType(source, R.id.naixin_time, "field 'naixinTime'", TextView.class);
    // Some field names differ from their ids: pLayout comes from p_layout, and the upload text
    // view from exercise_record_upload. Search by id when tracing a view from the layout.
    target.pLayout = Utils.findRequiredViewAsType(source, R.id.p_layout, "field 'pLayout'", FrameLayout.class);
    target.nullMapText = Utils.findRequiredViewAsType(source, R.id.null_map_text, "field 'nullMapText'", TextView.class);
    target.sportCalRecordView = Utils.findRequiredViewAsType(source, R.id.sport_cal_record_view, "field 'sportCalRecordView'", LinearLayout.class);
    target.isScreenFull = Utils.findRequiredViewAsType(source, R.id.is_screen_full, "field 'isScreenFull'", ImageView.class);
    target.belowMapView = Utils.findRequiredViewAsType(source, R.id.below_map_view, "field 'belowMapView'", LinearLayout.class);
    target.stravaUpload = Utils.findRequiredViewAsType(source, R.id.exercise_record_upload, "field 'stravaUpload'", TextView.class);
    // sport_view must be a MyScrollView, and map_share_img and share_btn must both be ImageViews.
    target.sportView = Utils.findRequiredViewAsType(source, R.id.sport_view, "field 'sportView'", MyScrollView.class);
    target.mapShareImg = Utils.findRequiredViewAsType(source, R.id.map_share_img, "field 'mapShareImg'", ImageView.class);
    // The altitude chart requires RecordAtitudeChart. The rising and highest elevation values are
    // TextViews, and sport_atitude_record_view is a LinearLayout.
    target.exerciseRecordAtitudeChar = Utils.findRequiredViewAsType(source, R.id.exercise_record_atitude_char, "field 'exerciseRecordAtitudeChar'", RecordAtitudeChart.class);
    target.risingElevation = Utils.findRequiredViewAsType(source, R.id.rising_elevation, "field 'risingElevation'", TextView.class);
    target.highestElevation = Utils.findRequiredViewAsType(source, R.id.highest_elevation, "field 'highestElevation'", TextView.class);
    target.sportAtitudeRecordView = Utils.findRequiredViewAsType(source, R.id.sport_atitude_record_view, "field 'sportAtitudeRecordView'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExerciseRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the check above instead
    // of clearing the fields twice.
    this.target = null;

    // Every field set in the constructor is cleared here in the same order. A binding added above
    // needs a matching line here.
    target.exerciseRecordTile = null;
    target.exerciseRecordDistance = null;
    target.exerciseRecordTime = null;
    target.exerciseRecordSpeed = null;
    target.exerciseRecordMap = null;
    target.distanceImg = null;
    target.exerciseRecordKmSpeed1 = null;
    target.exerciseRecordKm1 = null;
    target.exerciseRecordKmSpeed2 = null;
    target.exerciseRecordKmSpeedImg = null;
    target.exerciseRecordKm2 = null;
    target.peakView = null;
    target.peakTime = null;
    target.aerobicView = null;
    target.aerobicTime = null;
    target.fatBurnView = null;
    target.fatBurnTime = null;
    target.exerciseRecordHeartnum = null;
    target.exerciseRecordHeartChar = null;
    target.exerciseRecordKcalMimnute = null;
    target.exerciseRecordKcalNum = null;
    target.exerciseRecordKcalChar = null;
    target.exerciseRecordBack = null;
    target.naixinView = null;
    target.naixinTime = null;
    target.pLayout = null;
    target.nullMapText = null;
    target.sportCalRecordView = null;
    target.isScreenFull = null;
    target.belowMapView = null;
    target.stravaUpload = null;
    target.sportView = null;
    target.mapShareImg = null;
    target.exerciseRecordAtitudeChar = null;
    target.risingElevation = null;
    target.highestElevation = null;
    target.sportAtitudeRecordView = null;
    target.shareBtn = null;
  }
}
