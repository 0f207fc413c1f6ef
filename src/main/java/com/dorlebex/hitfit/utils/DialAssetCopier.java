/*
 * Refreshes a cache copy of the bundled dial assets. It records the copy time in preferences,
 * empties cache/dial, then copies each file listed under the assets' dial folder into it. The
 * cache path is read once when the class loads, so HitFitApplication must be initialised before
 * first use.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class DialAssetCopier {
    private static final String cacheDir = HitFitApplication.getInstance().getCacheDir().getAbsolutePath();


    public static void copyDialAssets(Context ctx) {
        // The time is saved before any copying, so it is set even if the copy later fails.
        PreferenceUtils.putLong(ctx,"copy_time",System.currentTimeMillis());
        AssetManager am = ctx.getAssets();

        InputStream in = null;
        FileOutputStream out = null;

        try {
            File dialsFolder = new File(cacheDir + "/dial");
            if (dialsFolder.exists()) {
                // Only the folder's contents are removed; the folder itself stays, so mkdirs below
                // just returns false.
                deleteRecursive(dialsFolder);
            }
            dialsFolder.mkdirs();


            String[] list = am.list("dial");

            String filename;
            File outputFile;
            for (int i = 0, s = list.length; i < s; i++) {

                filename = list[i];
                // Pattern.matches must match the whole name, so only all-digit names such as "12"
                // are skipped, while "12.bin" is copied.
                if (Pattern.matches("^[0-9]+", filename)) {
                    continue;
                }

                filename = "dial/" + filename;
                outputFile = new File(cacheDir + "/" + filename);

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                out = new FileOutputStream(outputFile);

                // Transfer bytes from in to out
                in = am.open(filename);

                byte[] buf = new byte[8192];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                    out.flush();
                }
                // Streams are closed and nulled after each file, so the finally block only closes
                // what an exception left open. One IOException stops the loop, and later files are
                // not copied.
                in.close();
                in = null;
                out.close();
                out = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void deleteRecursive(File file) {
        File[] subs = file.listFiles();
        File sub;
        if (subs != null) {
            int subLen = subs.length;
            for (int j = 0; j < subLen; j++) {
                sub = subs[j];

                if (sub.isDirectory()) {                        // 先删除子文件夹及子文件：
                    // 递归
                    deleteRecursive(sub);
                    try {
                        sub.delete();                            // 删除完子文件夹和子文件后，删除空的当前文件夹：
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (sub.exists()) {
                    // For a plain file listFiles returns null, so this call does nothing before
                    // the delete.
                    deleteRecursive(sub);
                    try {
                        sub.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
