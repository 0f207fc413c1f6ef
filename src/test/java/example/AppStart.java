package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way the phone does, with Robolectric as the host: the application from the manifest, the
 * launcher activity from the package manager's launch intent, the permissions the splash asks for granted, and the main
 * looper running. The app server replacement runs on this machine and the app's server settings point at it; the
 * watch is the SDK stand-in. Each screen that comes to the front is printed with its visible texts, and the last one
 * is written to target/last-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-DguideDone=true]
 * With guideDone the settings that the consent page and the guide write are set first, as after a finished guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start(0);
        server.addCity(new AppServer.City("2643743", "London", "United Kingdom", 51.51, -0.13, 11,
                "101,Cloudy,18,11,1012", "305,Light rain,16,10,1008", "100,Sunny,21,12,1016"));
        PreferenceUtils.putString(app, PrefKeys.postUrlNormal, server.baseUrl());
        PreferenceUtils.putString(app, PrefKeys.postUrlReport, server.baseUrl());
        PreferenceUtils.putString(app, PrefKeys.geoApiUrl, server.baseUrl());
        com.adups.iport.a_2.baseUrl = server.baseUrl();
        interfaces.heweather.com.interfacesmodule.view.HeWeather.baseUrl = server.baseUrl();
        if (Boolean.getBoolean("guideDone")) {
            PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
            PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        }
        // The splash asks for these two before it goes on; the user allows them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

        ShadowApplication host = shadowOf(app);
        List<Activity> stack = new ArrayList<>();
        Activity front = null;
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; step < 40; step++) {
            if (next != null && next.getComponent() == null) {
                // A system screen (the permission dialog, another app) is not the app's: it is only named.
                System.out.println("system: " + next.getAction());
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(type, next).setup().get());
            }
            for (Intent service; (service = host.getNextStartedService()) != null; ) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            // Real time passes too, so that answers from the server on other threads come in.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            next = null;
            for (int i = stack.size() - 1; i >= 0 && next == null; i--) {
                next = shadowOf(stack.get(i)).getNextStartedActivity();
            }
            while (!stack.isEmpty() && stack.get(stack.size() - 1).isFinishing() && next == null) {
                stack.remove(stack.size() - 1);
            }
            Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (top != front && top != null) {
                front = top;
                System.out.println("screen: " + front.getClass().getName() + " " + texts(front.getWindow().getDecorView()));
            }
        }
        if (front != null) {
            View root = front.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/last-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("last screen: " + png.getAbsolutePath());
        }
        server.stop();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
