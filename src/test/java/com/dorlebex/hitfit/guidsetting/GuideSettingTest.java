package com.dorlebex.hitfit.guidsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


/** The first-run guide: sex, then age/height/weight pickers, then the goal rulers, saved on submit. */
@RunWith(RobolectricTestRunner.class)
public class GuideSettingTest {

    private HitFitApplication app;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        TestHosts.useAppServer();
        WearableManager.getInstance().disconnect();
    }

    /** Drags a view from its centre by dx, dy and lets go, as a finger does. */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Drags a picker by whole rows; positive rows bring later entries to the middle. */
    private static void dragRows(View picker, int rows) {
        float row = 2.8f * picker.getHeight() / 8f;
        drag(picker, 0, -rows * row);
    }

    /** Taps a view and lets the main looper run, as ButterKnife's click guard needs before the next tap. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickersAndRulersFillTheSessionAndTheGuideEndsOnTheDeviceSearch() {
        Activity sex = Robolectric.buildActivity(GuideSettingSexAct.class).setup().get();
        tap(sex, R.id.img_male);
        tap(sex, R.id.btn_next);
        Intent toAwh = shadowOf(sex).getNextStartedActivity();
        assertEquals(0, toAwh.getIntExtra("sex", -1));
        assertTrue(sex.isFinishing());

        Activity awh = Robolectric.buildActivity(GuideSettingAWHAct.class, toAwh).setup().get();
        dragRows(awh.findViewById(R.id.age_picker), 5);
        dragRows(awh.findViewById(R.id.Height_picker), 5);
        dragRows(awh.findViewById(R.id.Weight_picker), -3);
        tap(awh, R.id.btn_next);
        Intent toGoal = shadowOf(awh).getNextStartedActivity();
        assertEquals(GuideSettingGoalAct.class.getName(), toGoal.getComponent().getClassName());
        assertEquals("30", toGoal.getStringExtra("age"));
        assertEquals("170", toGoal.getStringExtra("height"));
        assertEquals("62", toGoal.getStringExtra("weight"));

        Activity goal = Robolectric.buildActivity(GuideSettingGoalAct.class, toGoal).setup().get();
        float tick = DensityUtils.dp2px(goal, 12);
        drag(goal.findViewById(R.id.sport_picker), -2 * tick, 0);
        drag(goal.findViewById(R.id.sleep_picker), 6 * tick, 0);
        assertEquals("12000" + goal.getString(R.string.unit_steps),
                ((TextView) goal.findViewById(R.id.sport_goal)).getText().toString());
        assertFalse(PreferenceUtils.getBoolean(app, PrefKeys.guideSettingDone, false));
        tap(goal, R.id.btn_submit);

        Session session = app.getSession();
        assertEquals("0", session.getSex());
        assertEquals("30", session.getAge());
        assertEquals("170", session.getHeight());
        assertEquals("62", session.getWeight());
        assertEquals(12000, session.getTargetSteps());
        assertEquals(420, session.getTargetSleep());
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.guideSettingDone, false));
        assertEquals(NewDeviceAct.class.getName(), shadowOf(goal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goal.isFinishing());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.A2DP,
                BluetoothProfile.STATE_CONNECTED);
        Activity again = Robolectric.buildActivity(GuideSettingGoalAct.class, toGoal).setup().get();
        tap(again, R.id.btn_submit);
        assertEquals(NewFragmentAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tall, narrow column draws its birth years inside its own width, clear of the columns beside it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickerValuesStayInsideTheirColumn() {
        View picker = Robolectric.buildActivity(GuideSettingAWHAct.class).setup().get().findViewById(R.id.age_picker);
        int width = picker.getWidth();
        Bitmap shot = Bitmap.createBitmap(width, picker.getHeight(), Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(shot));
        int[] pixels = new int[width * picker.getHeight()];
        shot.getPixels(pixels, 0, width, 0, 0, width, picker.getHeight());
        int inked = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) != 0) {
                inked++;
                assertTrue(i % width >= width / 20 && i % width < width * 19 / 20);
            }
        }
        assertTrue(inked > 0);
    }

    /** Editing the profile from the Me page and saving without turning a wheel keeps the stored values. */
    @Test
    public void savingTheEditScreenUntouchedKeepsTheProfile() {
        Session session = app.getSession();
        session.setAge("40");
        session.setHeight("182");
        session.setWeight("80");
        app.setSession(session);
        Intent edit = new Intent(app, GuideSettingAWHAct.class).putExtra("type", "edit")
                .putExtra("age", session.getAge()).putExtra("height", session.getHeight())
                .putExtra("weight", session.getWeight());
        Activity awh = Robolectric.buildActivity(GuideSettingAWHAct.class, edit).setup().get();
        tap(awh, R.id.btn_next);

        assertTrue(awh.isFinishing());
        assertEquals("40", app.getSession().getAge());
        assertEquals("182", app.getSession().getHeight());
        assertEquals("80", app.getSession().getWeight());
    }
}
