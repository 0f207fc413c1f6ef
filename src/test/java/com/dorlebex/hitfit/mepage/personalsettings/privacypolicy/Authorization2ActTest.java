package com.dorlebex.hitfit.mepage.personalsettings.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J36: the user id the app asks the server for once the user agrees to the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class Authorization2ActTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
    }

    @Test
    public void agreeingGetsAUidPerPhoneWhichTheCheckKeeps() throws Exception {
        phone("j36-phone-a");
        Robolectric.buildActivity(Authorization2Act.class, new Intent(app, Authorization2Act.class)).setup().get()
                .findViewById(R.id.rly_authorizeAgree).performClick();
        TestHosts.waitFor(() -> app.getSession().getUid() != 0);
        int first = app.getSession().getUid();
        assertTrue(app.isUserIdExit);
        assertTrue(sentFrom("hitfit_uid", "j36-phone-a"));

        app.setSession(new Session());
        app.isUserIdExit = false;
        phone("j36-phone-b");
        StatsReporter.getInstance().requestUid();
        TestHosts.waitFor(() -> app.isUserIdExit);
        int second = app.getSession().getUid();
        assertNotEquals(0, second);
        assertNotEquals(first, second);

        app.isUserIdExit = false;
        StatsReporter.getInstance().requestUid();
        TestHosts.waitFor(() -> app.isUserIdExit);
        assertTrue(sentFrom("hitfit_uidcheck", "j36-phone-b"));
        assertEquals(second, app.getSession().getUid());
    }

    private void phone(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private boolean sentFrom(String method, String device) {
        for (JSONObject upload : server.uploads(method)) {
            if (device.equals(upload.optString("Device"))) {
                return true;
            }
        }
        return false;
    }

}
