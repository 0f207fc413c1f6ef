/*
 * Summary of one sport session, holding totals such as time range, steps, distance, calories,
 * pace, heart rate and altitude. It also carries two lists: per-sample SportDataItem entries and
 * GpsPoint track points. Both nested types are fixed once their constructors run, while the outer
 * totals are mostly changed through setters. toString dumps the whole structure, lists included.
 */
package com.dorlebex.hitcommon.model.gt;

import java.util.ArrayList;

public class GtSportsModel {
    /**
     * No constructor parameter or setter touches packetIndex, so it stays 0 and is only printed by
     * toString.
     */
    int packetIndex = 0;
    int mode = 0;
    /**
     * goalMode and goal can only be set by the full constructor; no accessor reads them, and only
     * toString shows them.
     */
    int goalMode = 0;
    float goal = 0;
    int startTime = 0;
    int endTime = 0;
    int times = 0;
    int step = 0;
    float distance = 0;
    double calories = 0;
    float avgPace = 0;
    int avgHeartrate = 0;
    int maxHeartrate = 0;
    double avgAltitude = 0;
    /**
     * The no-arg constructor leaves both lists empty rather than null, so callers can iterate or
     * add to them at once.
     */
    ArrayList<SportDataItem> addDataList = new ArrayList<>();
    ArrayList<GpsPoint> gpsModelList = new ArrayList<>();

    public GtSportsModel() {
    }

    /**
     * Stores the two passed lists by reference, without copying them. Later changes to those lists
     * show through this object, and a null argument makes the matching getter return null.
     */
    public GtSportsModel(int mode, int goalMode, float goal, int startTime, int endTime, int times, int step, float distance, double calories, float avgPace, int avgHeartrate, int maxHeartrate, double avgAltitude, ArrayList<SportDataItem> addDataList, ArrayList<GpsPoint> gpsModelList) {
        this.mode = mode;
        this.goalMode = goalMode;
        this.goal = goal;
        this.startTime = startTime;
        this.endTime = endTime;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.avgPace = avgPace;
        this.avgHeartrate = avgHeartrate;
        this.maxHeartrate = maxHeartrate;
        this.avgAltitude = avgAltitude;
        this.addDataList = addDataList;
        this.gpsModelList = gpsModelList;
    }

    /**
     * Returns the live list, so whatever a caller adds or removes changes this model's own data.
     */
    public ArrayList<SportDataItem> getAddDataList() {
        return addDataList;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces the stored list reference; the previous list is no longer reachable through this
     * model.
     */
    public void setGpsModelList(ArrayList<GpsPoint> gpsModelList) {
        this.gpsModelList = gpsModelList;
    }

    public ArrayList<GpsPoint> getGpsModelList() {
        return gpsModelList;
    }

    public void setAvgAltitude(double avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getMode() {
        return mode;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTimes() {
        return times;
    }

    public void setAvgHeartrate(int avgHeartrate) {
        this.avgHeartrate = avgHeartrate;
    }

    public int getStep() {
        return step;
    }

    public float getDistance() {
        return distance;
    }

    public double getCalories() {
        return calories;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public int getAvgHeartrate() {
        return avgHeartrate;
    }

    /**
     * maxHeartrate has a getter but no setter, so only the full constructor can give it a non-zero
     * value.
     */
    public int getMaxHeartrate() {
        return maxHeartrate;
    }

    public double getAvgAltitude() {
        return avgAltitude;
    }

    @Override
    public String toString() {
        // The lists are appended through ArrayList.toString. Their elements do not override
        // toString, so each one prints as its class name and hash code rather than its field
        // values.
        return "GTSportsModel{" +
                "packet_index=" + packetIndex +
                ", mode=" + mode +
                ", goal_mode=" + goalMode +
                ", goal=" + goal +
                ", start_time=" + startTime +
                ", end_time=" + endTime +
                ", times=" + times +
                ", step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", avg_pace=" + avgPace +
                ", avg_heartrate=" + avgHeartrate +
                ", max_heartrate=" + maxHeartrate +
                ", avg_altitude=" + avgAltitude +
                ", addDataList=" + addDataList +
                ", gpsModelList=" + gpsModelList +
                '}';
    }

    /**
     * One track point. Its fields are set only by the constructors, and type has no getter.
     */
    public static class GpsPoint {
        /**
         * The no-arg constructor keeps type at 9, while the four-argument constructor overwrites
         * it with whatever is passed.
         */
        int type = 9;
        int index = 0;
        double longitude = 0;
        double latitude = 0;

        public GpsPoint() {
        }

        public GpsPoint(int type, int index, double longitude, double latitude) {
            this.type = type;
            this.index = index;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * getIndex and getTimestamp below return the same index field, so both always give the
         * same number.
         */
        public int getIndex() {
            return index;
        }

        /**
         * The SW02 parser reads the point's second value, kept in index, as its time in seconds.
         */
        public int getTimestamp() {
            return index;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    /**
     * One per-sample sport reading. It has no setters, so its values are fixed by the constructor.
     */
    public static class SportDataItem {
        int index = 0;
        int steps = 0;
        /**
         * times is stored but has no getter. distance here is a double, while the outer session's
         * distance is a float.
         */
        int times = 0;
        float pace = 0;
        double distance = 0;
        float speed = 0;
        int heartrate = 0;
        int altitude = 0;

        public SportDataItem() {

        }

        public SportDataItem(int index, int steps, int times, float pace, double distance, float speed, int heartrate, int altitude) {
            this.index = index;
            this.steps = steps;
            this.times = times;
            this.pace = pace;
            this.distance = distance;
            this.speed = speed;
            this.heartrate = heartrate;
            this.altitude = altitude;
        }

        public int getSteps() {
            return steps;
        }

        public float getPace() {
            return pace;
        }

        public double getDistance() {
            return distance;
        }

        public float getSpeed() {
            return speed;
        }

        public int getHeartrate() {
            return heartrate;
        }

        public int getAltitude() {
            return altitude;
        }

        /**
         * The SW02 parser reads the sample's first value, kept in index, as its time in seconds.
         */
        public int getTimestamp() {
            return index;
        }

        /**
         * The SW02 parser stores the sample's sixth value, kept in speed, as its calories.
         */
        public float getDeltaCalorie() {
            return speed;
        }
    }
}
