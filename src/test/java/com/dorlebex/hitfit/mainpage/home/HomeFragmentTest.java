package com.dorlebex.hitfit.mainpage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.watches.datatrans.WatchDataTransUtils;
import com.dorlebex.juowatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J1: today's rows in the database shown on the home page, in km, then in miles once the Me page switches the unit. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";

    @Before
    public void setUp() {
        TestHosts.guideDoneWithSw02(DEVICE);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitFor(Activity screen, int id, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void todaysStepsDistanceKcalAndTheCardsShowInKmThenInMiles() throws Exception {
        Calendar now = Calendar.getInstance();
        HtSportBaseDao.getInstance().save(new HtSportBase(8765, 12345, 321.6, 3725, DEVICE, day(0),
                now.get(Calendar.WEEK_OF_YEAR), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)));
        WatchDataTransUtils.saveSleepBases("GET,11," + day(-1) + "|23:00|07:25");
        HtHeartRateItem heart = new HtHeartRateItem();
        heart.setDevice_id(DEVICE);
        heart.setDate(day(0));
        heart.setTime(8 * 60 + 5);
        heart.setSecondsOfTime((8 * 60 + 5) * 60);
        heart.setHeart_rate_data(72);
        HtHeartRateItemDao.getInstance().save(heart);

        Activity main = Robolectric.buildActivity(NewFragmentAct.class).setup().get();
        waitFor(main, R.id.big_count, "8765");
        assertEquals("8765", text(main, R.id.big_count));
        assertEquals("322 ", text(main, R.id.tv_home_one));
        assertEquals("1.23", text(main, R.id.tv_home_two));
        assertEquals(main.getString(R.string.km), text(main, R.id.tv_home_type_two));
        assertEquals("62", text(main, R.id.tv_home_three));
        assertEquals("72 " + main.getString(R.string.times_min), text(main, R.id.tv_item_heart_count));
        String sleep = ((TextView) main.findViewById(R.id.id_home_bottom_sleep).findViewById(R.id.tv_item))
                .getText().toString();
        assertTrue(sleep, sleep.replace(" ", "").startsWith("7" + main.getString(R.string.h) + "25"));

        main.findViewById(R.id.meButton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_unit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.unit_imperial).performClick();
        waitFor(main, R.id.tv_home_type_two, main.getString(R.string.Mi));
        assertEquals(main.getString(R.string.Mi), text(main, R.id.tv_home_type_two));
        assertEquals("0.77", text(main, R.id.tv_home_two));
    }
}
