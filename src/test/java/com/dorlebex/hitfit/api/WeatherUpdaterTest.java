package com.dorlebex.hitfit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J20: the weather of the phone's city, looked up on the server when the main page comes up, shown on the home page and sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdaterTest {

    private final TestWatch watch = new TestWatch();
    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        watch.start();
    }

    @After
    public void tearDown() {
        watch.stop();
    }

    @Test
    public void mainPageShowsTheWeatherOfThePhonesCityAndSendsItToTheWatch() throws Exception {
        app.latitude = 51.48;
        app.longtitude = -0.01;
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        NewFragmentAct main = Robolectric.buildActivity(NewFragmentAct.class, new Intent(app, NewFragmentAct.class))
                .setup().get();
        TextView city = main.findViewById(R.id.home_city);
        TestHosts.waitFor(() -> "London".contentEquals(city.getText()));
        assertEquals("Partly cloudy", ((TextView) main.findViewById(R.id.home_weather)).getText().toString());
        assertEquals("11 °C~ 18°C", ((TextView) main.findViewById(R.id.home_temp)).getText().toString());
        assertTrue(app.getSession().getUid() != 0);
        assertEquals("London", app.getSession().getCityId());
        // Three days in the watch's five slots: today, then tomorrow and the day after twice each.
        String weather = null;
        for (String line : watch.heard()) {
            if (line.startsWith("WEATHER;")) {
                weather = line;
            }
        }
        String[] slots = weather.split(";")[2].split("\\|");
        assertEquals("London", weather.split(";")[1]);
        assertEquals(5, slots.length);
        assertEquals(slots[1], slots[2]);
        assertEquals(slots[3], slots[4]);
        // London has an elevation, so today's pressure (1012 hPa, in Pa) goes to the watch too.
        assertTrue(watch.heard().contains("SET,18,101200"));
    }

    @Test
    public void aPlainTextReportIsKeptAsItCame() throws Exception {
        app.latitude = 200.0;
        WeatherUpdater.getInstance().updateWeather();
        TestHosts.waitFor(() -> server.texts("hitfit_report")
                .contains("方法 hitfit_weather 或 hitfit_weather_unauth 获取GPS和network定位都失败。"));
    }

    @Test
    public void aWeatherTheServerRefusesIsReported() throws Exception {
        StatsReporter.getInstance().uploadWeather(new Session(), true, "", "Atlantis");
        TestHosts.waitFor(() -> {
            for (JSONObject report : server.uploads("hitfit_report")) {
                String text = report.optString("Report");
                if (text.contains("hitfit_weather_unauth") && text.contains("unknown city Atlantis")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aFrostyForecastKeptFromLastTimeShowsItsMinusSign() throws Exception {
        Map<String, String> cached = new HashMap<>();
        cached.put("city", "Oslo");
        cached.put("weather", "Snow");
        cached.put("temp", "-3 - 5");
        PreferenceUtils.saveObject(app, PrefKeys.weatherDataLocal, cached);
        NewFragmentAct main = Robolectric.buildActivity(NewFragmentAct.class, new Intent(app, NewFragmentAct.class))
                .setup().get();
        assertEquals("Oslo", ((TextView) main.findViewById(R.id.home_city)).getText().toString());
        assertEquals("-3 °C~ 5°C", ((TextView) main.findViewById(R.id.home_temp)).getText().toString());
    }

}
