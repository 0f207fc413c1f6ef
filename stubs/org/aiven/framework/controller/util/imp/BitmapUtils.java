// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.imp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bitmap file helpers. */
public class BitmapUtils {

    /** Writes the bitmap as a JPEG of the given quality to path; true on success. */
    public static boolean saveBitmapToImg(Bitmap bmp, String path, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            return bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    /** Decodes the file, sampled down by powers of two to fit within maxWidth x maxHeight. */
    public static Bitmap readBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((maxWidth > 0 && options.outWidth / sample > maxWidth)
                || (maxHeight > 0 && options.outHeight / sample > maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
