package com.mediatek.ctrl.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the vendor's watch SDK: keeps the song and play state from the players'
 * metadata broadcasts, and sends each change to the watch through RemoteMusicController.
 */
public class MediaInfoReceiver extends BroadcastReceiver {
    private static String songName = "";
    private static boolean playing = false;

    public static String getSongName() {
        return songName;
    }

    public static boolean isPlaying() {
        return playing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An extra that is missing keeps its last value.
        if (intent.hasExtra("playing")) {
            playing = intent.getBooleanExtra("playing", false);
        }
        if (intent.hasExtra("track")) {
            String track = intent.getStringExtra("track");
            songName = track == null ? "" : track;
        }
        // Same layout as the status reply: "D 0 00 31 <length> <song> 30 1 <1 playing, 0 not> FF".
        String info = "D 0 00 31 " + songName.getBytes().length + " " + songName + " 30 1 "
                + (playing ? 1 : 0) + " FF";
        RemoteMusicController.getInstance(context).sendMusicInfo(info.getBytes());
    }
}
