// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.imp;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.aiven.framework.controller.util.imp.log.Logs;

/** Device identity. */
public class DevicesUtils {

    /**
     * The telephony device id, else the ANDROID_ID, else "". Never null and never throws (the
     * device id needs READ_PHONE_STATE and is refused from API 29 on).
     */
    public static String getIMEI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (id != null && id.length() > 0) {
                return id;
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null) {
                return id;
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        return "";
    }
}
