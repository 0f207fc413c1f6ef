package com.dorlebex.hitfit.scandevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The "not our watch" page: bus type 100 on the main page opens it, and it leads to pairing another watch. */
@RunWith(RobolectricTestRunner.class)
public class FailedConnectionActTest {

    @Test
    public void notOurWatchOpensThePageWhichLeadsToPairingAnother() {
        HitFitApplication app = HitFitApplication.getInstance();
        TestHosts.useAppServer();
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        NewFragmentAct main = Robolectric.buildActivity(NewFragmentAct.class).setup().get();
        shadowOf(main).clearNextStartedActivities();

        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 100, null));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FailedConnectionAct.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(FailedConnectionAct.class, opened).setup().get();
        page.findViewById(R.id.btn_pair_other).performClick();
        assertEquals(NewDeviceAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
