package com.dorlebex.hitfit.mepage.personalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J41: the Me page's head opens the profile, whose name screen renames the user in the Session and on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        WearableManager.getInstance().disconnect();
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_UNKNOWN);
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        Session session = app.getSession();
        session.setUid(4711);
        session.setNick_name("Ana");
        session.setSex("1");
        session.setBirth("1994-03-02");
        session.setHeight("165");
        session.setWeight("58");
        app.setSession(session);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean uploadedName(String name) {
        for (JSONObject upload : server.uploads("hitfit_userinfo")) {
            if (upload.optInt("Uid") == 4711 && name.equals(upload.optString("CallName"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewNickNameIsSavedShownAndUploaded() throws Exception {
        Activity main = Robolectric.buildActivity(NewFragmentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        tap(main, R.id.meButton);
        tap(main, R.id.fragment_me_head);
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), toProfile.getComponent().getClassName());

        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class, toProfile).setup();
        assertEquals("Ana", ((TextView) profile.get().findViewById(R.id.person_name_value)).getText().toString());
        tap(profile.get(), R.id.person_name);
        Intent toName = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        assertEquals("Ana", toName.getStringExtra("from"));

        Activity name = Robolectric.buildActivity(UserNameAct.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.etName)).setText("Bea");
        tap(name, R.id.tv_Right);
        assertTrue(name.isFinishing());
        assertEquals("Bea", app.getSession().getNick_name());

        shadowOf(profile.get()).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        profile.pause().resume();
        assertEquals("Bea", ((TextView) profile.get().findViewById(R.id.tv_name)).getText().toString());
        for (int i = 0; i < 100 && !uploadedName("Bea"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(uploadedName("Bea"));
    }
}
