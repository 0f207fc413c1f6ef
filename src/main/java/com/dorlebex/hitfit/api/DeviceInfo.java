/*
 * Exposes the static helpers in utils.DeviceInfo as instance getters, taking the context from the
 * HitFitApplication singleton, and joins the five values into a JSON-shaped string.
 */
package com.dorlebex.hitfit.api;

import com.dorlebex.hitfit.utils.HitFitApplication;

public class DeviceInfo {

    public String getImei(){
        return com.dorlebex.hitfit.utils.DeviceInfo.getImei(HitFitApplication.getInstance());
    }

    public String getPhoneModel(){
        return com.dorlebex.hitfit.utils.DeviceInfo.getDeviceModel();
    }

    public String getOsVersion(){
        return com.dorlebex.hitfit.utils.DeviceInfo.getAndroidVersion();
    }

    public String getAppName(){
        return com.dorlebex.hitfit.utils.DeviceInfo.getAppName(HitFitApplication.getInstance());
    }

    public String getAppVersion(){
        return com.dorlebex.hitfit.utils.DeviceInfo.getAppVersion(HitFitApplication.getInstance());
    }

    @Override
    public String toString() {
        // The text is built by plain concatenation with no escaping; a null value prints as the
        // word null inside the quotes.
        return "{" +
                "\"Device\" :\"" + getImei() + '\"' +
                ",\"phone\":\"" + getPhoneModel() + '\"' +
                ",\"os\":\"" + getOsVersion() + '\"' +
                ",\"app_name\":\"" + getAppName() + '\"' +
                ",\"app_ver\":\"" + getAppVersion() + '\"' +
                '}';
    }
}
