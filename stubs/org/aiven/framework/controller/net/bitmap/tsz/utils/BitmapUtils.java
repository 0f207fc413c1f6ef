// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.net.bitmap.tsz.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The image loader's cache folders. */
public class BitmapUtils {

    /**
     * uniqueName under the external cache folder when external storage is mounted, else under the
     * internal cache folder; created if missing.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        dir.mkdirs();
        return dir;
    }
}
