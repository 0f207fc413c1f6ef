package com.dorlebex.hitfit.mepage.devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.dorlebex.hitfit.receiver.notification.NotificationReceiver18;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J24 settings: the per-app and main switches of the push message page decide what reaches the watch. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageActTest {

    @Before
    public void setUp() {
        WearableManager watch = WearableManager.getInstance();
        watch.disconnect();
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        watch.connect();
        watch.clearSentData();
    }

    private static StatusBarNotification posted(String pkg, int id, String text) {
        Notification notification = new Notification.Builder(HitFitApplication.getInstance(), "chat")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Anna").setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    private static List<String> sentNotifications() {
        List<String> found = new ArrayList<>();
        for (WearableManager.SentData data : WearableManager.getInstance().getSentData()) {
            if (data.cmd.equals("notification")) {
                found.add(new String(data.data));
            }
        }
        return found;
    }

    @Test
    public void anAppSwitchedOffIsNoLongerForwardedAndTheMainSwitchStopsAll() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.Setting_Type_Alarm).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        PushMessageAct page = Robolectric.buildActivity(PushMessageAct.class, opened).setup().get();
        NotificationReceiver18 receiver = Robolectric.buildService(NotificationReceiver18.class).create().get();

        assertTrue(page.findViewById(R.id.facebookCheckBox).isSelected());
        page.findViewById(R.id.facebookLayout).performClick();
        assertFalse(page.findViewById(R.id.facebookCheckBox).isSelected());
        receiver.onNotificationPosted(posted("com.facebook.katana", 1, "Dinner?"));
        receiver.onNotificationPosted(posted("com.twitter.android", 2, "New follower"));
        assertEquals(Collections.singletonList("2 10003 com.twitter.android\nAnna\nNew follower"), sentNotifications());

        page.findViewById(R.id.allayout).performClick();
        assertFalse(page.findViewById(R.id.allCheckBox).isSelected());
        assertEquals(View.GONE, page.findViewById(R.id.messageLayout).getVisibility());
        receiver.onNotificationPosted(posted("com.twitter.android", 3, "Another follower"));
        assertEquals(1, sentNotifications().size());
    }
}
