/*
 * Builds the entity objects sent with feedback and user records from the current Session plus
 * device and locale helpers. Both methods catch any exception, print it and return null, so
 * callers must handle a null result when the session is missing or a field fails to convert.
 */
package com.dorlebex.hitfit.api;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.entity.FeedbackContextEntity;
import com.dorlebex.hitcommon.entity.UserEntity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DeviceInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.Locale;

public class FeedbackContextFactory {

    public static FeedbackContextEntity createFeedbackContext(Context context, String feedBackType, String contact){

        try {

            Session session = HitFitApplication.getInstance().getSession();
            // A null session fails here on getUid and yields null. The country comes from the
            // default Locale, while the region code and locale tag come from the context.
            return new FeedbackContextEntity(session.getUid(),DeviceInfo.getRegionCode(context),
                    DeviceInfo.getLocaleTag(context),
                    feedBackType,
                    Locale.getDefault().getCountry(),
                    DeviceInfo.getDeviceModel(),
                    DeviceInfo.getAndroidVersion(),
                    DeviceInfo.getAppName( context),
                    DeviceInfo.getAppVersion(context),
                    contact);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static UserEntity createUserEntity() {
        // Stays null if any conversion in the constructor arguments throws.
        UserEntity ue=null;
        // Only the session lookup sits outside the try; a null session then fails inside it on
        // getUid and is caught.
        Session session = HitFitApplication.getInstance().getSession();

        try {
           // Sex, height, weight and the compact birth date must be numeric strings; a
           // NumberFormatException, for example from an empty sex, is caught and leaves ue null.
           ue=new UserEntity(
                    session.getUid(),//Uid
                    "",//Avatar
                    "",//WeiboId
                    PreferenceUtils.getString(HitFitApplication.getInstance(),"KEY_NAME",""),//微信号
                    session.getNick_name(),//CallName
                    Integer.parseInt(session.getSex()),//Gender
                    Integer.valueOf(DateUtils.toCompactDate(session.getBirth())),//BirthDate
                    Integer.valueOf(session.getHeight()),//Height
                    Integer.valueOf(session.getWeight()),//Weight
                    DeviceInfo.getDeviceModel(),//Imei
                    DeviceInfo.getAndroidVersion(),//Sys
                    DeviceInfo.getAppNameWithVersion(HitFitApplication.sharedInstance()));//App
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("0608", "获取用户异常");
        }
        return ue;
    }
}
