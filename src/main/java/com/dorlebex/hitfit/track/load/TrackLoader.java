/*
 * Builds one sport's track as a TreeMap keyed by timestamp in ascending order by merging two
 * tables. loadTrack first fills points with altitude, sport type and heart rate from
 * ht_sport_type_detail_item. loadLocations then adds semicircle coordinates from ht_location_data
 * to the point with the same converted timestamp, or to a new point. Rows with timestamp 0 are
 * skipped, and an exception stops that table's load but keeps the points already added.
 */
package com.dorlebex.hitfit.track.load;

import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;
import java.util.TreeMap;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class TrackLoader {
    static private TrackLoader instance;

    static public TrackLoader sharedInstance() {
        if (instance == null) {
            instance = new TrackLoader();
        }
        return instance;
    }

    /**
     * Subtracts a fixed 631065600 seconds; both loaders key on this result, so rows from the two
     * tables with equal stored timestamps merge into one point.
     */
    private long gpsToUnixTime(int startTime) {
        return startTime - 631065600L;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void loadSportDetails(String deviceId, int sportId,
                                  TreeMap<Long, TrackPoint> trackPoints) {
        if (deviceId == null || deviceId.equals("") || sportId < 0) {
            return;
        }
        try {
            String sql = "select * from ht_sport_type_detail_item where device_id='" + escapeSql(deviceId) + "' and sport_id=" + sportId;
            List<DbModel> data = getDb().findDbModelListBySQL(sql);
            TrackPoint trackPoint;
            for (DbModel item : data) {
                int timestamp = item.getInt("timestamp");
                if (timestamp == 0)
                    continue;

                Long timestamp_unix = gpsToUnixTime(timestamp);
                // Reuses an existing point for a repeated timestamp, so a later row with the same
                // timestamp overwrites the earlier row's values.
                trackPoint = trackPoints.get(timestamp_unix);
                if (trackPoint == null) {
                    trackPoint = new TrackPoint();
                }
                trackPoint.setTimestamp(timestamp_unix);
                trackPoint.setAltitude(item.getInt("altitude"));
                trackPoint.setSportType(item.getInt("sport_type"));
                trackPoint.setHeartRate(item.getInt("heartrate"));
                trackPoints.put(timestamp_unix, trackPoint);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Converts degrees to FIT semicircles (2^31 / 180 per degree)
    private int parseCoordinate(String strCoord) {
        if (strCoord == null || strCoord.equals("")) {
            return 0;
        }
        // For "45.5" this gives 45.5 × 11930464.711 ≈ 542836144.36, truncated to 542836144; a
        // non-numeric string throws NumberFormatException, which the caller's catch turns into an
        // early end of its loop.
        double coord = Double.parseDouble(strCoord) * 1.1930464711111112E7;
        return (int) coord;
    }
    /**
     * Points created here keep altitude and heart rate at 0, since only loadSportDetails sets
     * them.
     */
    private void loadLocations(String deviceId, int sportId,
                               TreeMap<Long, TrackPoint> trackPoints) {
        try {
            String sql = "select date,time,latitude,longtitude, timestamp from ht_location_data where device_id='" + escapeSql(deviceId) + "' and sport_id=" + sportId;
            List<DbModel> data = getDb().findDbModelListBySQL(sql);
            TrackPoint trackPoint;
            for (DbModel item : data) {
                int timestamp = item.getInt("timestamp");
                if (timestamp == 0)
                    continue;

                Long timestamp_unix = gpsToUnixTime(timestamp);

                trackPoint = trackPoints.get(timestamp_unix);
                if (trackPoint == null) {
                    trackPoint = new TrackPoint();
                }
                trackPoint.setTimestamp(timestamp_unix);
                trackPoint.setLatitude(parseCoordinate(item.getString("latitude")));
                trackPoint.setLongitude(parseCoordinate(item.getString("longtitude")));
                trackPoints.put(timestamp_unix, trackPoint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * The two loaders set different fields apart from the timestamp, so the result holds one point
     * per distinct converted timestamp found in either table.
     */
    public TreeMap<Long, TrackPoint> loadTrack(String deviceId, int sportId) {
        TreeMap<Long, TrackPoint> trackPoints = new TreeMap<Long, TrackPoint>();
        loadSportDetails(deviceId, sportId, trackPoints);
        loadLocations(deviceId, sportId, trackPoints);
        return trackPoints;
    }
}
