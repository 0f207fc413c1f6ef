package com.dorlebex.hitfit.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.guidsetting.GuideSettingSexAct;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.mainpage.home.HomeFragment;
import com.dorlebex.hitfit.mepage.personalsettings.privacypolicy.Authorization2Act;
import com.dorlebex.hitfit.service.MainService;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The start: the launcher's splash, the consent page, the guide on a first start and the main page after it. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private HitFitApplication app;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @Test
    public void firstStartAsksForConsentThenOpensTheGuide() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent consent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Authorization2Act.class.getName(), consent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(Authorization2Act.class, consent).setup().get();
        page.findViewById(R.id.rly_authorizeAgree).performClick();
        assertTrue(page.isFinishing());
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.authorization, false));

        shadowOf(splash).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(GuideSettingSexAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void finishedGuideAndConsentOpenTheMainPageOnItsHomeTab() {
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewFragmentAct.class.getName(), main.getComponent().getClassName());

        ActivityController<NewFragmentAct> controller = Robolectric.buildActivity(NewFragmentAct.class, main).setup();
        ShadowLooper.idleMainLooper();
        HomeFragment home = null;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        assertNotNull(home);
        assertTrue(home.isVisible());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.homeButton).getVisibility());
    }

    @Test
    public void aLaterStartStillDropsAWeekOldGpsDownload() throws Exception {
        PreferenceUtils.putBoolean(app, PrefKeys.firstAuthorization, false);
        File gps = new File(BitmapUtils.getDiskCacheDir(app, "dfu"), "gps.dat");
        gps.getParentFile().mkdirs();
        assertTrue(gps.createNewFile() && gps.setLastModified(0));
        Robolectric.buildActivity(NewFragmentAct.class).setup();
        assertFalse(gps.exists());
    }

    @Test
    public void deniedPhoneAndCameraPermissionsStillLeadOnToTheMainPage() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull(main);
        assertNotNull(main.getComponent());
        assertEquals(NewFragmentAct.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
