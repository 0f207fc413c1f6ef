package com.dorlebex.hitfit.receiver.notification;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationData;

/**
 * Call state listener MainService starts: a ringing phone is shown on the watch as a notification
 * of app id 10001 (calls, as in NotificationReceiver18) with the caller's name and number; once the
 * call is answered or ends, the watch is told to delete it.
 */
public class CallStateListener extends PhoneStateListener {
    private static final String TAG = "CallStateListener";
    private static final String CALL_APP_ID = "10001";
    private Context context;
    // Id of the call notification on the watch, -1 while none is shown.
    private int ringingId = -1;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (context == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // The call reminder switch defaults to on, as in CallReceiver.
            if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.callNotify, true)) {
                showCall(phoneNumber);
            }
        } else if (ringingId >= 0) {
            NotificationController.getInstance(context).sendDelNotfications(ringingId);
            ringingId = -1;
        }
    }

    private void showCall(String phoneNumber) {
        String number = phoneNumber == null ? "" : phoneNumber;
        String name = CallReceiver.lookupCaller(context, number).getDisplayName();
        NotificationData data = new NotificationData();
        data.setPackageName(context.getPackageName());
        data.setTag("call");
        if (ringingId >= 0) {
            NotificationController.getInstance(context).sendDelNotfications(ringingId);
        }
        ringingId = (int) (System.currentTimeMillis() / 1000 & 0x7fffffff);
        data.setMsgId(ringingId);
        data.setAppID(CALL_APP_ID);
        data.setTextList(new String[]{name == null || name.isEmpty() ? number : name, number});
        Log.d(TAG, "incoming call: " + data);
        NotificationController.getInstance(context).sendNotfications(data);
    }

    /**
     * Drops the context once MainService stops listening.
     */
    public void release() {
        context = null;
        ringingId = -1;
    }
}
