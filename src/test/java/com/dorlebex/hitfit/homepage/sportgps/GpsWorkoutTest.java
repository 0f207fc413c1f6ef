package com.dorlebex.hitfit.homepage.sportgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.TbV3GpsTotalDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.service.GpsService;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** J32/J33: a phone GPS workout recorded by GpsService from location fixes, saved, listed with its weekday and drawn in map coordinates. */
@RunWith(RobolectricTestRunner.class)
public class GpsWorkoutTest {

    private HitFitApplication app;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Session session = app.getSession();
        session.setWeight("65");
        app.setSession(session);
    }

    private static boolean waitFor(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 60 && !expected.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return expected.equals(view.getText().toString());
    }

    private static GoogleMap mapOf(FragmentActivity screen) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    @Test
    public void fixesFromThePhoneBecomeASavedTrackDrawnShiftedOntoTheMap() throws Exception {
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        Activity sport = Robolectric.buildActivity(GPSSportActivity.class).setup().get();
        sport.findViewById(R.id.start_sport).performClick();
        Intent start = shadowOf(sport).getNextStartedActivity();
        long startTime = System.currentTimeMillis();
        ShowGPSAct show = Robolectric.buildActivity(ShowGPSAct.class, start).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertFalse(gps.getLocationUpdateListeners().isEmpty());

        for (int i = 0; i < 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.915 + i * 0.001);
            fix.setLongitude(116.404);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(fix);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(true, waitFor(show.findViewById(R.id.sport_distance), "0.33"));
        // The service's timer counts real seconds.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();

        show.onSelect(0);
        Map<String, Object> stop = new HashMap<>();
        stop.put("startTime", startTime);
        stop.put("isSave", true);
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048654, stop));
        ShadowLooper.idleMainLooper();
        service.destroy();

        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        TbV3GpsTotalModel old = new TbV3GpsTotalModel();
        old.setDate(Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(earlier.getTime())));
        old.setStart_time(earlier.getTimeInMillis());
        old.setEnd_time(earlier.getTimeInMillis() + 600000);
        TbV3GpsTotalDao.sharedInstance().saveSportTotal(old);

        FragmentActivity list = Robolectric.buildActivity(ShowGPSListAct.class).setup().get();
        ListView tracks = list.findViewById(R.id.lv_show_list);
        for (int i = 0; i < 100 && tracks.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, tracks.getAdapter().getCount());
        int[] weekdays = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday};
        assertEquals(list.getString(weekdays[earlier.get(Calendar.DAY_OF_WEEK) - 1]),
                ((TextView) tracks.getAdapter().getView(1, null, tracks).findViewById(R.id.tv_week)).getText().toString());
        tracks.performItemClick(tracks.getAdapter().getView(0, null, tracks), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        TbV3GpsTotalModel saved = (TbV3GpsTotalModel) open.getSerializableExtra("model");
        assertEquals(start.getIntExtra("sportId", -1), saved.getSportId());
        assertEquals(0.333, saved.getTotalDistance(), 0.002);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.MONTH) + 1, saved.getMonth());
        assertEquals(today.get(Calendar.YEAR), saved.getYear());
        assertFalse(saved.getTotalTime() == 0);
        assertEquals(saved.getTotalDistance() / (saved.getTotalTime() / 3600), saved.getAvg_speed(), 0.01);

        FragmentActivity record = Robolectric.buildActivity(GpsRecordAct.class, open).setup().get();
        GoogleMap map = mapOf(record);
        for (int i = 0; i < 100 && map.getMarkers().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("0.33 ", ((TextView) record.findViewById(R.id.tv_distance)).getText().toString());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(39.91640428150164, line.get(0).latitude, 1e-9);
        assertEquals(116.41024449916938, line.get(0).longitude, 1e-9);
        LatLng end = map.getMarkers().get(1).getPosition();
        assertEquals(39.918, end.latitude, 0.003);
        assertFalse(Math.abs(end.longitude - 116.404) < 1e-3);
    }
}
