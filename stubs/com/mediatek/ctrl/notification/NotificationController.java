package com.mediatek.ctrl.notification;

import android.content.Context;
import android.util.Log;

import com.mediatek.wearable.Controller;

import java.util.HashSet;

/**
 * Stand-in for the vendor's watch SDK: sends phone notifications and SMS to the watch, and passes
 * the watch's "dismiss <msgId>" answers (receiver tag RECEIVER_TAG) to the listener.
 *
 * Commands sent: "notification" with the lines "<msgId> <appID> <packageName>" and then the text
 * list, "delete_notification" with the id, "sms" with the sender line and then the body.
 */
public class NotificationController extends Controller {
    private static final String TAG = "NotificationController";
    public static final String RECEIVER_TAG = "notification_apk";
    private static NotificationController instance;
    private static INotificationListener listener;

    /**
     * Returns the one instance. The context is not needed by the stand-in.
     */
    public static synchronized NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    private NotificationController() {
        super(TAG, 9);
        HashSet<String> tags = new HashSet<>();
        tags.add(RECEIVER_TAG);
        setReceiverTags(tags);
    }

    /**
     * The listener told of the watch's answers; null removes it.
     */
    public static void setListener(INotificationListener newListener) {
        listener = newListener;
    }

    public void sendNotfications(NotificationData data) {
        StringBuilder text = new StringBuilder();
        text.append(data.getMsgId()).append(' ').append(data.getAppID()).append(' ')
                .append(data.getPackageName());
        for (String line : data.getTextList()) {
            text.append('\n').append(line);
        }
        send("notification", text.toString().getBytes(), false, false, 0);
    }

    public void sendDelNotfications(int msgId) {
        send("delete_notification", String.valueOf(msgId).getBytes(), false, false, 0);
    }

    public void sendSmsMessage(String body, String sender) {
        send("sms", (sender + "\n" + body).getBytes(), false, false, 0);
    }

    @Override
    public void onReceive(byte[] data) {
        String[] fields = new String(data).trim().split(" ");
        if (fields.length < 2 || !"dismiss".equals(fields[0])) {
            Log.w(TAG, "unknown command: " + new String(data));
            return;
        }
        int msgId;
        try {
            msgId = Integer.parseInt(fields[1]);
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad id: " + fields[1]);
            return;
        }
        INotificationListener current = listener;
        if (current != null) {
            current.onNotificationDismissed(msgId);
        }
    }
}
