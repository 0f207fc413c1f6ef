package com.lidroid.xutils;

import android.app.Activity;

/**
 * Stand-in for xUtils' view injection (ViewUtils.inject). The app's screens bind their views with
 * ButterKnife and carry no xUtils view annotations, so there is nothing to inject.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
    }
}
