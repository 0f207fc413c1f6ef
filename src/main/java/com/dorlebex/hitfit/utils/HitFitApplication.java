package com.dorlebex.hitfit.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorlebex.hitfit.model.Session;
import com.mediatek.wearable.WearableManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.util.imp.FrameworkApplication;

/**
 * The application: holds the user session (kept in a file, so it survives restarts), the
 * database, and the phone state the screens share.
 */
public class HitFitApplication extends FrameworkApplication {
    private static final String TAG = "HitFitApplication";
    // Default server base URL, used until the setting under PrefKeys.postUrlNormal /
    // postUrlReport names another one.
    private static final String DEFAULT_POST_URL = "http://server.example/";
    // Default of the city look-up's base URL (PrefKeys.geoApiUrl).
    private static final String DEFAULT_GEO_URL = "https://geoapi.qweather.com/";
    private static final String SESSION_FILE = "session.dat";

    private static HitFitApplication instance;

    // Server replies with a non-zero code, kept for the report upload.
    public static Map<String, String> ArrayException = new ConcurrentHashMap<>();

    // Set when the server knows the user id (ResponseHandler).
    public boolean isUserIdExit = false;
    // Last known coordinates; 200.0 means no fix.
    public double longtitude = 200.0;
    public double latitude = 200.0;

    private Session session;
    private FinalDb finalDb;
    // 1 = screen off, 0 = user present.
    private int screenON = 0;

    public HitFitApplication() {
        // Set here already, so static initialisers that run before onCreate find the instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadSession();
        getFinalDb();
        // The watch link is ready before any screen or service asks for it.
        WearableManager.getInstance();
    }

    public static HitFitApplication getInstance() {
        return instance;
    }

    public static HitFitApplication sharedInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Server base URL stored under key, ending in "/". Callers append the API path.
     */
    public static String getPostUrlV2(String key) {
        String fallback = PrefKeys.geoApiUrl.equals(key) ? DEFAULT_GEO_URL : DEFAULT_POST_URL;
        String url = fallback;
        if (instance != null) {
            url = PreferenceUtils.getString(instance, key, fallback);
        }
        if (HitFitUtils.isNullOrEmpty(url)) {
            url = fallback;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * versionName of the installed package, e.g. "1.2.3"; "" if it cannot be read.
     */
    public static String getAppVersion() {
        try {
            String name = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Name of the process this code runs in; the package name when the system does not list it.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public synchronized Session getSession() {
        if (session == null) {
            loadSession();
        }
        return session;
    }

    /**
     * Keeps the session and writes it to the session file.
     */
    public synchronized void setSession(Session session) {
        this.session = session == null ? new Session() : session;
        File file = new File(getFilesDir(), SESSION_FILE);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(this.session);
        } catch (Exception e) {
            Log.e(TAG, "setSession: cannot write the session", e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the saved session; a new empty one when none was saved or it cannot be read.
     */
    private synchronized void loadSession() {
        File file = new File(getFilesDir(), SESSION_FILE);
        Session loaded = null;
        if (file.exists()) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(file));
                loaded = (Session) in.readObject();
            } catch (Exception e) {
                Log.e(TAG, "loadSession: cannot read the session", e);
            } finally {
                try {
                    if (in != null) in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        session = loaded == null ? new Session() : loaded;
    }

    public synchronized FinalDb getFinalDb() {
        if (finalDb == null) {
            finalDb = FinalDb.create(this, "dorlebex.db");
        }
        return finalDb;
    }

    /**
     * Stores the id of the bound watch in the session.
     */
    public void setBluetoothDeviceId(String deviceId) {
        Session current = getSession();
        current.setBluetoothDeviceId(deviceId);
        setSession(current);
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setScreenON(int screenON) {
        this.screenON = screenON;
    }

    public int getScreenON() {
        return screenON;
    }
}
