package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local copies of the users' head images. Each image is kept in a file named after its URL, and
 * the last URL of each user id is remembered, so a user's image is found by id.
 */
public class UFileManager {
    private static final String TAG = "UFileManager";
    private static final String INDEX_NAME = "head_images";

    private static UFileManager instance;

    // Downloads run one after another off the calling thread.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized UFileManager getInstance() {
        if (instance == null) {
            instance = new UFileManager();
        }
        return instance;
    }

    private Context context() {
        return HitFitApplication.getInstance();
    }

    private File getDir() {
        File dir = new File(context().getFilesDir(), "head_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // user id -> URL of the user's head image
    private SharedPreferences index() {
        return context().getSharedPreferences(INDEX_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The file the image at url is (or will be) kept in.
     */
    public File getLocalFile(String url) {
        return new File(getDir(), HitFitUtils.md5Hex(url));
    }

    /**
     * Path of the user's image when it is already stored, else "".
     */
    public String getCachedImagePath(int uid) {
        String url = index().getString(String.valueOf(uid), "");
        if (HitFitUtils.isNullOrEmpty(url)) {
            return "";
        }
        File file = getLocalFile(url);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * Path the user's image from url is kept at; the file may not exist yet.
     */
    public String resolveImagePath(int uid, String url) {
        if (HitFitUtils.isNullOrEmpty(url)) {
            return getCachedImagePath(uid);
        }
        return getLocalFile(url).getAbsolutePath();
    }

    /**
     * Records url as the user's image and downloads it unless it is stored already. Empty URLs
     * and the text "null" are ignored.
     */
    public void updateImage(final int uid, final String url) {
        if (HitFitUtils.isNullOrEmpty(url) || "null".equals(url)) {
            return;
        }
        index().edit().putString(String.valueOf(uid), url).apply();
        final File target = getLocalFile(url);
        if (target.exists()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, target);
            }
        });
    }

    /**
     * Writes to a temporary file first, so a failed download leaves no partial image.
     */
    private void download(String url, File target) {
        if (target.exists()) {
            return;
        }
        File temp = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download: " + url + " answered " + connection.getResponseCode());
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "download: " + url, e);
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
