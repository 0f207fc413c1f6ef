package com.dorlebex.hitfit.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.datatrans.WatchDataTransUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J4: today's active hours inside the daily window, and a new window chosen on the time screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private final HitFitApplication app = HitFitApplication.getInstance();

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        WearableManager.getInstance().disconnect();
        app.setBluetoothDeviceId("AA:BB:CC:00:11:22");
    }

    /** One ten-minute record of the watch's GET,11 reply, ending at time. */
    private static String item(String time, int steps) {
        return TODAY + "|" + time + "|" + steps + "|600|" + steps + "|" + steps / 4 + "|0";
    }

    private static String header(Activity screen, int id) {
        ListView list = screen.findViewById(R.id.lv_bottom_activity);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Drags a wheel by whole rows and lets go; positive rows bring later hours to the middle. */
    private static void dragRows(View wheel, int rows) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float to = y - rows * wheel.getHeight() / 7f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void activeHoursInsideTheWindowAndANewWindowFromTheTimeScreen() {
        WatchDataTransUtils.saveSportItems("GET,11,1,1," + item("08:30", 500) + "," + item("10:30", 500) + ","
                + item("11:30", 400) + "," + item("15:30", 400) + "," + item("16:30", 200) + "," + item("21:30", 500));
        Intent fromTile = new Intent(app, ActivityAct.class).putExtra("data", TODAY);
        ActivityController<ActivityAct> controller = Robolectric.buildActivity(ActivityAct.class, fromTile).setup();
        ActivityAct screen = controller.get();
        assertEquals("Reached 3/12 hours", header(screen, R.id.current_text));
        assertEquals("9:00", header(screen, R.id.start_text));

        tap(screen, R.id.home_setting);
        Intent toSetTime = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity setTime = Robolectric.buildActivity(ActivitySetTimeAct.class, toSetTime).setup().get();
        tap(setTime, R.id.end_time_set);
        dragRows(setTime.findViewById(R.id.pick_time_end), -9);
        assertEquals("12:00", ((TextView) setTime.findViewById(R.id.end_time_show)).getText().toString());
        tap(setTime, R.id.save);
        assertEquals(setTime.getString(R.string.tip_select), ShadowToast.getTextOfLatestToast());
        assertFalse(setTime.isFinishing());

        tap(setTime, R.id.start_time_set);
        dragRows(setTime.findViewById(R.id.pick_time_start), 3);
        tap(setTime, R.id.end_time_set);
        dragRows(setTime.findViewById(R.id.pick_time_end), 6);
        tap(setTime, R.id.save);
        assertTrue(setTime.isFinishing());

        controller.pause();
        shadowOf(screen).receiveResult(toSetTime, shadowOf(setTime).getResultCode(), shadowOf(setTime).getResultIntent());
        controller.resume();
        assertEquals(12, PreferenceUtils.getInt(app, PrefKeys.startSelKey, 0));
        assertEquals(17, PreferenceUtils.getInt(app, PrefKeys.endSelKey, 0));
        assertEquals("12:00", header(screen, R.id.start_text));
        assertEquals(" - 17:00", header(screen, R.id.end_text));
        assertEquals("Reached 1/6 hours", header(screen, R.id.current_text));
    }

    /** An end of 0:00 is stored as 23; the time screen opens again on it. */
    @Test
    public void theTimeScreenReopensOnAnEndOfMidnight() {
        PreferenceUtils.putInt(app, PrefKeys.startSelKey, 12);
        PreferenceUtils.putInt(app, PrefKeys.endSelKey, 23);
        Activity setTime = Robolectric.buildActivity(ActivitySetTimeAct.class).setup().get();
        assertEquals("12:00", ((TextView) setTime.findViewById(R.id.start_time_show)).getText().toString());
        assertEquals("0:00", ((TextView) setTime.findViewById(R.id.end_time_show)).getText().toString());
        tap(setTime, R.id.save);
        assertTrue(setTime.isFinishing());
        assertEquals(23, shadowOf(setTime).getResultIntent().getIntExtra("endSel", 0));
    }
}
