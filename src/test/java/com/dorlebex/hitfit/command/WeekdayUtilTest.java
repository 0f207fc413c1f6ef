package com.dorlebex.hitfit.command;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dorlebex.juowatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weekday names the activity page groups by come from the app's own resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekdayUtilTest {

    @Test
    public void localizedDayNamesMapToSundayBasedIndex() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, WeekdayUtil.indexOfWeekday(context.getString(R.string.sunday), context));
        assertEquals(3, WeekdayUtil.indexOfWeekday(context.getString(R.string.wednesday), context));
        assertEquals(6, WeekdayUtil.indexOfWeekday(context.getString(R.string.saturday), context));
        assertEquals(0, WeekdayUtil.indexOfWeekday("no such day", context));
    }
}
