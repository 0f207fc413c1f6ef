package com.dorlebex.hitfit.track.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlebex.hitcommon.model.htModel.HtLocationData;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItemDetail;
import com.dorlebex.hitfit.db.HtLocationDataDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDetailDao;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.garmin.fit.Decode;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** J34: a watch workout's detail and location rows exported as a FIT activity that Garmin's decoder reads back. */
@RunWith(RobolectricTestRunner.class)
public class FitExporterTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";
    private static final int FIT_EPOCH = 631065600;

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

        final List<RecordMesg> records = new ArrayList<>();
        Decode decode = new Decode();
        MesgBroadcaster broadcaster = new MesgBroadcaster(decode);
        broadcaster.addListener((RecordMesgListener) records::add);
        File fit = new File(HitFitApplication.getInstance().getCacheDir(), "test.fit");
        try (InputStream in = new FileInputStream(fit)) {
            assertTrue(decode.read(in, broadcaster, broadcaster));
        }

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
}
