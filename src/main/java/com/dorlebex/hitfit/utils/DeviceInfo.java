/*
 * Static accessors for device and app identity strings: brand and model, Android release, app name
 * and version, and the default-locale language. It also returns a tag and its leading part from
 * preferences, and the IMEI through DevicesUtils.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.os.Build;

import com.edmodo.cropper.R;

import java.util.Locale;

import org.aiven.framework.controller.util.imp.DevicesUtils;

public class DeviceInfo {
    public static String getDeviceModel () {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getAppName (Context ctx){
        return ctx.getResources().getString(R.string.app_name);
    }


    public static  String getAndroidVersion(){

        return "android " + Build.VERSION.RELEASE ;
    }

    /**
     * ctx is not used; the version comes straight from HitFitApplication.
     */
    public static String getAppVersion (Context ctx){
        return HitFitApplication.getAppVersion();

    }


    /**
     * 获得当前语言
     * */
    public static String getLanguage() {
        Locale loc = Locale.getDefault();
        return loc.getLanguage();
    }

    public static String getAppNameWithVersion(Context ctx){
        return ctx.getResources().getString(R.string.app_name) + ' ' + DeviceInfo.getAppVersion(ctx);
    }

    public static String getRegionCode(Context ctx){
        // Returns the text before the first "_" in the stored value, so "ab_CD" gives "ab". A
        // value without "_" comes back whole, and an empty one gives "".
        String localeTag = PreferenceUtils.getString(ctx, PrefKeys.deviceVersion ,"");
        if(!HitFitUtils.isNullOrEmpty(localeTag))
        {
            String[]temp =localeTag.split("_");
            return temp[0];
        }
        return "";
    }

    public static String getLocaleTag(Context ctx){
        String localeTag = PreferenceUtils.getString(ctx, PrefKeys.deviceVersion ,"");
        if(!HitFitUtils.isNullOrEmpty(localeTag))
        {
            return localeTag;
        }
        return "";
    }

    public static String getImei(Context mContext) {
        return DevicesUtils.getIMEI(mContext);
    }
}
