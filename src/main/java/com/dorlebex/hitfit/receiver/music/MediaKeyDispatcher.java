/*
 * Simulates presses of the phone's media buttons through AudioManager.dispatchMediaKeyEvent, using
 * one shared instance from getInstance. Each press is a KEY_DOWN event, a 200 ms sleep on the
 * calling thread, then a KEY_UP event, so every public call blocks its caller for about that long.
 * The AudioManager is fetched lazily from the Context of the first public call that needs it and
 * reused afterwards. toggleMediaPlayback chooses between play/pause and play depending on whether
 * music is currently active.
 */
package com.dorlebex.hitfit.receiver.music;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MediaKeyDispatcher {
    public static MediaKeyDispatcher instance;
    private long lastEventTime = 0;
    private AudioManager audioManager = null;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static MediaKeyDispatcher getInstance(){
        if (instance == null){
            instance = new MediaKeyDispatcher();
        }
        return instance;
    }

    /**
     * Private and reached only from toggleMediaPlayback after its null check, so audioManager is
     * already set when this runs.
     */
    private void sendPlayPauseKey(Context context) {
        try {
            // 参数: downTime, eventTime, action, keyCode, repeat, metaState, deviceId, scanCode, flags
            KeyEvent keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0, 0, 248, 226, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);

            // The pause between down and up makes the pair read as one press. The calling thread
            // is blocked for the whole 200 ms.
            Thread.sleep(200);

            keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0, 0, 248, 0, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (InterruptedException e) {
            // If the sleep is interrupted, the KEY_UP event is never dispatched. Only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }

    private void sendPlayKey(Context context) {
        try {
            KeyEvent keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0, 0, 248, 226, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);

            Thread.sleep(200);

            keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0, 0, 248, 0, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void toggleMediaPlayback(Context context) {

        lastEventTime = SystemClock.uptimeMillis();

        // Fetches the AudioManager once and keeps it. If the context yields none, nothing is sent.
        if (null == audioManager) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            if (null == audioManager) {
                return;
            }
        }

        // While music plays, PLAY_PAUSE is sent so the player pauses. Otherwise the explicit PLAY
        // key is sent.
        if (audioManager.isMusicActive()) { //musicplaying
            sendPlayPauseKey(context);

        } else {
            sendPlayKey(context);

        }
    }

    /**
     * Uses the same lazy AudioManager lookup and down/sleep/up sequence as the play keys, with
     * KEYCODE_MEDIA_PREVIOUS. sendNextKey below does the same with KEYCODE_MEDIA_NEXT.
     */
    public void sendPreviousKey(Context context){
        if (null == audioManager) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (null == audioManager) {
                return;
            }
        }
        try {
            KeyEvent keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0, 0, 248, 226, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);

            Thread.sleep(200);

            keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0, 0, 248, 0, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void sendNextKey(Context context){
        if (null == audioManager) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (null == audioManager) {
                return;
            }
        }
        try {
            KeyEvent keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0, 0, 248, 226, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);

            Thread.sleep(200);

            keyEvent = new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0, 0, 248, 0, KeyEvent.FLAG_FROM_SYSTEM);
            audioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
