package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ProjectExcerciseEntity;
import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitcommon.model.GpsModel;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.db.HtLocationDataDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDetailDao;
import com.dorlebex.hitfit.track.export.FitExporter;
import com.dorlebex.hitfit.track.load.TrackLoader;
import com.dorlebex.hitfit.track.load.TrackPoint;
import com.dorlebex.hitfit.ui.MyMapFrameLayout;
import com.dorlebex.hitfit.ui.MyScrollView;
import com.dorlebex.hitfit.ui.RecordAtitudeChart;
import com.dorlebex.hitfit.ui.RecordHeartChart;
import com.dorlebex.hitfit.ui.RecordKcalChart;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.coord.CoordTransform;
import com.dorlebex.hitfit.utils.coord.CoordinatePair;
import com.dorlebex.juowatch.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One exercise record of the watch, opened from the timeline ("data", a TimeLineDetailEntity) or
 * the weekly exercise list ("value", a ProjectExcerciseEntity). The totals come with the entity;
 * track, heart rate, calories and altitude are read by device id and sport id (the record's id in
 * ht_sport_type_item, which the watch parser gives the location and detail rows it saves).
 */
public class ExerciseRecord extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.exercise_record_tile)
    TextView exerciseRecordTile;
    @BindView(R.id.exercise_record_distance)
    TextView exerciseRecordDistance;
    @BindView(R.id.exercise_record_time)
    TextView exerciseRecordTime;
    @BindView(R.id.exercise_record_speed)
    TextView exerciseRecordSpeed;
    @BindView(R.id.exercise_record_map)
    MyMapFrameLayout exerciseRecordMap;
    @BindView(R.id.distance_img)
    ImageView distanceImg;
    @BindView(R.id.exercise_record_km_speed1)
    TextView exerciseRecordKmSpeed1;
    @BindView(R.id.exercise_record_km1)
    TextView exerciseRecordKm1;
    @BindView(R.id.exercise_record_km_speed2)
    TextView exerciseRecordKmSpeed2;
    @BindView(R.id.exercise_record_km_speed_img)
    ImageView exerciseRecordKmSpeedImg;
    @BindView(R.id.exercise_record_km2)
    TextView exerciseRecordKm2;
    @BindView(R.id.peak_view)
    View peakView;
    @BindView(R.id.peak_time)
    TextView peakTime;
    @BindView(R.id.aerobic_view)
    View aerobicView;
    @BindView(R.id.aerobic_time)
    TextView aerobicTime;
    @BindView(R.id.fatBurn_view)
    View fatBurnView;
    @BindView(R.id.fatBurn_time)
    TextView fatBurnTime;
    @BindView(R.id.exercise_record_heartnum)
    TextView exerciseRecordHeartnum;
    @BindView(R.id.exercise_record_heartChar)
    RecordHeartChart exerciseRecordHeartChar;
    @BindView(R.id.exercise_record_kcal_mimnute)
    TextView exerciseRecordKcalMimnute;
    @BindView(R.id.exercise_record_kcal_num)
    TextView exerciseRecordKcalNum;
    @BindView(R.id.exercise_record_kcalChar)
    RecordKcalChart exerciseRecordKcalChar;
    @BindView(R.id.exercise_record_back)
    ImageView exerciseRecordBack;
    @BindView(R.id.naixin_view)
    View naixinView;
    @BindView(R.id.naixin_time)
    TextView naixinTime;
    @BindView(R.id.p_layout)
    FrameLayout pLayout;
    @BindView(R.id.null_map_text)
    TextView nullMapText;
    @BindView(R.id.sport_cal_record_view)
    LinearLayout sportCalRecordView;
    @BindView(R.id.is_screen_full)
    ImageView isScreenFull;
    @BindView(R.id.below_map_view)
    LinearLayout belowMapView;
    @BindView(R.id.exercise_record_upload)
    TextView stravaUpload;
    @BindView(R.id.sport_view)
    MyScrollView sportView;
    @BindView(R.id.map_share_img)
    ImageView mapShareImg;
    @BindView(R.id.exercise_record_atitude_char)
    RecordAtitudeChart exerciseRecordAtitudeChar;
    @BindView(R.id.rising_elevation)
    TextView risingElevation;
    @BindView(R.id.highest_elevation)
    TextView highestElevation;
    @BindView(R.id.sport_atitude_record_view)
    LinearLayout sportAtitudeRecordView;
    @BindView(R.id.share_btn)
    ImageView shareBtn;

    // The record, from either extra.
    private int sportId;
    private int sportType;
    private String date = "";
    private int startMinute;        // minute of the day
    private int durationMinutes;
    private double distance;        // metres
    private double speed;           // pace in s/km, or m/h for the speed types
    private float calories;
    private int avgHr;
    private String deviceId;

    private GoogleMap googleMap;
    private List<GpsModel> gpsPoints = new ArrayList<>();
    private int mapHeight;
    private boolean mapFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_record);
        ButterKnife.bind(this);

        deviceId = HitFitUtils.defaultIfEmpty(HitFitUtils.getBluetoothDeviceId(), "");
        readRecord();
        showSummary();
        showSplits();
        showHeartRate();
        showCalories();
        showAltitude();
        initMap();

        exerciseRecordBack.setOnClickListener(this);
        isScreenFull.setOnClickListener(this);
        stravaUpload.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    private void readRecord() {
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof TimeLineDetailEntity) {
            TimeLineDetailEntity entity = (TimeLineDetailEntity) data;
            sportId = entity.getId();
            sportType = entity.getSportType();
            date = HitFitUtils.defaultIfEmpty(entity.getDate(), "");
            startMinute = toInt(entity.getStartTime());
            durationMinutes = entity.getDuration();
            distance = entity.getSportsDistance();
            speed = entity.getSportsSpeed();
            calories = entity.getCalories();
            avgHr = entity.getAvgHr();
        } else {
            ProjectExcerciseEntity entity = (ProjectExcerciseEntity) getIntent().getSerializableExtra("value");
            if (entity == null) {
                return;
            }
            sportId = entity.getId();
            sportType = toInt(entity.getSportsType());
            date = HitFitUtils.defaultIfEmpty(entity.getDate(), "");
            startMinute = entity.getStartTime();
            durationMinutes = toInt(entity.getSportstime());
            distance = entity.getSportsdistance();
            speed = entity.getSportsSpeed();
            calories = (float) entity.getCalorie();
            avgHr = entity.getAvgHr();
        }
    }

    /**
     * Numbers the entities carry as text; anything unreadable counts as 0.
     */
    private static int toInt(String text) {
        try {
            return HitFitUtils.parseIntSafe(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Walking, running and trail running show a pace; riding, climbing and indoor running a speed,
     * except on the G703, as in the weekly exercise list.
     */
    private boolean showsSpeed() {
        return (sportType == 2 || sportType == 3 || sportType == 4) && !HitFitUtils.isG703Device();
    }

    private void showSummary() {
        boolean metric = HitFitUtils.isMetricUnitSetting();
        exerciseRecordTile.setText(HitFitUtils.getExerciseName(this, sportType) + "  " + date + " "
                + DateUtils.formatMinutesAsTime(startMinute % 1440));
        double km = distance / 1000;
        exerciseRecordDistance.setText(HitFitUtils.roundDoubleOr(metric ? km : km * KM_TO_MILE, 2, 0)
                + (metric ? " km" : " mi"));
        exerciseRecordTime.setText(DateUtils.formatDuration(durationMinutes * 60.0));
        if (showsSpeed()) {
            double perHour = speed / 1000;
            exerciseRecordSpeed.setText(HitFitUtils.roundDoubleAlt(metric ? perHour : perHour * KM_TO_MILE, 1, 0)
                    + (metric ? " km/h" : " mi/h"));
        } else {
            exerciseRecordSpeed.setText(formatPace(metric ? speed : speed / KM_TO_MILE));
        }
        exerciseRecordHeartnum.setText(String.valueOf(avgHr));
        exerciseRecordKcalNum.setText(String.valueOf((int) calories));
        exerciseRecordKcalMimnute.setText(durationMinutes > 0
                ? HitFitUtils.roundFloatOr(calories / durationMinutes, 1, 0) + " kcal/min" : "--");
    }

    private static final double KM_TO_MILE = 0.6213712;

    private String formatPace(double secondsPerUnit) {
        String unit = HitFitUtils.isMetricUnitSetting() ? " /km" : " /mi";
        return HitFitUtils.formatDuration((int) secondsPerUnit) + unit;
    }

    /**
     * Time labels for a chart: n evenly spread clock times from the start to the end of the
     * record.
     */
    private String[] timeLabels(int n) {
        String[] labels = new String[n];
        for (int i = 0; i < n; i++) {
            int minute = startMinute + durationMinutes * i / (n - 1);
            labels[i] = DateUtils.formatMinutesAsTime(minute % 1440);
        }
        return labels;
    }

    /**
     * Fastest and slowest whole kilometre (or mile) of the track, from its timed points.
     */
    private void showSplits() {
        double unitMetres = HitFitUtils.isMetricUnitSetting() ? 1000 : 1000 / KM_TO_MILE;
        TreeMap<Long, TrackPoint> track = TrackLoader.sharedInstance().loadTrack(deviceId, sportId);
        List<Long> splitSeconds = new ArrayList<>();
        double metres = 0;
        double lastLat = 0, lastLon = 0;
        long splitStart = -1;
        boolean hasLast = false;
        for (Map.Entry<Long, TrackPoint> entry : track.entrySet()) {
            TrackPoint point = entry.getValue();
            if (point.getLatitude() == 0 && point.getLongitude() == 0) {
                continue;
            }
            // TrackLoader keeps the position in semicircles.
            double lat = point.getLatitude() / SEMICIRCLES_PER_DEGREE;
            double lon = point.getLongitude() / SEMICIRCLES_PER_DEGREE;
            if (hasLast) {
                metres += distanceMetres(lastLat, lastLon, lat, lon);
                if (metres >= unitMetres) {
                    splitSeconds.add(entry.getKey() - splitStart);
                    metres -= unitMetres;
                    splitStart = entry.getKey();
                }
            } else {
                splitStart = entry.getKey();
            }
            lastLat = lat;
            lastLon = lon;
            hasLast = true;
        }
        if (splitSeconds.size() == 0) {
            exerciseRecordKmSpeed1.setText("--");
            exerciseRecordKm1.setText("");
            exerciseRecordKmSpeed2.setText("--");
            exerciseRecordKm2.setText("");
            return;
        }
        int fastest = 0, slowest = 0;
        for (int i = 1; i < splitSeconds.size(); i++) {
            if (splitSeconds.get(i) < splitSeconds.get(fastest)) fastest = i;
            if (splitSeconds.get(i) > splitSeconds.get(slowest)) slowest = i;
        }
        exerciseRecordKmSpeed1.setText(formatPace(splitSeconds.get(fastest)));
        exerciseRecordKm1.setText(getString(R.string.exercise_split_index, fastest + 1));
        exerciseRecordKmSpeed2.setText(formatPace(splitSeconds.get(slowest)));
        exerciseRecordKm2.setText(getString(R.string.exercise_split_index, slowest + 1));
    }

    private static final double SEMICIRCLES_PER_DEGREE = 1.1930464711111112E7;

    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Heart-rate curve and the time spent in each zone of BodyMetrics: fat burn, cardio (xinFei),
     * endurance (naiXin) and peak above that. Samples are spread evenly over the record.
     */
    private void showHeartRate() {
        List<Integer> heartRates = HtSportTypeItemDetailDao.getInstance().getTmHrList(deviceId, sportId);
        exerciseRecordHeartChar.setData(heartRates, timeLabels(3));

        int[] zoneSamples = new int[4];  // fat burn, cardio, endurance, peak
        try {
            Map<String, Integer> zones = new BodyMetrics().getHeartRateZones();
            for (int hr : heartRates) {
                if (hr >= zones.get("naiXinMax")) {
                    zoneSamples[3]++;
                } else if (hr >= zones.get("naiXinMin")) {
                    zoneSamples[2]++;
                } else if (hr >= zones.get("xinFeiMin")) {
                    zoneSamples[1]++;
                } else if (hr >= zones.get("zhiFangMin")) {
                    zoneSamples[0]++;
                }
            }
        } catch (RuntimeException e) {
            // Zones need a numeric age, height and weight in the Session.
            e.printStackTrace();
        }
        int sampleSeconds = heartRates.size() > 0 ? durationMinutes * 60 / heartRates.size() : 0;
        View[] bars = {fatBurnView, aerobicView, naixinView, peakView};
        TextView[] times = {fatBurnTime, aerobicTime, naixinTime, peakTime};
        for (int i = 0; i < 4; i++) {
            times[i].setText(DateUtils.formatDuration(zoneSamples[i] * sampleSeconds));
            // Each bar sits in a row of weight sum 1 and takes its share of the samples.
            ViewGroup.LayoutParams params = bars[i].getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = heartRates.size() > 0
                        ? zoneSamples[i] / (float) heartRates.size() : 0;
                bars[i].setLayoutParams(params);
            }
        }
    }

    private void showCalories() {
        // The DAO gives the calorie steps in thousandths.
        List<Integer> kcal = HtSportTypeItemDetailDao.getInstance().getTmCaList(deviceId, sportId);
        if (kcal.size() == 0) {
            sportCalRecordView.setVisibility(View.GONE);
            return;
        }
        exerciseRecordKcalChar.setData(kcal, timeLabels(3));
    }

    private void showAltitude() {
        List<Integer> altitudes = HtSportTypeItemDetailDao.getInstance().getAltitudeList(deviceId, sportId);
        if (altitudes.size() == 0) {
            sportAtitudeRecordView.setVisibility(View.GONE);
            return;
        }
        int rising = 0;
        int highest = altitudes.get(0);
        for (int i = 1; i < altitudes.size(); i++) {
            int step = altitudes.get(i) - altitudes.get(i - 1);
            if (step > 0) {
                rising += step;
            }
            highest = Math.max(highest, altitudes.get(i));
        }
        risingElevation.setText(rising + " m");
        highestElevation.setText(highest + " m");
        exerciseRecordAtitudeChar.setData(new ArrayList<>(altitudes), timeLabels(5));
    }

    private LatLng toLatLng(GpsModel gps) {
        CoordinatePair pair = new CoordTransform(gps.getLatitude(), gps.getLongitude()).convert();
        return new LatLng(pair.getLatitude(), pair.getLongitude());
    }

    private void initMap() {
        gpsPoints = HtLocationDataDao.getInstance().getGpsList(deviceId, sportId);
        if (gpsPoints.size() == 0) {
            nullMapText.setVisibility(View.VISIBLE);
            return;
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.record_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                drawTrack();
            }
        });
    }

    /**
     * The track as one line with start and end markers, the camera on its middle point.
     */
    private void drawTrack() {
        List<LatLng> line = new ArrayList<>();
        for (GpsModel gps : gpsPoints) {
            line.add(toLatLng(gps));
        }
        googleMap.addPolyline(new PolylineOptions().addAll(line)
                .color(getResources().getColor(R.color.color_gps_blue))
                .width((float) DensityUtils.dipToPx(this, 5)));
        googleMap.addMarker(new MarkerOptions().position(line.get(0)).title("Start")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_start)));
        googleMap.addMarker(new MarkerOptions().position(line.get(line.size() - 1)).title("End")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_end)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(line.get(line.size() / 2), 16));
    }

    /**
     * Full screen gives the map the whole scroll area and hides everything below it.
     */
    private void toggleFullMap() {
        ViewGroup.LayoutParams params = pLayout.getLayoutParams();
        if (!mapFull) {
            mapHeight = params.height;
            params.height = sportView.getHeight();
            belowMapView.setVisibility(View.GONE);
        } else {
            params.height = mapHeight;
            belowMapView.setVisibility(View.VISIBLE);
        }
        pLayout.setLayoutParams(params);
        mapFull = !mapFull;
        isScreenFull.setSelected(mapFull);
    }

    /**
     * Writes the track as a FIT activity file (cacheDir/test.fit) for upload elsewhere.
     */
    private void exportTrack() {
        stravaUpload.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = FitExporter.exportActivity(deviceId, sportId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stravaUpload.setEnabled(true);
                        if (done) {
                            File file = new File(HitFitApplication.getInstance().getCacheDir(), "test.fit");
                            Toast.makeText(ExerciseRecord.this, getString(R.string.exercise_fit_exported,
                                    file.getAbsolutePath()), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ExerciseRecord.this, R.string.exercise_fit_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shares a picture of the whole record. The map draws outside the view tree, so its snapshot
     * is laid over it while the page is drawn.
     */
    private void shareRecord() {
        if (googleMap == null) {
            sharePage();
            return;
        }
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                mapShareImg.setImageBitmap(snapshot);
                mapShareImg.setVisibility(View.VISIBLE);
                sharePage();
                mapShareImg.setVisibility(View.GONE);
            }
        });
    }

    private void sharePage() {
        View content = sportView.getChildAt(0);
        if (content.getWidth() == 0 || content.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "exercise_" + sportId, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            Toast.makeText(this, R.string.exercise_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        startActivity(Intent.createChooser(intent, getString(R.string.exercise_share)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exercise_record_back:
                finish();
                break;
            case R.id.is_screen_full:
                toggleFullMap();
                break;
            case R.id.exercise_record_upload:
                exportTrack();
                break;
            case R.id.share_btn:
                shareRecord();
                break;
        }
    }
}
