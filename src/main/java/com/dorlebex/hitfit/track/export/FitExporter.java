package com.dorlebex.hitfit.track.export;

import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.ak;
import com.garmin.fit.al;
import com.garmin.fit.bk;
import com.garmin.fit.bs;
import com.garmin.fit.q;
import com.dorlebex.hitfit.track.load.TrackLoader;
import com.dorlebex.hitfit.track.load.TrackPoint;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;

/*
 * Writes the recorded track of a sport as an Activity FIT file test.fit
 * in the application's cache directory.
 **/
public class FitExporter {
    /**
     * Returns false only when opening or closing the output throws FitRuntimeException; any other
     * exception propagates to the caller.
     */
    public static boolean exportActivity(String deviceId, int sportId) {
        System.out.printf("FIT Encode Example Application - Protocol %d.%d Profile %.2f %s\n",
                Fit.c, Fit.d, 20.30, "Release");

        // Encode Activity FIT Files
        System.out.println("Encode Activity FIT File");

        ak encode = null;
        try {
            encode = new ak(new File(HitFitApplication.getInstance().getCacheDir(),"/test.fit"), Fit.ProtocolVersion.V2_0);

        } catch (FitRuntimeException e) {
            System.err.println("Error opening fit file");
            return false;
        }

        // File ID Message
        al fileIdMesg = new al();
        fileIdMesg.d(0);
        fileIdMesg.a(Integer.valueOf(15));
        fileIdMesg.a(com.garmin.fit.File.ACTIVITY);
        fileIdMesg.b(Integer.valueOf(0));
        fileIdMesg.a(Long.valueOf(3870143719L));
        encode.a(fileIdMesg);

        // Activity Message
        TrackLoader loader = TrackLoader.sharedInstance();
        TreeMap<Long, TrackPoint> trackPoints = loader.loadTrack(deviceId, sportId);
        if (trackPoints.size() == 0) {
            try {
                encode.a();
            } catch (FitRuntimeException e) {
                System.err.println("Error closing encode.");
                return false;
            }
        }

        bk recordMesg = new bk();
        recordMesg.d(1);
        Iterator<Long> it;
        it = trackPoints.keySet().iterator();
        // the last non-zero heart rate is carried forward, starting from 70
        Short heartRate = 70;
        // Points come out in ascending timestamp order because the TreeMap keys are sorted.
        while(it.hasNext()) {
            TrackPoint item = trackPoints.get(it.next());
            recordMesg.a(Float.valueOf(item.getAltitude()));
            recordMesg.a(new q(item.getTimestamp()));
            // The cast keeps only the low 16 bits, and the zero test applies to that result. For
            // example, heart rates 0, 82, 0 are written as 70, 82, 82.
            if ((short)item.getHeartRate() != 0) {
                heartRate = (short)item.getHeartRate();
            }
            recordMesg.a(heartRate);

            // Coordinates are already in semicircles from TrackLoader; a point without location
            // data carries 0, 0.
            recordMesg.a(Integer.valueOf(item.getLatitude()));
            recordMesg.b(Integer.valueOf(item.getLongitude()));
            encode.a(recordMesg);
        }

        // Lap Message
        bs lapMesg = new bs();
        lapMesg.d(2);
        encode.a(lapMesg);

        // Session Message
        com.garmin.fit.b sessionMesg = new com.garmin.fit.b();
        sessionMesg.d(3);
        sessionMesg.a(Integer.valueOf(1));
        encode.a(sessionMesg);

        try {
            encode.a();

        } catch (FitRuntimeException e) {
            System.err.println("Error closing encode." );
            return false;
        }

        System.out.println("Encoded FIT file test.fit.");

        return true;
    }
}
