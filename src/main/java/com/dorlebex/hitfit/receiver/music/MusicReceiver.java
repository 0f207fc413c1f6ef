/*
 * Keeps the latest play state and track name from music player broadcasts in static fields. Each
 * update is forwarded to the connected device through the MusicRemoteController singleton.
 */
package com.dorlebex.hitfit.receiver.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicReceiver extends BroadcastReceiver {

    public static boolean isPlaying() {
        return playing;
    }

    public static String getTrack() {
        return track;
    }

    private static boolean playing = false;
    private static String track = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An extra missing from a broadcast leaves the previous static value in place, so a
        // metadata-only broadcast keeps the last known play state.
        if (intent.hasExtra("playing")) {
            playing = intent.getBooleanExtra("playing", false);
        }
        int status = 1;// Android端状态:1--play
        if (!playing) {
            status = 0; // pause
        }

        if (intent.hasExtra("track")) {
            track = intent.getStringExtra("track");
            if (track == null) {
                track = "";
            }
        }

        // The length field is the track's byte count in the default charset. For example, track
        // "Hello" while playing gives "D 0 00 31 5 Hello 30 1 1 FF".
        final String cmd = "D 0 00 31 " + track.getBytes().length + " " + track + " 30 1 " + status
                + " FF";
        if (cmd != null) {
            MusicRemoteController.getInstance(context).sendData(cmd.getBytes());
        }
    }

}
