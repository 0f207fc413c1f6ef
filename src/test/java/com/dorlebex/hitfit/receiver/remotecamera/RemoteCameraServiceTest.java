package com.dorlebex.hitfit.receiver.remotecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.camera.service.RemoteCameraController;
import com.mediatek.wearable.WearableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J26: the watch's "start" opens the phone's camera screen, which answers the watch; "exit" closes it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCameraServiceTest {

    @Test
    public void theWatchOpensAndClosesTheCamera() {
        HitFitApplication app = HitFitApplication.getInstance();
        WearableManager watch = WearableManager.getInstance();
        watch.disconnect();
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        watch.connect();
        watch.clearSentData();
        RemoteCameraService.cameraOpened = false;
        // As MainService.registerService joins them.
        watch.addController(RemoteCameraController.getInstance());
        RemoteCameraController.setListener(new RemoteCameraService(app));

        watch.deliverFromWatch(RemoteCameraController.RECEIVER_TAG, "start".getBytes());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteCamera.class.getName(), opened.getComponent().getClassName());
        RemoteCamera camera = Robolectric.buildActivity(RemoteCamera.class, opened).setup().get();
        assertEquals("RemoteCameraController start: 1", watch.getSentData().get(0).toString());

        watch.deliverFromWatch(RemoteCameraController.RECEIVER_TAG, "exit".getBytes());
        ShadowLooper.idleMainLooper();
        assertTrue(camera.isFinishing());
    }
}
