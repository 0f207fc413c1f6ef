// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.imp.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.aiven.framework.controller.util.imp.log.Logs;

/** Thumbnail cropping. */
public class ThumbnailUtils {

    /** Options flag: recycle the source when a new bitmap was made. */
    private static final int OPTIONS_RECYCLE_INPUT = 2;

    /**
     * The centre of source, scaled down (never up) so that it is at most width x height and fills
     * that size where the source is big enough. scaler, when given, is applied before the scaling.
     * Null on failure.
     */
    public static Bitmap extractThumbnail(Matrix scaler, Bitmap source, int width, int height, int options) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            float scale = Math.min(1f, Math.max(width / (float) srcWidth, height / (float) srcHeight));
            int cropWidth = Math.min(srcWidth, Math.round(width / scale));
            int cropHeight = Math.min(srcHeight, Math.round(height / scale));
            Matrix matrix = scaler != null ? new Matrix(scaler) : new Matrix();
            matrix.postScale(scale, scale);
            Bitmap thumb = Bitmap.createBitmap(source, (srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2,
                    cropWidth, cropHeight, matrix, true);
            if ((options & OPTIONS_RECYCLE_INPUT) != 0 && thumb != source) {
                source.recycle();
            }
            return thumb;
        } catch (RuntimeException | OutOfMemoryError e) {
            Logs.logE(e);
            return null;
        }
    }
}
