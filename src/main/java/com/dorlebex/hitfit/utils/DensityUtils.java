package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Converts between dp, sp and pixels for the device's screen. Results are rounded to the nearest
 * pixel.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels, e.g. 10 dp on a density 3.0 screen gives 30.
     */
    public static int dp2px(Context context, float dp) {
        return DisplayUnits.getInstance().dpToPx(dp, context);
    }

    // The same conversion under the other names the views use.
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * dp to pixels with the user's font scale applied (scaledDensity), so the size follows the
     * text size setting.
     */
    public static int scaledDp2px(Context context, float dp) {
        return sp2px(context, dp);
    }

    /**
     * sp (text size) to pixels.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    /**
     * Text size in sp to pixels, for AbsoluteSizeSpan.
     */
    public static int toPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /**
     * Rotation recorded in the image file's EXIF data: 0, 90, 180 or 270 degrees.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
