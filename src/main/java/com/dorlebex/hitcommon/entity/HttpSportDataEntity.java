/*
 * Describes one workout session for upload: user, device model and firmware, sport mode, goal
 * setting, start and end times, duration, steps, distance, calories, heart-rate figures, altitude
 * values and app info. The constructor fills the core session fields and setters fill the rest.
 * toString renders the session as a JSON-style object whose keys and order make up the produced
 * text.
 */
package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

public class HttpSportDataEntity implements Serializable {
    int UserID; // 用户ID
    String Band_name; // 型号
    String Firm_ver; // 固件版本
    int Mode; // 运动模式
    int Goal_mode; // 达到目标通知模式
    double Goal; // 达到目标值
    int Start_time; // 运动开始时间
    int End_time; // 运动结束时间
    /**
     * Sport_time is kept as passed and is not derived from End_time minus Start_time.
     */
    int Sport_time; // 运动时长
    int Steps; // 总计步数
    double Distance; // 总计距离
    double Calorie; // 所有卡路里
    int Hr_avg; // 心率平均值
    int Hr_min; // 心率最小值
    int Hr_max; // 心率最大值
    int Hr_mid;
    double Altitude_rise; // 有氧爬坡
    double Altitude_avg; // 平均海拔
    String App; // 软件信息
    /**
     * Not written by toString; it is reached only through getTime and setTime.
     */
    long time;

    /**
     * Hr_avg, Hr_min, Hr_max, Hr_mid, Altitude_rise, Altitude_avg and time are not parameters, so
     * they stay 0 until their setters run, and toString then prints zeros for them.
     */
    public HttpSportDataEntity(int userID, String band_name, String firm_ver, int mode, int goal_mode, double goal, int start_time, int end_time, int sport_time, int steps, double distance, double calorie, String app) {
        UserID = userID;
        Band_name = band_name;
        Firm_ver = firm_ver;
        Mode = mode;
        Goal_mode = goal_mode;
        Goal = goal;
        Start_time = start_time;
        End_time = end_time;
        Sport_time = sport_time;
        Steps = steps;
        Distance = distance;
        Calorie = calorie;
        App = app;
    }

    public double getAltitude_avg() {
        return Altitude_avg;
    }

    public double getAltitude_rise() {
        return Altitude_rise;
    }

    public String getApp() {
        return App;
    }

    public String getBand_name() {
        return Band_name;
    }

    public double getCalorie() {
        return Calorie;
    }

    public double getDistance() {
        return Distance;
    }

    public int getEnd_time() {
        return End_time;
    }

    public String getFirm_ver() {
        return Firm_ver;
    }

    public double getGoal() {
        return Goal;
    }

    public int getGoal_mode() {
        return Goal_mode;
    }

    public int getHr_avg() {
        return Hr_avg;
    }

    public int getHr_max() {
        return Hr_max;
    }

    public int getHr_mid() {
        return Hr_mid;
    }

    public int getHr_min() {
        return Hr_min;
    }

    public int getMode() {
        return Mode;
    }

    public int getSport_time() {
        return Sport_time;
    }

    public int getStart_time() {
        return Start_time;
    }

    public int getSteps() {
        return Steps;
    }


    public long getTime() {
        return time;
    }

    public int getUserID() {
        return UserID;
    }

    public void setAltitude_avg(double altitude_avg) {
        Altitude_avg = altitude_avg;
    }

    public void setAltitude_rise(double altitude_rise) {
        Altitude_rise = altitude_rise;
    }

    public void setApp(String app) {
        App = app;
    }

    public void setBand_name(String band_name) {
        Band_name = band_name;
    }

    public void setCalorie(double calorie) {
        Calorie = calorie;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public void setEnd_time(int end_time) {
        End_time = end_time;
    }

    public void setFirm_ver(String firm_ver) {
        Firm_ver = firm_ver;
    }

    public void setGoal(double goal) {
        Goal = goal;
    }

    public void setGoal_mode(int goal_mode) {
        Goal_mode = goal_mode;
    }

    public void setHr_avg(int hr_avg) {
        Hr_avg = hr_avg;
    }

    public void setHr_max(int hr_max) {
        Hr_max = hr_max;
    }

    public void setHr_mid(int hr_mid) {
        Hr_mid = hr_mid;
    }

    public void setHr_min(int hr_min) {
        Hr_min = hr_min;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public void setSport_time(int sport_time) {
        Sport_time = sport_time;
    }

    public void setStart_time(int start_time) {
        Start_time = start_time;
    }

    public void setSteps(int steps) {
        Steps = steps;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    @Override
    public String toString() {
        // The user id goes out under the key Uid, not UserID. Numbers use Java's default
        // formatting, so doubles always show a decimal part: Distance 5 prints 5.0, and values of
        // ten million or more, or below one thousandth, take exponent form such as 1.0E7.
        // Band_name, Firm_ver and App are placed between quotes as they stand. Renaming a key or
        // reordering lines changes the produced document.
        return  "{"+
                " \"Uid\":" + UserID +
                ", \"Band_name\":\"" + Band_name + "\"" +
                ", \"Firm_ver\":\"" + Firm_ver + "\"" +
                ",\"Mode\":" + Mode+
                ",\"Goal_mode\":" + Goal_mode+
                ",\"Goal\":" + Goal+
                ",\"Start_time\":" + Start_time+
                ",\"End_time\":" + End_time+
                ",\"Sport_time\":" + Sport_time+
                ",\"Steps\":" + Steps+
                ",\"Distance\":" + Distance+
                ",\"Calorie\":" + Calorie+
                ",\"Hr_avg\":" + Hr_avg+
                ",\"Hr_min\":" + Hr_min+
                ",\"Hr_max\":" + Hr_max+
                ",\"Hr_mid\":" + Hr_mid+
                ",\"Altitude_rise\":" + Altitude_rise+
                ",\"Altitude_avg\":" + Altitude_avg+
                ",\"App\":\"" + App + "\"" +
                "}";
    }
}
