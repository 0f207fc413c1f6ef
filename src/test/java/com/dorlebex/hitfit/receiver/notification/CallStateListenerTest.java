package com.dorlebex.hitfit.receiver.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** J25: a ringing phone shows the call on the watch, and the call's end deletes it there. */
@RunWith(RobolectricTestRunner.class)
public class CallStateListenerTest {

    @Test
    public void aRingingCallReachesTheWatchUntilItEndsUnlessCallAlertsAreOff() {
        HitFitApplication app = HitFitApplication.getInstance();
        NotificationReceiver18Test.connectWatch();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        phone.listen(new CallStateListener(app), PhoneStateListener.LISTEN_CALL_STATE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        List<String> shown = NotificationReceiver18Test.sent("notification");
        assertEquals(1, shown.size());
        String id = shown.get(0).split(" ")[0];
        assertEquals(id + " 10001 " + app.getPackageName() + "\n5550123\n5550123", shown.get(0));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(Collections.singletonList(id), NotificationReceiver18Test.sent("delete_notification"));

        PreferenceUtils.putBoolean(app, PrefKeys.callNotify, false);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550124");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, NotificationReceiver18Test.sent("notification").size());
        assertEquals(1, NotificationReceiver18Test.sent("delete_notification").size());
    }
}
