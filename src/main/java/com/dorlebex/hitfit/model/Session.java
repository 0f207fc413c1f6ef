/*
 * Holds one user's profile, paired-device details and activity goals in a single Serializable
 * object. Several getters substitute fallbacks for empty values through HitFitUtils, and an empty
 * device name becomes the unkonw string resource. Step and sleep targets have their own zero
 * handling: a zero step goal reads back as 8000, setTargetSleep(0) stores 460 and
 * setTargetSteps(0) is ignored. Age, city, cityId, firmware and firmwareFileName start null and
 * are returned as stored.
 */
package com.dorlebex.hitfit.model;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.io.Serializable;

/**
 * 保存一次会话，包括用户信息
 */
public class Session implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized Session objects load after compatible class
     * changes. Changing this number makes older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -967235860255927968L;
    // 判断是否可以更新
    private boolean update = false;
    private int uid = 0;
    private String nick_name = "";
    private String age;
    private String sex = "";
    private String birth = "";
    private String height = "";
    private String weight = "";
    private int distanceGoal;
    private int timeGoal;
    private int calGoal;
    private int targetSteps = 0;
    private int targetSleep = 0;
    private String city;
    private String cityId;

    private String bluetoothDeviceId = "";
    private String bluetoothDeviceName = "";
    private String firmwareFileName;
    private String firmware;
    private String url = "";
    private String deviceImagePath = "";
    /** English height */
    private String englishHeight = "";
    /** English weight */
    private String englishWeight = "";
    private boolean isRunBind = false;

    public Session() {
        super();
    }

    /**
     * Delegates to the eight-argument constructor with "" for deviceImagePath. Every field not
     * passed in keeps its declared initial value.
     */
    public Session(boolean update, int uid, String nick_name, String sex, String birth, String height,
                   String weight) {
        this(update, uid, nick_name, sex, birth, height, weight, "");
    }

    public Session(boolean update, int uid, String nick_name, String sex, String birth, String height,
                   String weight, String deviceImagePath) {
        this.update = update;
        this.uid = uid;
        this.nick_name = nick_name;
        this.sex = sex;
        this.birth = birth;
        this.height = height;
        this.weight = weight;
        this.deviceImagePath = deviceImagePath;
    }

    public String getAge() {
        return age;
    }

    public String getBirth() {
        return HitFitUtils.defaultIfEmpty(birth, "");
    }

    public String getBluetoothDeviceId() {
        // If HitFitUtils.isNullOrEmpty reports the id empty, "" is returned, so callers get ""
        // rather than null from this getter.
        if (HitFitUtils.isNullOrEmpty(bluetoothDeviceId)) {
            return "";
        }

        return bluetoothDeviceId;
    }

    public String getBluetoothDeviceName() {
        // The fallback name is read from resources through the application's base context on every
        // call and is never written back into the field.
        if (HitFitUtils.isNullOrEmpty(bluetoothDeviceName)) {
            return HitFitApplication.getInstance().getBaseContext()
                    .getResources().getString(R.string.unkonw);
        }
        return bluetoothDeviceName;
    }

    public int getCalGoal() {
        return calGoal;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDeviceImagePath() {

        return HitFitUtils.defaultIfEmpty(deviceImagePath, "");
    }

    public int getDistanceGoal() {
        return distanceGoal;
    }

    public String getEnglishHeight() {
        return englishHeight;
    }

    public String getEnglishWeight() {
        return englishWeight;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getFirmwareFileName() {
        return firmwareFileName;
    }

    public String getHeight() {
        return height;
    }

    public String getNick_name() {
        if (HitFitUtils.isNullOrEmpty(nick_name)) {
            return "";
        }
        return nick_name;
    }

    public String getSex() {
        return HitFitUtils.defaultIfEmpty(sex, "");
    }

    public int getTargetSleep() {
        return targetSleep;
    }

    public int getTargetSteps() {
        // Writes 8000 into the field on first read, so the default is then stored and serialized.
        // For example, new Session().getTargetSteps() returns 8000 and leaves targetSteps at 8000.
        if (targetSteps == 0) {
            targetSteps = 8000;
        }
        return targetSteps;
    }

    public int getTimeGoal() {
        return timeGoal;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isRunBind() {
        return isRunBind;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBluetoothDeviceId(String bluetoothDeviceId) {
        this.bluetoothDeviceId = bluetoothDeviceId;
    }

    public void setBluetoothDeviceName(String bluetoothDeviceName) {
        this.bluetoothDeviceName = bluetoothDeviceName;
    }

    public void setCalGoal(int calGoal) {
        this.calGoal = calGoal;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDeviceImagePath(String deviceImagePath) {
        this.deviceImagePath = deviceImagePath;
    }

    public void setDistanceGoal(int distanceGoal) {
        this.distanceGoal = distanceGoal;
    }

    public void setEnglishHeight(String englishHeight) {
        this.englishHeight = englishHeight;
    }

    public void setEnglishWeight(String englishWeight) {
        this.englishWeight = englishWeight;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setFirmwareFileName(String firmwareFileName) {
        this.firmwareFileName = firmwareFileName;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRunBind(boolean isRunBind) {
        this.isRunBind = isRunBind;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTargetSleep(int targetSleep) {
        // Zero is replaced, so setTargetSleep(0) stores 460; any other value, negatives included,
        // is stored as given. getTargetSleep returns the field unchanged, so a Session never
        // passed through this setter reports 0.
        if (targetSleep == 0) {
            targetSleep = 460;
        }

        this.targetSleep = targetSleep;
    }

    public void setTargetSteps(int targetSteps) {
        // Zero is dropped and the previous value kept. For example, setTargetSteps(10000) followed
        // by setTargetSteps(0) leaves 10000, so zero can never be stored through this setter.
        if (targetSteps != 0) {
            this.targetSteps = targetSteps;
        }
    }

    public void setTimeGoal(int timeGoal) {
        this.timeGoal = timeGoal;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
