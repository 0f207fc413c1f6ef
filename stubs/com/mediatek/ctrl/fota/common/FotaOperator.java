package com.mediatek.ctrl.fota.common;

import android.content.Context;
import android.util.Log;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's watch SDK: firmware update over the watch link. The first getInstance
 * adds it to WearableManager. sendFotaFirmwareData sends the file as command "firmware <type>"; the
 * watch answers (receiver tag RECEIVER_TAG) "progress <percent>", "info <text>" or "error <text>",
 * which go to the registered callbacks.
 */
public class FotaOperator extends Controller {
    private static final String TAG = "FotaOperator";
    public static final String RECEIVER_TAG = "fota_apk";
    private static FotaOperator instance;
    private final List<IFotaOperatorCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Returns the one instance. The context is not needed by the stand-in.
     */
    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator();
            WearableManager.getInstance().addController(instance);
        }
        return instance;
    }

    private FotaOperator() {
        super(TAG, 9);
        HashSet<String> tags = new HashSet<>();
        tags.add(RECEIVER_TAG);
        setReceiverTags(tags);
    }

    public void registerFotaCallback(IFotaOperatorCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterFotaCallback(IFotaOperatorCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Sends the firmware file at path. An unreadable file or a link that is down is reported
     * through onError.
     */
    public void sendFotaFirmwareData(int type, String path) {
        byte[] firmware;
        try {
            firmware = readFile(path);
        } catch (IOException e) {
            notifyError("cannot read firmware " + path + ": " + e.getMessage());
            return;
        }
        if (!WearableManager.getInstance().isAvailable()) {
            notifyError("watch not connected");
            return;
        }
        send("firmware " + type, firmware, true, true, 0);
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) {
            throw new IOException("no path");
        }
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void notifyError(String error) {
        Log.w(TAG, error);
        for (IFotaOperatorCallback callback : callbacks) {
            callback.onError(error);
        }
    }

    @Override
    public void onReceive(byte[] data) {
        String text = new String(data).trim();
        int space = text.indexOf(' ');
        String command = space < 0 ? text : text.substring(0, space);
        String rest = space < 0 ? "" : text.substring(space + 1);
        if ("progress".equals(command)) {
            int progress;
            try {
                progress = Integer.parseInt(rest.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad progress: " + rest);
                return;
            }
            for (IFotaOperatorCallback callback : callbacks) {
                callback.onProgress(progress);
            }
        } else if ("info".equals(command)) {
            for (IFotaOperatorCallback callback : callbacks) {
                callback.onDeviceInfoReceived(rest);
            }
        } else if ("error".equals(command)) {
            notifyError(rest);
        } else {
            Log.w(TAG, "unknown command: " + text);
        }
    }
}
