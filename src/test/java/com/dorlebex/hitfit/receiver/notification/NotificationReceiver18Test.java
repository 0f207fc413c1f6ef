package com.dorlebex.hitfit.receiver.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J24: notifications posted on the phone are forwarded to the watch, removed ones deleted there. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiver18Test {

    private HitFitApplication app;
    private NotificationReceiver18 receiver;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        connectWatch();
        PendingNotifications.getInstance().getNotifications().clear();
        NotificationStore.getInstance().getMap().clear();
        receiver = Robolectric.buildService(NotificationReceiver18.class).create().get();
    }

    static void connectWatch() {
        WearableManager watch = WearableManager.getInstance();
        watch.disconnect();
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        watch.connect();
        watch.clearSentData();
    }

    static StatusBarNotification posted(String pkg, int id, String title, String text) {
        Notification notification = new Notification.Builder(HitFitApplication.getInstance(), "chat")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    /** What the watch received under a command, as text. */
    static List<String> sent(String cmd) {
        List<String> found = new ArrayList<>();
        for (WearableManager.SentData data : WearableManager.getInstance().getSentData()) {
            if (data.cmd.equals(cmd)) {
                found.add(new String(data.data));
            }
        }
        return found;
    }

    @Test
    public void notificationOfAForwardedAppReachesTheWatchAndItsRemovalDeletesIt() {
        StatusBarNotification message = posted("com.facebook.orca", 7, "Anna", "See you at 6");
        receiver.onNotificationPosted(message);
        assertEquals(Collections.singletonList("7 10002 com.facebook.orca\nAnna\nSee you at 6"), sent("notification"));

        receiver.onNotificationRemoved(message);
        assertEquals(Collections.singletonList("7"), sent("delete_notification"));
        assertEquals(0, PendingNotifications.getInstance().getNotifications().size());
    }

    @Test
    public void onlyPrivateNotificationsOfChosenAppsPass() {
        StatusBarNotification open = posted("com.twitter.android", 1, "News", "Public post");
        open.getNotification().visibility = Notification.VISIBILITY_PUBLIC;
        receiver.onNotificationPosted(open);
        receiver.onNotificationPosted(posted("com.example.chat", 2, "Bob", "Lunch?"));
        assertEquals(0, sent("notification").size());

        AppFilter.setAppSelected(app, "com.example.chat", true);
        receiver.onNotificationPosted(posted("com.example.chat", 3, "Bob", "Lunch at 12?"));
        assertEquals(Collections.singletonList("3 10009 com.example.chat\nBob\nLunch at 12?"), sent("notification"));
    }

    @Test
    public void aRepeatedTextWithinThreeSecondsIsDropped() throws InterruptedException {
        receiver.onNotificationPosted(posted("com.facebook.katana", 1, "Anna", "Hi"));
        receiver.onNotificationPosted(posted("com.whatsapp", 2, "Anna", "Hi"));
        receiver.onNotificationPosted(posted("com.skype.raider", 3, "Anna", "Hi"));
        assertEquals(2, sent("notification").size());

        Thread.sleep(3100);
        receiver.onNotificationPosted(posted("com.skype.raider", 3, "Anna", "Hi"));
        assertEquals(Arrays.asList("1 10002 com.facebook.katana\nAnna\nHi", "2 10004 com.whatsapp\nAnna\nHi",
                "3 10005 com.skype.raider\nAnna\nHi"), sent("notification"));
    }
}
