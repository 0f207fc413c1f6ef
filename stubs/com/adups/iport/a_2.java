package com.adups.iport;

import android.os.Handler;
import android.os.HandlerThread;

import com.adups.iport.info.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Adups FOTA SDK's entry point (a vendor jar no registry serves; obfuscated
 * names kept as the app calls them). It asks the firmware server for a new version and
 * downloads the firmware file:
 * GET {baseUrl}fota/version answers the version name as text (404: no update), and
 * GET {baseUrl}fota/firmware.bin answers the file. The file is saved under java.io.tmpdir, which
 * on Android is the app's cache dir. Work and callbacks run on one SDK worker thread that has a
 * looper, as the listeners may create Handlers.
 */
public class a_2 {
    /** Address of the firmware server; runs and tests point it at the replacement server. Unset, a check fails. */
    public static String baseUrl;

    private static final OkHttpClient client = new OkHttpClient();
    private static Handler worker;
    private static volatile String downloadedPath;

    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("fota-sdk");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    /** Asks the server whether a new firmware version is on offer. */
    public static void a(final com.adups.iport.e.a checkListener) {
        worker().post(new Runnable() {
            @Override
            public void run() {
                if (baseUrl == null) {
                    checkListener.a(-1);
                    return;
                }
                Request request = new Request.Builder().url(baseUrl + "fota/version").get().build();
                String version;
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        checkListener.a(response.code());
                        return;
                    }
                    version = response.body().string().trim();
                } catch (IOException e) {
                    checkListener.a(-1);
                    return;
                }
                checkListener.a(new f(version));
            }
        });
    }

    /** Downloads the firmware file on offer, reporting progress and the saved file. */
    public static void a(final com.adups.iport.e.b downloadListener) {
        worker().post(new Runnable() {
            @Override
            public void run() {
                download(downloadListener);
            }
        });
    }

    /** Path of the last downloaded firmware file, or null before a download has completed. */
    public static String d() {
        return downloadedPath;
    }

    private static void download(com.adups.iport.e.b listener) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "fota");
        File target = new File(dir, "firmware.bin");
        File part = new File(dir, "firmware.bin.part");
        listener.b();
        Request request = new Request.Builder().url(baseUrl + "fota/firmware.bin").get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                listener.a(response.code());
                return;
            }
            long total = response.body().contentLength();
            long done = 0;
            int lastPercent = -1;
            dir.mkdirs();
            // Written to a .part file first, so a broken transfer never leaves a half file under
            // the final name.
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is reported each time the whole percent changes.
                    if (total > 0 && done * 100 / total != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        listener.a(done, total);
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new IOException("firmware transfer ended at " + done + " of " + total);
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
        } catch (IOException e) {
            part.delete();
            listener.a(-1);
            return;
        }
        downloadedPath = target.getAbsolutePath();
        listener.a(target);
    }
}
