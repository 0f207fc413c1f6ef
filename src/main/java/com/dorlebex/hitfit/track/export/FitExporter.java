package com.dorlebex.hitfit.track.export;

import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.LapMesg;
import com.garmin.fit.RecordMesg;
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
     * Returns false when the sport has no points or opening or closing the output throws
     * FitRuntimeException; any other exception propagates to the caller.
     */
    public static boolean exportActivity(String deviceId, int sportId) {
        System.out.printf("FIT Encode Example Application - Protocol %d.%d Profile %.2f %s\n",
                Fit.PROTOCOL_VERSION_MAJOR, Fit.PROTOCOL_VERSION_MINOR, 20.30, "Release");

        // Encode Activity FIT Files
        System.out.println("Encode Activity FIT File");

        FileEncoder encode = null;
        try {
            encode = new FileEncoder(new File(HitFitApplication.getInstance().getCacheDir(),"/test.fit"), Fit.ProtocolVersion.V2_0);

        } catch (FitRuntimeException e) {
            System.err.println("Error opening fit file");
            return false;
        }

        // File ID Message
        FileIdMesg fileIdMesg = new FileIdMesg();
        fileIdMesg.setLocalNum(0);
        fileIdMesg.setManufacturer(Integer.valueOf(15));
        fileIdMesg.setType(com.garmin.fit.File.ACTIVITY);
        fileIdMesg.setProduct(Integer.valueOf(0));
        fileIdMesg.setSerialNumber(Long.valueOf(3870143719L));
        encode.write(fileIdMesg);

        // Activity Message
        TrackLoader loader = TrackLoader.sharedInstance();
        TreeMap<Long, TrackPoint> trackPoints = loader.loadTrack(deviceId, sportId);
        if (trackPoints.size() == 0) {
            try {
                encode.close();
            } catch (FitRuntimeException e) {
                System.err.println("Error closing encode.");
                return false;
            }
            return false;
        }

        RecordMesg recordMesg = new RecordMesg();
        recordMesg.setLocalNum(1);
        Iterator<Long> it;
        it = trackPoints.keySet().iterator();
        // the last non-zero heart rate is carried forward, starting from 70
        Short heartRate = 70;
        // Points come out in ascending timestamp order because the TreeMap keys are sorted.
        while(it.hasNext()) {
            TrackPoint item = trackPoints.get(it.next());
            recordMesg = new RecordMesg();
            recordMesg.setLocalNum(1);
            recordMesg.setAltitude(Float.valueOf(item.getAltitude()));
            recordMesg.setTimestamp(new DateTime(item.getTimestamp()));
            // The cast keeps only the low 16 bits, and the zero test applies to that result. For
            // example, heart rates 0, 82, 0 are written as 70, 82, 82.
            if ((short)item.getHeartRate() != 0) {
                heartRate = (short)item.getHeartRate();
            }
            recordMesg.setHeartRate(heartRate);

            // Coordinates are already in semicircles from TrackLoader; a point without location
            // data carries 0, 0 and is written without a position.
            if (item.getLatitude() != 0 || item.getLongitude() != 0) {
                recordMesg.setPositionLat(Integer.valueOf(item.getLatitude()));
                recordMesg.setPositionLong(Integer.valueOf(item.getLongitude()));
            }
            encode.write(recordMesg);
        }

        // Lap Message
        LapMesg lapMesg = new LapMesg();
        lapMesg.setLocalNum(2);
        encode.write(lapMesg);

        // Session Message
        com.garmin.fit.ActivityMesg activityMesg = new com.garmin.fit.ActivityMesg();
        activityMesg.setLocalNum(3);
        activityMesg.setNumSessions(Integer.valueOf(1));
        encode.write(activityMesg);

        try {
            encode.close();

        } catch (FitRuntimeException e) {
            System.err.println("Error closing encode." );
            return false;
        }

        System.out.println("Encoded FIT file test.fit.");

        return true;
    }
}
