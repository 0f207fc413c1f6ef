package com.dorlebex.hitfit.track.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dorlebex.hitcommon.model.htModel.HtLocationData;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItemDetail;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.db.HtLocationDataDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDetailDao;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseRecord;
import com.dorlebex.hitfit.homepage.weeklyexercise.ProjectExcerciseAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;
import com.garmin.fit.Decode;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** J34: a watch workout's detail and location rows exported as a FIT activity that Garmin's decoder reads back, from its record screen. */
@RunWith(RobolectricTestRunner.class)
public class FitExporterTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";
    private static final int FIT_EPOCH = 631065600;
    private final TestWatch watch = new TestWatch();

    @After
    public void tearDown() {
        watch.stop();
    }

    private static void sample(int sportId, int unixTime, int heartRate, int altitude, String lat, String lon) {
        HtSportTypeItemDetail detail = new HtSportTypeItemDetail();
        detail.setDevice_id(DEVICE);
        detail.setSport_id(sportId);
        detail.setsport_type(1);
        detail.setTimestamp(unixTime);
        detail.setHeartrate(heartRate);
        detail.setAltitude(altitude);
        HtSportTypeItemDetailDao.getInstance().save(detail);
        HtLocationDataDao.getInstance().save(new HtLocationData(0, lon, lat, DEVICE, sportId, 1, "2024-05-01", 0,
                "", "", unixTime, altitude, heartRate));
    }

    private static int semicircles(double degrees) {
        return (int) (degrees * 1.1930464711111112E7);
    }

    @Test
    public void exportedRecordsCarryTheTrackInTimeOrderWithTheLastHeartRateKept() throws Exception {
        int t0 = 1714550400;
        sample(7, t0 + 20, 95, 12, "51.5020", "-0.1230");
        sample(7, t0, 80, 10, "51.5000", "-0.1250");
        sample(7, t0 + 10, 0, 11, "51.5010", "-0.1240");
        sample(8, t0 + 5, 120, 50, "48.8566", "2.3522");

        assertTrue(FitExporter.exportActivity(DEVICE, 7));

        List<RecordMesg> records = exported();
        assertEquals(3, records.size());
        long[] times = {t0, t0 + 10, t0 + 20};
        short[] hearts = {80, 80, 95};
        double[][] points = {{51.5000, -0.1250}, {51.5010, -0.1240}, {51.5020, -0.1230}};
        for (int i = 0; i < 3; i++) {
            RecordMesg r = records.get(i);
            assertEquals(times[i] - FIT_EPOCH, r.getTimestamp().getTimestamp().longValue());
            assertEquals(hearts[i], r.getHeartRate().shortValue());
            assertEquals(semicircles(points[i][0]), r.getPositionLat().intValue());
            assertEquals(semicircles(points[i][1]), r.getPositionLong().intValue());
            assertEquals(10 + i, r.getAltitude(), 0.5f);
        }
    }

    @Test
    public void aWatchWorkoutOfThreePointsIsDrawnAndExportedWhole() throws Exception {
        Activity record = recordFromTheWatch(3);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) record).getSupportFragmentManager().findFragmentById(R.id.record_map))
                .getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        assertEquals(3, map[0].getPolylines().get(0).getPoints().size());

        upload(record);
        assertEquals(3, exported().size());
    }

    @Test
    public void aWatchWorkoutWithoutPointsIsNotExported() throws Exception {
        Activity record = recordFromTheWatch(0);
        upload(record);
        assertEquals(record.getString(R.string.exercise_fit_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Taps upload and waits until the export's thread has given the button back. */
    private static void upload(Activity record) throws InterruptedException {
        View button = record.findViewById(R.id.exercise_record_upload);
        button.performClick();
        TestHosts.waitFor(button::isEnabled);
    }

    /** The watch sends a workout of n points a minute apart (command 18); its record opens from this week's list. */
    private Activity recordFromTheWatch(int n) throws Exception {
        TestHosts.guideDoneWithSw02(TestWatch.ADDRESS);
        Session session = HitFitApplication.getInstance().getSession();
        session.setAge("30");
        session.setBirth("1995-06-15");
        session.setHeight("170");
        session.setWeight("62");
        HitFitApplication.getInstance().setSession(session);
        // The splash has the tables made on a worker thread at every start.
        Robolectric.buildActivity(SplashAct.class).setup();
        TestHosts.waitFor(() -> HitFitApplication.getInstance().getFinalDb()
                .findDbModelBySQL("select name from sqlite_master where name='ht_sport_type_item'") != null);
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        // The watch counts seconds on the local clock.
        int start = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
        StringBuilder details = new StringBuilder();
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < n; i++) {
            details.append(start + 60 * i).append("|100|60|300|150|10|").append(120 + i).append('|').append(10 + i).append(',');
            points.append("9|").append(start + 60 * i).append("|116.40").append(i).append("|39.91").append(i).append(',');
        }
        watch.says("GET,18,1,1,1,1|0|0|" + start + "|" + (start + 180) + "|180|300|450|30|300|121|122|11,"
                + details + points + "0");

        Intent week = new Intent(HitFitApplication.getInstance(), ProjectExcerciseAct.class).putExtra("data", DateUtils.getTodayDate());
        Activity list = Robolectric.buildActivity(ProjectExcerciseAct.class, week).setup().get();
        ListView sessions = list.findViewById(R.id.excercise_lv);
        TestHosts.waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        return Robolectric.buildActivity(ExerciseRecord.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static List<RecordMesg> exported() throws Exception {
        List<RecordMesg> records = new ArrayList<>();
        Decode decode = new Decode();
        MesgBroadcaster broadcaster = new MesgBroadcaster(decode);
        broadcaster.addListener((RecordMesgListener) records::add);
        try (InputStream in = new FileInputStream(new File(HitFitApplication.getInstance().getCacheDir(), "test.fit"))) {
            assertTrue(decode.read(in, broadcaster, broadcaster));
        }
        return records;
    }
}
