/*
 * Mutable holder for a device's reported settings and counters: strings such as name, version,
 * birthday, sleep times and Bluetooth address, and ints for goals, body data, counts and battery.
 * Every field has a setter, but only some have getters. The rest, such as name, type, screen size,
 * sleep times, sit, alarm, alertType and supportSim, can be read back only through toString. No
 * setter checks its input, so each value is stored exactly as passed.
 */
package com.dorlebex.hitcommon.model.gt;

public class GtSearchModel {
    /**
     * String fields start as "" rather than null, so toString prints name='' on a fresh object. A
     * setter passed null still stores it, and toString then prints name='null'.
     */
    String name = "";
    String version = "";
    String birthday = "";
    String sleepStartTime = "";
    String sleepEndTime = "";
    String btAddress = "";

    /**
     * Int fields start at 0. Because of that, a value that was never set cannot be told apart from
     * a reported zero.
     */
    int type = 0;
    int screenWide = 0;
    int screenHeight = 0;
    int num = 0;
    int deltaNum = 0;
    int goal = 0;
    int sex = 0;
    int height = 0;
    int weight = 0;
    int distanceGoal = 0;
    int calorieGoal = 0;
    int timeGoal = 0;
    int sleepNum = 0;
    int sleepDeltaNum = 0;
    int sit = 0;
    int heartrate = 0;
    int alarm = 0;
    int battery = 0;
    /**
     * softwareVersion is stored apart from version, and the two are never synchronised, so setting
     * one leaves the other unchanged.
     */
    String softwareVersion = "";
    int alertType = 0;
    int supportSim = 0;

    /**
     * Getters return the stored values directly with no defaulting, so each one returns "" or 0
     * until its setter has run.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setSupportSim(int supportSim) {
        this.supportSim = supportSim;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBtAddress() {
        return btAddress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getNum() {
        return num;
    }

    public void setScreenWide(int screenWide) {
        this.screenWide = screenWide;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getDeltaNum() {
        return deltaNum;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public int getGoal() {
        return goal;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSex() {
        return sex;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public void setDeltaNum(int deltaNum) {
        this.deltaNum = deltaNum;
    }

    public int getHeight() {
        return height;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getWeight() {
        return weight;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCalorieGoal() {
        return calorieGoal;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSleepNum() {
        return sleepNum;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSleepDeltaNum() {
        return sleepDeltaNum;
    }

    public void setDistanceGoal(int distanceGoal) {
        this.distanceGoal = distanceGoal;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setCalorieGoal(int calorieGoal) {
        this.calorieGoal = calorieGoal;
    }

    public int getBattery() {
        return battery;
    }

    public void setTimeGoal(int timeGoal) {
        this.timeGoal = timeGoal;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSleepNum(int sleepNum) {
        this.sleepNum = sleepNum;
    }

    public void setSleepDeltaNum(int sleepDeltaNum) {
        this.sleepDeltaNum = sleepDeltaNum;
    }

    public void setSit(int sit) {
        this.sit = sit;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters, under snake_case labels that do not
        // always match the field names; for example deltaNum appears as delta_num and btAddress as
        // bt_address. String fields are wrapped in single quotes and numbers are not, so anything
        // that parses this output depends on those exact labels.
        return "GTSerchModel{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sleep_startTime='" + sleepStartTime + '\'' +
                ", sleepend_time='" + sleepEndTime + '\'' +
                ", bt_address='" + btAddress + '\'' +
                ", type=" + type +
                ", screenWide=" + screenWide +
                ", screenHeight=" + screenHeight +
                ", num=" + num +
                ", delta_num=" + deltaNum +
                ", goal=" + goal +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", distance_goal=" + distanceGoal +
                ", calorie_goal=" + calorieGoal +
                ", time_goal=" + timeGoal +
                ", sleepNum=" + sleepNum +
                ", sleep_delta_num=" + sleepDeltaNum +
                ", sit=" + sit +
                ", heartrate=" + heartrate +
                ", alarm=" + alarm +
                ", battery=" + battery +
                ", software_version='" + softwareVersion + '\'' +
                ", alert_type=" + alertType +
                ", supportSim=" + supportSim +
                '}';
    }
}
