package com.dorlebex.hitfit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** J20: the weather of the phone's city, looked up on the server when the main page comes up, shown on the home page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdaterTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
    }

    @Test
    public void mainPageShowsTheWeatherOfThePhonesCity() throws Exception {
        app.latitude = 51.48;
        app.longtitude = -0.01;
        NewFragmentAct main = Robolectric.buildActivity(NewFragmentAct.class, new Intent(app, NewFragmentAct.class))
                .setup().get();
        TextView city = main.findViewById(R.id.home_city);
        waitFor(() -> "London".contentEquals(city.getText()));
        assertEquals("Partly cloudy", ((TextView) main.findViewById(R.id.home_weather)).getText().toString());
        assertEquals("11 °C~ 18°C", ((TextView) main.findViewById(R.id.home_temp)).getText().toString());
        assertTrue(app.getSession().getUid() != 0);
        assertEquals("London", app.getSession().getCityId());
    }

    @Test
    public void aWeatherTheServerRefusesIsReported() throws Exception {
        StatsReporter.getInstance().uploadWeather(new Session(), true, "", "Atlantis");
        waitFor(() -> {
            for (JSONObject report : server.uploads("hitfit_report")) {
                String text = report.optString("Report");
                if (text.contains("hitfit_weather_unauth") && text.contains("unknown city Atlantis")) {
                    return true;
                }
            }
            return false;
        });
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
