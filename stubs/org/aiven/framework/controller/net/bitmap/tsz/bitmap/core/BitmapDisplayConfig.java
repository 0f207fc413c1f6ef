// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.net.bitmap.tsz.bitmap.core;

import android.graphics.Bitmap;

/**
 * How FinalBitmap shows one image. Size 0 decodes
 * at natural size (bounded by the screen); a corner radius above 0 crops to the size and rounds
 * the corners; the loadfail bitmap is shown when loading fails.
 */
public class BitmapDisplayConfig {

    private int bitmapWidth;
    private int bitmapHeight;
    private int cornerPx;
    private Bitmap loadfailBitmap;

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public int getCornerPx() {
        return cornerPx;
    }

    public void setCornerPx(int cornerPx) {
        this.cornerPx = cornerPx;
    }

    public Bitmap getLoadfailBitmap() {
        return loadfailBitmap;
    }

    public void setLoadfailBitmap(Bitmap loadfailBitmap) {
        this.loadfailBitmap = loadfailBitmap;
    }
}
