package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
