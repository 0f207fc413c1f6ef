package com.dorlebex.hitfit.mepage.personalsettings.privacypolicy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.api.StatsReporter;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J42 and J37: clearing my data on the server withdraws consent, and without consent no usage data is sent; export my data copies them. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationDetailActTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        Session session = new Session();
        session.setUid(4242);
        session.setNick_name("Cleo");
        session.setSex("1");
        session.setBirth("1990-05-04");
        session.setHeight("170");
        session.setWeight("60");
        app.setSession(session);
    }

    @Test
    public void clearingMyDataRemovesItOnTheServerAndStopsUsageUploads() throws Exception {
        StatsReporter.getInstance().uploadUserInfo();
        TestHosts.waitFor(() -> profilesOf(4242) == 1);

        AuthorizationDetailAct page = Robolectric.buildActivity(AuthorizationDetailAct.class,
                new Intent(app, AuthorizationDetailAct.class)).setup().get();
        page.findViewById(R.id.rlay_clearUserData).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rly_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, app.getSession().getUid());
        assertFalse(PreferenceUtils.getBoolean(app, PrefKeys.authorization, true));
        TestHosts.waitFor(() -> profilesOf(4242) == 0);

        int profiles = server.uploads("hitfit_userinfo").size();
        StatsReporter.getInstance().uploadUserInfo();
        StatsReporter.getInstance().uploadReport("{\"Report\":\"j37 after clear\"}");
        TestHosts.waitFor(() -> server.uploads("hitfit_report").toString().contains("j37 after clear"));
        assertEquals(profiles, server.uploads("hitfit_userinfo").size());
    }

    @Test
    public void exportMyDataCopiesTheDatabaseAndTheSettingsFile() throws Exception {
        AuthorizationDetailAct page = Robolectric.buildActivity(AuthorizationDetailAct.class,
                new Intent(app, AuthorizationDetailAct.class)).setup().get();
        page.findViewById(R.id.rlay_exportUserData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_yes).performClick();

        File copies = new File("/sdcard/Android/data/" + app.getPackageName() + "/userdata");
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs/zeroner_info.xml");
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("dorlebex.db").toPath()),
                Files.readAllBytes(new File(copies, "dorlebex.db").toPath()));
        assertArrayEquals(Files.readAllBytes(prefs.toPath()), Files.readAllBytes(new File(copies, "zeroner_info.xml").toPath()));
    }

    private int profilesOf(int uid) {
        int n = 0;
        for (JSONObject profile : server.uploads("hitfit_userinfo")) {
            if (profile.optInt("Uid") == uid && "Cleo".equals(profile.optString("CallName"))) {
                n++;
            }
        }
        return n;
    }
}
