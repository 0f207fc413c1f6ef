package com.dorlebex.hitfit.mepage.devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** J21: a watch face chosen in the dial picker is sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizedDialActTest {

    private final TestWatch watch = new TestWatch();
    private ActivityController<SettingActivity> settings;
    private ActivityController<PersonalizedDialAct> picker;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        picker.destroy();
        settings.destroy();
        watch.stop();
    }

    @Test
    public void chosenFaceGoesToTheWatchImageByImageWhileThePickerShowsItIsSending() throws Exception {
        settings.get().findViewById(R.id.layout_dial).performClick();
        picker = Robolectric.buildActivity(PersonalizedDialAct.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        File dial = new File(HitFitApplication.getInstance().getCacheDir(), "dial");
        for (int i = 0; i < 100 && !copied(dial); i++) {
            Thread.sleep(30);
        }

        GridView grid = picker.get().findViewById(R.id.dial_grid);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult detail = shadowOf(picker.get()).getNextStartedActivityForResult();
        ActivityController<DetailDialActivity> page = Robolectric.buildActivity(DetailDialActivity.class, detail.intent).setup();
        page.get().findViewById(R.id.sending).performClick();
        assertTrue(page.get().isFinishing());
        shadowOf(picker.get()).receiveResult(detail.intent, shadowOf(page.get()).getResultCode(), new Intent());
        assertEquals(View.VISIBLE, picker.get().findViewById(R.id.dial_sending).getVisibility());

        for (int type = 1; type <= 5; type++) {
            assertTrue("image " + type, sent("SET,31,1," + type + ",.*"));
        }
        // The watch answers each chunk with "RET,SET,31,face,type,count,index,1"; the answer to
        // the last chunk of the last image ends the wait.
        assertTrue(sent("SET,31,1,5,(\\d+),\\1,.*"));
        for (String line : watch.heard()) {
            if (line.startsWith("SET,31,")) {
                watch.says("RET," + String.join(",", Arrays.copyOf(line.split(","), 6)) + ",1");
            }
        }
        assertEquals(View.GONE, picker.get().findViewById(R.id.dial_sending).getVisibility());
        assertEquals(picker.get().getString(R.string.dial_progressComplete), ShadowToast.getTextOfLatestToast());
        page.destroy();
    }

    private static boolean copied(File dial) {
        for (String name : new String[]{"p1", "b1", "h1", "m1", "s1"}) {
            if (new File(dial, name + ".png").length() == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean sent(String regex) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String line : watch.heard()) {
                if (line.matches(regex)) {
                    return true;
                }
            }
            Thread.sleep(30);
        }
        return false;
    }
}
