package com.dorlebex.hitfit.receiver.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J25: a ringing phone shows the call on the watch, and the call's end deletes it there; a new SMS shows there. */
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

    @Test
    public void aCallReportedRingingTwiceLeavesNoCallNotificationOnTheWatchOnceItEnds() throws Exception {
        HitFitApplication app = HitFitApplication.getInstance();
        NotificationReceiver18Test.connectWatch();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        phone.listen(new CallStateListener(app), PhoneStateListener.LISTEN_CALL_STATE);

        // Recent versions report one incoming call as ringing twice, first without the number.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        // The watch's notification id counts whole seconds, so the second report gets another one.
        Thread.sleep(1100);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

        List<String> shown = NotificationReceiver18Test.sent("notification");
        assertEquals(2, shown.size());
        List<String> deleted = NotificationReceiver18Test.sent("delete_notification");
        for (String notification : shown) {
            assertTrue(deleted.contains(notification.split(" ")[0]));
        }
    }

    /** The phone's SMS provider (inbox, newest last) and contacts provider (Anna at 5550123). */
    public static class PhoneProviders extends ContentProvider {
        private final List<ContentValues> inbox = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor contacts = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
                if ("5550123".equals(args[0])) {
                    contacts.addRow(new Object[]{"Anna", "5550123"});
                }
                return contacts;
            }
            MatrixCursor newest = new MatrixCursor(new String[]{"address", "body", "read", "date"});
            ContentValues sms = inbox.get(inbox.size() - 1);
            newest.addRow(new Object[]{sms.get("address"), sms.get("body"), sms.get("read"), sms.get("date")});
            return newest;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inbox.add(values);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void receiveSms(ContentResolver resolver, String address, String body, int read) {
        ContentValues sms = new ContentValues();
        sms.put("address", address);
        sms.put("body", body);
        sms.put("read", read);
        sms.put("date", System.currentTimeMillis());
        resolver.insert(Uri.parse("content://sms/inbox"), sms);
    }

    @Test
    public void aNewUnreadSmsReachesTheWatchOnceWithTheContactsNameOrTheNumber() {
        Robolectric.setupContentProvider(PhoneProviders.class, "sms");
        Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
        TestWatch watch = new TestWatch().start();
        watch.connect();
        ContentResolver resolver = HitFitApplication.getInstance().getContentResolver();

        receiveSms(resolver, "5550123", "See you at 6", 0);
        resolver.notifyChange(Uri.parse("content://sms"), null);
        receiveSms(resolver, "5550199", "Call me", 0);
        receiveSms(resolver, "5550123", "Read on the phone", 1);
        assertEquals(Arrays.asList("Anna\nSee you at 6", "5550199\nCall me"), NotificationReceiver18Test.sent("sms"));
        watch.stop();
    }
}
