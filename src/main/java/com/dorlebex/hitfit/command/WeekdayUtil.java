/*
 * Maps a localized weekday name to an index from 0 for Sunday through 6 for Saturday by comparing
 * it with the app's string resources.
 */
package com.dorlebex.hitfit.command;

import android.content.Context;

import com.dorlebex.juowatch.R;

public class WeekdayUtil {

    public static int indexOfWeekday(String day, Context context) {

        // The check uses equals against the resource strings, so the name must match exactly, and
        // day must not be null.
        if (day.equals(context.getResources().getString(R.string.sunday))) {
            return 0;
        } else if (day.equals(context.getResources().getString(R.string.monday))) {
            return 1;

        } else if (day.equals(context.getResources().getString(R.string.tuesday))) {
            return 2;

        } else if (day.equals(context.getResources().getString(R.string.wednesday))) {
            return 3;

        } else if (day.equals(context.getResources().getString(R.string.thursday))) {
            return 4;

        } else if (day.equals(context.getResources().getString(R.string.friday))) {
            return 5;

        } else if (day.equals(context.getResources().getString(R.string.saturday))) {
            return 6;

        } else {
            // An unrecognized name returns 0, the same index as Sunday.
            return 0;
        }
    }
}
