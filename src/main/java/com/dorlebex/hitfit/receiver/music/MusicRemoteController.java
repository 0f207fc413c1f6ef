/*
 * Bridges a paired wearable and the phone's music players through the wearable Controller base
 * class. Incoming text commands reach onReceive, which reads the command number from the fifth
 * space-separated field. It turns that number into a media key, a volume change or a status reply.
 * Outgoing text goes through sendData, which adds a fixed header, and then through send, which
 * swallows transport errors. onConnectionStateChange registers the shared MusicReceiver for player
 * broadcasts at state 3 and unregisters it at state 5, so track and play-state updates are
 * forwarded between those states. One instance is kept in a static field and bound to the Context
 * of the first getInstance call.
 */
package com.dorlebex.hitfit.receiver.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MusicRemoteController extends Controller {
    private static MusicRemoteController instance = null;
    /**
     * These are values of the command field (fields[4]) of an incoming message. Each selects one
     * case of the switch in onReceive.
     */
    private static final int VOLUME_UP = 5;
    private static final int VOLUME_DOWN = 6;
    private static final int RECEIVE_CMD_PREVIOUS = 7;
    private static final int RECEIVE_CMD_NEXT = 8;
    private static final int RECEIVE_CMD_STATUS = 9;

    private static final int RECEIVE_CMD_NEXT2 = 1;
    private static final int RECEIVE_CMD_PLAY = 3;
    private static final int RECEIVE_CMD_PAUSE = 4;

    private Context context;
    private AudioManager audioManager;
    private final MusicReceiver musicReceiver;
    /**
     * While this is null, sendMediaKey broadcasts keys to every media-button receiver instead of
     * targeting one package.
     */
    private String preferredPackage = null;

    private MusicRemoteController(Context c) {
        // The receiver tag "msctrl_apk" matches the pkg value that sendData writes into every
        // header.
        super("RemoteMusicController", 9);
        HashSet<String> receiverTags = new HashSet<String>();
        receiverTags.add("msctrl_apk");
        super.setReceiverTags(receiverTags);

        if (this.context != null) {
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }

        musicReceiver = new MusicReceiver();

        // The context is stored only after musicReceiver is created. audioManager is obtained only
        // when a non-null context was passed, and every volume path checks it for null.
        context = c;
        if (this.context != null) {
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Once the instance exists, the Context passed on later calls is ignored. The first caller's
     * context is used for broadcasts, receiver registration and audio.
     */
    public static MusicRemoteController getInstance(Context c) {
        if (instance != null) {
            return instance;
        }
        instance = new MusicRemoteController(c);
        return instance;
    }

    private void sendMediaKey(int keyEventCode) {
        // With no preferred package, the key goes out as a broadcast to every media-button
        // receiver.
        if (preferredPackage != null && preferredPackage != "") {
            sendMediaKeyToPreferred(keyEventCode);
        }

        else {
            broadcastMediaKey(keyEventCode);
        }

    }

    /**
     * Builds the down and up events with the current uptime and sends them as ordered broadcasts,
     * down first, so receivers see a complete press.
     */
    private void broadcastMediaKey(int keyEventCode) {
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyEventCode, 0));
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyEventCode, 0));

        context.sendOrderedBroadcast(downIntent, null, null, null, Activity.RESULT_OK, null, null);
        context.sendOrderedBroadcast(upIntent, null, null, null, Activity.RESULT_OK, null, null);
    }

    private void sendMediaKeyToPreferred(int keyEventCode) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON), 0x60);
        boolean hasPreferredPackage = false;
        Iterator<ResolveInfo> iterator = receivers.iterator();
        ResolveInfo resolveInfo = null;
        // Stops at the first resolved receiver whose package equals preferredPackage. resolveInfo
        // then still points at that receiver and is used below as the explicit target.
        while (iterator.hasNext()) {
            resolveInfo = iterator.next();
            if (resolveInfo == null) continue;
            ComponentName componentName = new ComponentName(
                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            if (preferredPackage.equals(componentName.getPackageName())) {
                hasPreferredPackage = true;
                break;
            }
        }
        // If no receiver from that package handles media buttons, this falls back to the plain
        // broadcast.
        if (!hasPreferredPackage) {
            broadcastMediaKey(keyEventCode);
        }

        else {
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyEventCode, 0));
            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyEventCode, 0));
            // Setting the component makes both intents explicit, so only the preferred receiver
            // gets them.
            downIntent.setComponent(new ComponentName(
                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            upIntent.setComponent(new ComponentName(
                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));

            context.sendOrderedBroadcast(downIntent, null, null, null, Activity.RESULT_OK, null, null);
            context.sendOrderedBroadcast(upIntent, null, null, null, Activity.RESULT_OK, null, null);
        }
    }

    /**
     * Prefixes the payload with the header "mtk_msctrl msctrl_apk 0 0 <length> ". Sequence and ack
     * are always 0, and length is the payload's byte count, so "E FF" gives length 4.
     */
    protected void sendData(byte[] data) {
        String options = "mtk_msctrl";
        String pkg = "msctrl_apk";

        int seq = 0;
        int ack = 0;
        this.send(options + " " + pkg + " " + seq + " " + ack + " " + data.length + " ", data,
                true, false, 0);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onConnectionStateChange(int newState) {
        super.onConnectionStateChange(newState);

        // 仅在工作模式 0 下处理
        if (WearableManager.getInstance().getWorkingMode() == 0) {
            //连接上后
            if (newState == 3) {
                // On connection the device is sent "E FF" first. The receiver then starts
                // forwarding track and play-state broadcasts.
                sendData("E FF".getBytes());

                //注册监听广播
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.amazon.mp3.metachanged");
                filter.addAction("com.andrew.apollo.metachanged");
                filter.addAction("com.android.music.metachanged");
                filter.addAction("com.android.music.playstatechanged");
                filter.addAction("com.htc.music.metachanged");
                filter.addAction("com.miui.player.metachanged");
                filter.addAction("com.rdio.android.metachanged");
                filter.addAction("com.real.IMP.metachanged");
                filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                filter.addAction("com.sec.android.app.music.metachanged");
                filter.addAction("com.sonyericsson.music.metachanged");
                filter.addAction("com.oppo.music.service.meta_changed");
                filter.addAction("com.oppo.music.service.playstate_changed");
                filter.addAction("com.lge.music.metachanged");
                if (context != null) {
                    context.registerReceiver(musicReceiver, filter);
                }
            }

            //断开连接
            else if (newState == 5 && context != null) {
                try {
                    // Unregistering throws if the receiver was never registered, for example on a
                    // disconnect without a prior connect. That exception is ignored.
                    context.unregisterReceiver(musicReceiver);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        // The message is decoded with the default charset and split on single spaces. For "D 1 00
        // 01 7 0 0 0 FF", fields[4] is "7", which selects the previous track.
        String message = new String(data);
        final String fields[] = message.split(" ");

        // Media Key Event
        // D SeqNO Op_Type(0x00) AttributeID(0x01) MediaKey UI R_E D_E FF
        SystemClock.uptimeMillis();
        int command;
        // A message with fewer than five fields, or a non-numeric fifth field, is logged and
        // ignored.
        try {
            command = Integer.valueOf(fields[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //接收信息
        switch (command) {
            //play暂停
            case RECEIVE_CMD_PAUSE:
            // Pause and play take the same path. The dispatcher decides whether to pause or play
            // from AudioManager, not from which command arrived.
            case RECEIVE_CMD_PLAY: {
                MediaKeyDispatcher.getInstance().toggleMediaPlayback(HitFitApplication.getInstance());
                break;
            }

            case RECEIVE_CMD_NEXT2: {
                // Command 1 goes through sendMediaKey with KEYCODE_MUSIC rather than through the
                // dispatcher used by commands 7 and 8.
                sendMediaKey(KeyEvent.KEYCODE_MUSIC);
                break;
            }

            case VOLUME_UP: {
                if (audioManager != null) {
                    // Raises STREAM_MUSIC by one step and shows the volume UI. The step is skipped
                    // when there is no AudioManager.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            }

            case VOLUME_DOWN: {
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            }

            case RECEIVE_CMD_PREVIOUS: {

                MediaKeyDispatcher.getInstance().sendPreviousKey(HitFitApplication.getInstance());
                break;
            }

            case RECEIVE_CMD_NEXT: {

                MediaKeyDispatcher.getInstance().sendNextKey(HitFitApplication.getInstance());
                break;
            }

            case RECEIVE_CMD_STATUS: {
                // The reply echoes fields[5] as its sequence number. A message with only five
                // fields throws here, and this method does not catch it.
                String seqNo = fields[5];

                MusicInfo info = new MusicInfo();

                info.songName = MusicReceiver.getTrack();
                info.playing = MusicReceiver.isPlaying();
                if (audioManager != null) {
                    // Volume stays 0 when no AudioManager is available.
                    info.volume = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                }

                int playStatus = 1;
                if (!info.playing) {
                    playStatus = 0;
                }

                // For example, track "Hi", paused, volume 7 and seqNo "3" give "9 3 00 31 2 Hi 30
                // 1 0 32 1 7 FF".
                final String reply = "9 " + seqNo + " 00 31 "
                        + info.songName.getBytes().length + " " + info.songName // 歌曲名
                        + " 30 1 " + playStatus // 播放状态
                        + " 32 1 " + info.volume + " FF";
                sendData(reply.getBytes());
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void send(String command, final byte[] dataBody, boolean withResponse, boolean fromFFT,
            int requestCode) {
        try {
            // Any exception from the base send is printed and dropped, so callers such as sendData
            // get no sign that the data was not sent.
            super.send(command, dataBody, withResponse, fromFFT, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tearDown() {
        // Only delegates to the base class. The MusicReceiver registration is released by the
        // state-5 handling above.
        super.tearDown();
    }
}
