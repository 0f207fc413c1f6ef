/*
 * Static helpers that return the app version from HitFitApplication, or the app_name string
 * followed by a space and that version.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;

import com.edmodo.cropper.R;

public class AppVersionInfo {

    public static String getAppVersion (Context ctx){
        return HitFitApplication.getAppVersion();
    }

    public static String getAppNameWithVersion(Context ctx){
        return ctx.getResources().getString(R.string.app_name) + ' ' + getAppVersion(ctx);
    }

}
