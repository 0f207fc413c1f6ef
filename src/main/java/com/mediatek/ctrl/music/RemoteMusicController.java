/*
 * Bridges music-control commands from a connected wearable to media playback on the phone. Text
 * commands arriving through onReceive become media-button key presses, music-stream volume
 * changes, or a status reply built from MediaInfoReceiver's song name and play state and sent back
 * through sendMusicInfo. Key presses go out as ordered MEDIA_BUTTON broadcasts, either to every
 * receiver or to the package chosen with setMusicApp. In working mode 0, connection state 3
 * registers MediaInfoReceiver for players' metadata and play-state broadcasts, and state 5
 * unregisters it.
 */
package com.mediatek.ctrl.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RemoteMusicController extends Controller {
    private static final int COMMAND_1 = 1;
    private static final int COMMAND_13 = 13;
    private static final int COMMAND_2 = 2;
    private static final int COMMAND_3 = 3;
    private static final int COMMAND_4 = 4;
    private static final int COMMAND_5 = 5;
    private static final int COMMAND_6 = 6;
    private static final int COMMAND_7 = 7;
    private static final int COMMAND_8 = 8;
    private static final int COMMAND_9 = 9;
    private static final String CLASS_NAME = "RemoteMusicController";
    private static final String MSCTRL_PREFIX = "mtk_msctrl";
    private static final String RECEIVER_TAG = "msctrl_apk";
    private static final String TAG = "AppManager/Music/Controller";
    private static final int WORKING_MODE_NORMAL = 0;
    /**
     * Shared instance, created on the first getInstance call; later calls return it and ignore
     * their context argument.
     */
    private static RemoteMusicController instance;
    private AudioManager audioManager;
    private Context mContext;
    private final MediaInfoReceiver mediaInfoReceiver;

    public static RemoteMusicController getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new RemoteMusicController(context);
        return instance;
    }

    /**
     * Registers with the Controller base under receiver tag msctrl_apk. With a null context,
     * audioManager stays null, so volume commands do nothing and status replies skip reading the
     * volume.
     */
    private RemoteMusicController(Context context) {
        super(CLASS_NAME, COMMAND_9);
        this.audioManager = null;
        this.mediaInfoReceiver = new MediaInfoReceiver();
        this.mContext = null;
        HashSet<String> receiverTags = new HashSet<>();
        receiverTags.add(RECEIVER_TAG);
        super.setReceiverTags(receiverTags);
        this.mContext = context;
        if (this.mContext != null) {
            this.audioManager = (AudioManager) this.mContext.getSystemService("audio");
        }
    }

    /**
     * Package that key presses are aimed at; with none set, presses go to every MEDIA_BUTTON
     * receiver.
     */
    private String musicAppPackage = null;
    
    /**
     * With no package chosen through setMusicApp, the key goes to every receiver; otherwise
     * sendKeyToMusicApp tries to target that package.
     */
    private void dispatchMediaKey(int keyCode) {
        if (musicAppPackage == null || musicAppPackage == "") {
            sendKeyToAllReceivers(keyCode);
        } else {
            sendKeyToMusicApp(keyCode);
        }
    }
    
    /**
     * Sends key-down (action 0) and then key-up (action 1) for the same key code, so receivers see
     * one full press. Both are ordered broadcasts with no permission, no result receiver and an
     * initial code of -1.
     */
    private void sendKeyToAllReceivers(int keyCode) {
        Intent keyIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        keyIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, keyCode, 0));
        Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        upIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, keyCode, 0));
        this.mContext.sendOrderedBroadcast(keyIntent, null, null, null, -1, null, null);
        this.mContext.sendOrderedBroadcast(upIntent, null, null, null, -1, null, null);
    }
    
    private void sendKeyToMusicApp(int keyCode) {
        /*Query the broadcast receivers that receive MEDIA_BUTTON action*/
        PackageManager pkgManager = mContext.getPackageManager();
        List<ResolveInfo> musicAppsList = pkgManager.queryBroadcastReceivers(
            new Intent("android.intent.action.MEDIA_BUTTON"), 
            PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
        /*find current use app*/
        Iterator<ResolveInfo> iter = musicAppsList.iterator();
        boolean hasFoundOne = false;
        ResolveInfo retInfo = null;
        // Stops at the first receiver whose package equals musicAppPackage and leaves it in
        // retInfo; null entries are skipped.
        while (iter.hasNext()) {
            retInfo = iter.next();
            /*Get the package name of current traverse app*/
            if (null == retInfo) {
                continue;
            }
            ComponentName component = 
                new ComponentName(retInfo.activityInfo.packageName, retInfo.activityInfo.name);
            if (musicAppPackage.equals(component.getPackageName())) {
                hasFoundOne = true;
                break;
            }
        }
        // No installed MEDIA_BUTTON receiver belongs to that package, so the press falls back to
        // every receiver.
        if (!hasFoundOne) {
            sendKeyToAllReceivers(keyCode);
            return;
        }
        Intent keyIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        keyIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, keyCode, 0));
        Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        upIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, keyCode, 0));
   
        // The explicit component limits both events to the matched receiver, so other media apps
        // do not get them.
        keyIntent.setComponent(new ComponentName(retInfo.activityInfo.packageName, retInfo.activityInfo.name));
        upIntent.setComponent(new ComponentName(retInfo.activityInfo.packageName, retInfo.activityInfo.name));
        
        this.mContext.sendOrderedBroadcast(keyIntent, null, null, null, -1, null, null);
        this.mContext.sendOrderedBroadcast(upIntent, null, null, null, -1, null, null);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onConnectionStateChange(int connectionState) {
        super.onConnectionStateChange(connectionState);
        // Connection changes are acted on only in working mode 0; in other modes, registration is
        // left as it is.
        if (WearableManager.getInstance().getWorkingMode() == WORKING_MODE_NORMAL) {
            if (connectionState == 3) {
                // A fixed payload is sent before registering, framed by sendMusicInfo's header.
                sendMusicInfo("E FF".getBytes());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.amazon.mp3.metachanged");
                intentFilter.addAction("com.andrew.apollo.metachanged");
                intentFilter.addAction("com.android.music.metachanged");
                intentFilter.addAction("com.android.music.playstatechanged");
                intentFilter.addAction("com.htc.music.metachanged");
                intentFilter.addAction("com.miui.player.metachanged");
                intentFilter.addAction("com.rdio.android.metachanged");
                intentFilter.addAction("com.real.IMP.metachanged");
                intentFilter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                intentFilter.addAction("com.sec.android.app.music.metachanged");
                intentFilter.addAction("com.sonyericsson.music.metachanged");
                intentFilter.addAction("com.oppo.music.service.meta_changed");
                intentFilter.addAction("com.oppo.music.service.playstate_changed");
                intentFilter.addAction("com.lge.music.metachanged");
                if (this.mContext != null) {
                    this.mContext.registerReceiver(this.mediaInfoReceiver, intentFilter);
                }
            } else if (connectionState == 5 && this.mContext != null) {
                try {
                    // Unregistering a receiver that was never registered throws
                    // IllegalArgumentException, so the failure is only logged.
                    this.mContext.unregisterReceiver(this.mediaInfoReceiver);
                } catch (Exception e) {
                    Log.i(TAG, "unregisterReceiver failed, e = " + e);
                }
            }
        }
    }

    @Override
    public void onReceive(byte[] msgCommand) {
        super.onReceive(msgCommand);
        String command = new String(msgCommand);
        Log.i(TAG, "onReceive, command = " + command);
        // Commands are space-separated text, and the fifth token (index 4) selects the action; too
        // few tokens or a non-numeric token print a trace and end handling.
        String[] strArray = command.split(" ");
        SystemClock.uptimeMillis();
        int cmd = 0;
        try {
            cmd = Integer.valueOf(strArray[4]).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int keyCode;
        // Commands 2 and 13, like any other unlisted number, fall to default and are ignored.
        switch (cmd) {
            case COMMAND_1 /*1*/:
                // Key codes are Android KeyEvent values: 209 is KEYCODE_MUSIC, 126 MEDIA_PLAY, 127
                // MEDIA_PAUSE, 88 MEDIA_PREVIOUS and 87 MEDIA_NEXT.
                keyCode = 209;
                break;
            case COMMAND_3 /*3*/:
                Log.i(TAG, "onReceive, play");
                keyCode = 126;
                break;
            case COMMAND_4 /*4*/:
                Log.i(TAG, "onReceive, pause");
                keyCode = 127;
                break;
            case COMMAND_5 /*5*/:
                if (this.audioManager != null) {
                    // Stream 3 is STREAM_MUSIC, and direction 1 raises it one step (the -1 below
                    // lowers it); volume commands return here and send no key.
                    this.audioManager.adjustStreamVolume(COMMAND_3, COMMAND_1, COMMAND_9);
                    return;
                }
                return;
            case COMMAND_6 /*6*/:
                if (this.audioManager != null) {
                    this.audioManager.adjustStreamVolume(COMMAND_3, -1, COMMAND_9);
                    return;
                }
                return;
            case COMMAND_7 /*7*/:
                keyCode = 88;
                break;
            case COMMAND_8 /*8*/:
                keyCode = 87;
                break;
            case COMMAND_9 /*9*/:
                // Requires a sixth token, which is echoed in the reply so it matches this request.
                String cmdId = strArray[5];
                MusicInfo musicinfo = new MusicInfo();
                musicinfo.songName = MediaInfoReceiver.getSongName();
                musicinfo.playing = MediaInfoReceiver.isPlaying();
                if (this.audioManager != null) {
                    musicinfo.volume = this.audioManager.getStreamVolume(COMMAND_3);
                }
                // Play state is sent as 1 for playing and 0 otherwise.
                int playstate = musicinfo.playing ? COMMAND_1 : WORKING_MODE_NORMAL;
                // The length field is the song name's byte count, not its character count. For id
                // 7 and song Hey playing at volume 5, this builds 9 7 00 31 3 Hey 30 1 1 32 1 5
                // FF.
                String musicInfoText = new StringBuilder("9 ").append(cmdId).append(" 00 31 ").append(musicinfo.songName.getBytes().length).append(" ").append(musicinfo.songName).append(" 30 1 ").append(playstate).append(" 32 1 ").append(musicinfo.volume).append(" FF").toString();
                Log.i(TAG, "onReceive, musicinfo.songname = " + musicinfo.songName + " playstatus = " + playstate);
                sendMusicInfo(musicInfoText.getBytes());
                return;
            default:
                return;
        }
        // Only the key commands reach here, with keyCode set by their case.
        dispatchMediaKey(keyCode);

    }

    @Override
    public void send(String receiver, byte[] command, boolean safe, boolean priority, int retry) {
        // Failures in the base send are printed and swallowed, so callers such as sendMusicInfo
        // never see them.
        try {
            super.send(receiver, command, safe, priority, retry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendMusicInfo(byte[] musicInfo) {
    	
    	Log.i(TAG, "sendMusicInfo, data = " + Arrays.toString(musicInfo));
    	// The header is the prefix, the receiver tag, two zeros, the payload's byte count and a
    	// trailing space; for the payload E FF it reads mtk_msctrl msctrl_apk 0 0 4. The message
    	// goes with safe true, priority false and retry 0.
    	send(MSCTRL_PREFIX + " " + RECEIVER_TAG + " " + WORKING_MODE_NORMAL + " " + WORKING_MODE_NORMAL + " " + musicInfo.length + " ", musicInfo, true, false,0);
    	
    }

    /**
     * Takes effect on the next key press; null returns to broadcasting to every receiver.
     */
    public void setMusicApp(String musicApp) {
        this.musicAppPackage = musicApp;
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }
}
