/*
 * Shows one recorded GPS session on a Google map together with its summary values. onCreate binds
 * the views and calls initView, which reads the TbV3GpsTotalModel passed as "model", fills the
 * summary and starts loading the map. Once the map is ready, mapHandler sends CMD_GPS_MAPS_DATA
 * with the session's start time, end time and id, a name registered to GpsMapsCmd. The
 * RES_GPS_MAPS_DATA reply carries the track points. The camera is centred on them, and they are
 * drawn as coloured polylines with start and end markers. The back, map-type and recentre buttons
 * are handled in onClick.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.GpsMapsCmd;
import com.dorlebex.hitfit.model.TbV3GpsModel;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.utils.coord.CoordTransform;
import com.dorlebex.hitfit.utils.coord.CoordinatePair;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GpsRecordAct extends BaseActivity implements View.OnClickListener {
    private final static LatLng DEFAULT_LOCATION = new LatLng(22.558984, 113.958379);

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.ll_context)
    LinearLayout llContext;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.value_cal)
    TextView valueCal;
    @BindView(R.id.value_speed)
    TextView valueSpeed;
    @BindView(R.id.value_time)
    TextView valueTime;
    @BindView(R.id.time)
    TextView time;
    /**
     * startTime, endTime and activityId are copied from the intent's model in initView and sent as
     * the query for this session's points.
     */
    long startTime;
    long endTime;
    int activityId;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    @BindView(R.id.iv_maps_gone)
    ImageView ivMapsGone;
    @BindView(R.id.iv_maps_location)
    ImageView ivMapsLocation;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;

    /**
     * Last track received; it stays null until the first reply, which moveCameraToTrack guards
     * against.
     */
    private ArrayList<TbV3GpsModel> gpsPoints;
    /**
     * Base zoom; the camera uses defaultZoom + 13, which is level 16.
     */
    private int defaultZoom = 3;
    boolean mapReady;

    TbV3GpsTotalModel totalModel;

    /**
     * Parses the stored string coordinates and passes them through CoordTransform before building
     * a LatLng. If parsing throws, whatever was already parsed is kept and the rest stays 0, so a
     * bad longitude gives (lat, 0) before conversion.
     */
    private LatLng toLatLng(TbV3GpsModel gps) {
        double lat = 0, lon = 0;
        try {
            lat = Double.parseDouble(gps.getLatitude());
            lon = Double.parseDouble(gps.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoordTransform coordTransform = new CoordTransform(lat, lon);
        CoordinatePair coordinatePair = coordTransform.convert();
        return new LatLng(coordinatePair.getLatitude(), coordinatePair.getLongitude());
    }

    /**
     * Runs only while googleMap is null; the map arrives asynchronously, so nothing that needs
     * googleMap may run before onMapReady.
     */
    private void initMap() {
        if (googleMap == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;

                    // Without fine location permission the my-location layer is left off and the
                    // permission is requested with code 1001. With the permission,
                    // setMyLocationEnabled turns the layer on.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(GpsRecordAct.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        // Request the location permission if it is missing
                        ActivityCompat.requestPermissions(GpsRecordAct.this, new String[]{Manifest.permission
                                .ACCESS_FINE_LOCATION}, 1001);
                    } else {
                        googleMap.setMyLocationEnabled(true);
                    }
                    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                        }
                    });

                    // The points are requested only at this point, so the reply comes after
                    // googleMap has been set. handleMessage ignores the message code -1.
                    mapHandler.sendEmptyMessage(-1);
                    mapReady = true;
                }
            });
        }
    }

    // Requests the track points of this record
    Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Query for the points of this session: its time range and record id, all taken from
            // the intent model in initView.
            Map selection = new HashMap();
            selection.put("startTime", startTime);
            selection.put("endTime", endTime);
            selection.put("activityId", activityId);

            sendNotification(new Notification("CMD_GPS_MAPS_DATA", mediatorName, selection));
        }
    };

    private void showTotalData(TbV3GpsTotalModel data) {
        if (data != null) {
            Log.d("yht0815 gra", "" + new Date(data.getStart_time()));

            // The start time is first formatted as "yyyy-MM-dd HH:mm", and that string is then
            // handed to DateUtils.formatDateTime for display.
            String timeText = DateUtils.formatMillis(data.getStart_time(), "yyyy-MM-dd HH:mm");
            time.setText(DateUtils.formatDateTime(timeText));
            tvDistance.setText("" + HitFitUtils.roundDoubleOr(data.getTotalDistance(), 2, 0) + " ");
            valueSpeed.setText("" + DateUtils.formatMinutesSeconds(HitFitUtils.roundDoubleOr(data.getAvg_pace(), 2, 0) * 60));
            // Calories are truncated, so 152.9 shows 152.
            valueCal.setText("" + (int) data.getTotalCalories());
            valueTime.setText("" + DateUtils.formatDuration(data.getTotalTime()));
        }
    }

    /**
     * Picks the point to centre on: the middle one when there are more than 4 points (7 points
     * gives index 3), otherwise the first. Returns early while the map or points are missing, so
     * the recentre button does nothing before the track arrives.
     */
    private void moveCameraToTrack() {
        if (googleMap == null || gpsPoints == null || gpsPoints.isEmpty()) {
            return;
        }
        int index = 0;
        new CoordTransform(DEFAULT_LOCATION.latitude, DEFAULT_LOCATION.longitude);
        LatLng location = null;
        if (gpsPoints.size() > 4) {
            index = gpsPoints.size() / 2;
            location = new LatLng(toLatLng(gpsPoints.get(index)).latitude, toLatLng(gpsPoints.get(index)).longitude);
        } else {
            if (gpsPoints.size() > 0) {
                location = new LatLng(toLatLng(gpsPoints.get(index)).latitude, toLatLng(gpsPoints.get(index)).longitude);
            }
        }
        // Zoom is defaultZoom + 13 = 16; moveCamera jumps there, and animateCamera then targets
        // the same position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, defaultZoom + 13));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, defaultZoom + 13));
    }

    private void updateGpsPoints(INotification pINotification) {
        Map selection = (Map) pINotification.getObj();
        // The reply Map holds the point list under PrefKeys.lookupKey. A missing list becomes
        // empty, and an empty track draws nothing, leaving the map as it was.
        gpsPoints = (ArrayList<TbV3GpsModel>) selection.get(PrefKeys.lookupKey);
        if (gpsPoints == null) {
            gpsPoints = new ArrayList<TbV3GpsModel>();
        }

        if (gpsPoints.size() > 0) {
            moveCameraToTrack();
            drawTrack();
        }
    }

    /**
     * Precondition: gpsPoints is non-empty, since the last point is read with size() - 1;
     * updateGpsPoints ensures this before calling.
     */
    private void drawTrack() {
        try {
            // Clearing first removes the polylines and markers of an earlier draw, so a repeated
            // reply redraws the track instead of layering it.
            googleMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int width = DensityUtils.dipToPx(this, 5);
        List<LatLng> latLngList = new ArrayList<>();
        for (TbV3GpsModel gps : gpsPoints) {
            latLngList.add(toLatLng(gps));
        }

        List<LatLng> linePoint0 = new ArrayList<>();
        List<LatLng> linePoint1 = new ArrayList<>();

        // Each pair of neighbours forms one step. A step joins the blue run when neither endpoint
        // has isState() true, and the red run otherwise. When the colour changes, the current
        // point closes the open run of the other colour, which is drawn and cleared, so adjacent
        // runs share that point. Example with states false, false, true: step 0 gives blue [p0];
        // step 1 is red, so blue becomes [p0, p1] and is drawn, and red starts as [p1].
        for (int i = 0; i < gpsPoints.size() - 1; i++) {
            if (!(gpsPoints.get(i).isState() || gpsPoints.get(i + 1).isState())) {
                linePoint0.add(latLngList.get(i));
                if (linePoint1.size() > 0) {
                    linePoint1.add(latLngList.get(i));

                    googleMap.addPolyline(new PolylineOptions().addAll(linePoint1)
                            .color(getResources().getColor(R.color.red))
                            .width((float) width));

                    linePoint1.clear();
                }
            } else {
                linePoint1.add(latLngList.get(i));
                if (linePoint0.size() > 0) {
                    linePoint0.add(latLngList.get(i));

                    googleMap.addPolyline(new PolylineOptions().addAll(linePoint0)
                            .color(getResources().getColor(R.color.color_gps_blue))
                            .width((float) width));
                    linePoint0.clear();
                }
            }
        }

        // At most one run is open after the loop, because starting one colour clears the other.
        // The last point closes that run, so in the example red becomes [p1, p2]. A single point
        // opens no run and gets only the two markers.
        LatLng lastPoint = latLngList.get(latLngList.size() - 1);
        if (linePoint0.size() > 0) {
            linePoint0.add(lastPoint);
        } else if (linePoint1.size() > 0) {
            linePoint1.add(lastPoint);
        }

        // Runs holding a single point are not drawn.
        if (linePoint0.size() > 1) {
            googleMap.addPolyline(new PolylineOptions().addAll(linePoint0)
                    .color(getResources().getColor(R.color.color_gps_blue))
                    .width((float) width));
        }

        if (linePoint1.size() > 1) {
            googleMap.addPolyline(new PolylineOptions().addAll(linePoint1)
                    .color(getResources().getColor(R.color.red))
                    .width((float) width));
        }

        // Start and end markers go on the first and last points; with one point, both sit in the
        // same place.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_start));
        markerOptions.title("Start");
        markerOptions.position(toLatLng(gpsPoints.get(0)));

        MarkerOptions markerOptions1 = new MarkerOptions();
        markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_end));
        markerOptions1.title("End");
        markerOptions1.position(toLatLng(gpsPoints.get(gpsPoints.size() - 1)));
        googleMap.addMarker(markerOptions);
        googleMap.addMarker(markerOptions1);
    }

    private void setMapTypeNone() {
        if (googleMap == null) {
            return;
        }
        // 0 is GoogleMap.MAP_TYPE_NONE, which hides the base map while the track stays; the
        // selected state of ivMapsGone records this mode for onClick.
        googleMap.setMapType(0);
        ivMapsGone.setSelected(true);
    }

    private void setMapTypeNormal() {
        if (googleMap == null) {
            return;
        }
        // 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap.setMapType(1);
        ivMapsGone.setSelected(false);
    }

    public void initView() {
        // The intent must carry a TbV3GpsTotalModel under "model"; without it, the next line
        // throws NullPointerException.
        totalModel = (TbV3GpsTotalModel) getIntent().getSerializableExtra("model");
        startTime = totalModel.getStart_time();
        endTime = totalModel.getEnd_time();
        activityId = totalModel.getId();

        // The map starts loading here, but the point request waits for onMapReady.
        initMap();
        buttonBack.setOnClickListener(this);
        ivMapsGone.setOnClickListener(this);
        ivMapsLocation.setOnClickListener(this);
        showTotalData(totalModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.iv_maps_gone:
                // The button's selected state tells which map type is showing, so each tap
                // switches to the other.
                if (ivMapsGone.isSelected()) {
                    setMapTypeNormal();
                } else {
                    setMapTypeNone();
                }
                break;
            case R.id.iv_maps_location:
                moveCameraToTrack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_record);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_GPS_MAPS_DATA", "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification pINotification) {
        if ("RES_GPS_MAPS_DATA".equals(pINotification.getName())) {
            updateGpsPoints(pINotification);
        }
    }

    @Override
    public void registNotifications() {
        registNotification("CMD_GPS_MAPS_DATA", new GpsMapsCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GPS_MAPS_DATA");
    }
}
