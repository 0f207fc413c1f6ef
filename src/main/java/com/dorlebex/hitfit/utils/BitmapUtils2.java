package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Blurred page backgrounds made from a user's head image.
 */
public class BitmapUtils2 {
    // The image is blurred at 1/8 of its size; the view scales it up again.
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * A small, strongly blurred copy of source. The source is left as it is.
     */
    public static Bitmap blur(Bitmap source, Context context) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box blurs in a row come close to a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, RADIUS, true);
            boxBlur(pixels, width, height, RADIUS, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * The blurred image darkened, so white text stays readable on it.
     */
    public static Bitmap processBackground(Bitmap source, Context context) {
        Bitmap blurred = blur(source, context);
        new Canvas(blurred).drawColor(Color.argb(0x66, 0, 0, 0));
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along rows or columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] a = new int[length];
        int[] r = new int[length];
        int[] g = new int[length];
        int[] b = new int[length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int p = pixels[horizontal ? line * width + i : i * width + line];
                a[i] = p >>> 24;
                r[i] = (p >> 16) & 0xFF;
                g[i] = (p >> 8) & 0xFF;
                b[i] = p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int j = from; j <= to; j++) {
                    sa += a[j];
                    sr += r[j];
                    sg += g[j];
                    sb += b[j];
                }
                int n = to - from + 1;
                pixels[horizontal ? line * width + i : i * width + line] =
                        ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
            }
        }
    }
}
