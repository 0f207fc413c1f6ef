package com.dorlebex.hitfit.receiver.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/** J27: the watch's music commands become media keys and volume changes; the player's song goes to the watch. */
@RunWith(RobolectricTestRunner.class)
public class MusicRemoteControllerTest {

    private HitFitApplication app;
    private WearableManager watch;

    @Before
    public void setUp() throws Exception {
        app = HitFitApplication.getInstance();
        watch = WearableManager.getInstance();
        watch.disconnect();
        // The controller and the key dispatcher keep the first context they get; this test's context must be it.
        Field instance = MusicRemoteController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        watch.removeController((Controller) instance.get(null));
        instance.set(null, null);
        MediaKeyDispatcher.instance = null;
        // As MainService.registerService adds it.
        watch.addController(MusicRemoteController.getInstance(app));
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        watch.connect();
        watch.clearSentData();
    }

    private String lastSent() {
        List<WearableManager.SentData> sent = watch.getSentData();
        return new String(sent.get(sent.size() - 1).data);
    }

    @Test
    public void watchCommandsControlThePlayerAndTheSongReachesTheWatch() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        watch.deliverFromWatch("msctrl_apk", "D 1 00 01 5 FF".getBytes());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        watch.deliverFromWatch("msctrl_apk", "D 2 00 01 8 FF".getBytes());
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());

        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("playing", true));
        ShadowLooper.idleMainLooper();
        assertEquals("D 0 00 31 4 Song 30 1 1 FF", lastSent());
        assertEquals("mtk_msctrl msctrl_apk 0 0 26 ", watch.getSentData().get(0).cmd);

        watch.deliverFromWatch("msctrl_apk", "D 7 00 01 9 7 FF".getBytes());
        assertEquals("9 7 00 31 4 Song 30 1 1 32 1 6 FF", lastSent());
    }
}
