package com.dorlebex.hitfit.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.activity.test.TestAct;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.ui.TestModelDialog;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** J44: ten taps on About open the password dialog, then the test screen sends a weather line and switches devices. */
@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

    private static final String OLD_WATCH = "11:22:33:44:55:66";
    private final TestWatch watch = new TestWatch();
    private ActivityController<NewFragmentAct> main;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        HtDeviceDao.getInstance().saveOrUpdate(new HtDevice("Old watch", OLD_WATCH, "SampleWatch-027", "1.2.0"));
        main = Robolectric.buildActivity(NewFragmentAct.class).setup();
        main.get().findViewById(R.id.meButton).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(main.get()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        main.destroy();
        watch.stop();
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tenAboutTapsAndThePasswordOpenTheTestScreen() throws Exception {
        for (int i = 0; i < 9; i++) {
            tap(main.get().findViewById(R.id.layout_about));
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof TestModelDialog);
        tap(main.get().findViewById(R.id.layout_about));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TestModelDialog);

        ((EditText) dialog.findViewById(R.id.dialog_title_tail)).setText("guess");
        tap(dialog.findViewById(R.id.sure));
        assertEquals("pwd error", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.dialog_title_tail)).setText(" <TEST_MODE_PASSWORD> ");
        tap(dialog.findViewById(R.id.sure));
        assertFalse(dialog.isShowing());
        Intent toTest = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TestAct.class.getName(), toTest.getComponent().getClassName());

        Activity test = Robolectric.buildActivity(TestAct.class, toTest).setup().get();
        tap(test.findViewById(R.id.btn_select_db));
        List<String> heard = watch.heard();
        assertTrue(heard.get(heard.size() - 1), heard.get(heard.size() - 1)
                .startsWith("WEATHER;shenzhen; 5,2018-4-9,18,22,1,19,101325|6,2018-3-3"));
        tap(test.findViewById(R.id.btn_input_db));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(test).getNextStartedActivityForResult().intent.getAction());

        assertEquals(View.VISIBLE, main.get().findViewById(R.id.TimeButton).getVisibility());
        tap(test.findViewById(R.id.btn_select_device));
        ListView devices = test.findViewById(R.id.listView);
        for (int i = 0; i < 100 && devices.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        int old = 0;
        while (!OLD_WATCH.equals(devices.getAdapter().getItem(old))) {
            old++;
        }
        devices.performItemClick(devices.getAdapter().getView(old, null, devices), old, old);
        ShadowLooper.idleMainLooper();
        assertEquals("Old watch " + OLD_WATCH, ((TextView) test.findViewById(R.id.tv_set_device)).getText().toString());
        assertEquals(DeviceTypeEnum.DEVICE_SW027, DeviceConfig.getInstance().getDeviceType());
        assertEquals(View.GONE, main.get().findViewById(R.id.TimeButton).getVisibility());
    }
}
