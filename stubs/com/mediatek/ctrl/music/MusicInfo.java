package com.mediatek.ctrl.music;

/**
 * Stand-in for the vendor's watch SDK: the song, play state and volume that RemoteMusicController
 * reports to the watch.
 */
public class MusicInfo {
    String songName;
    boolean playing;
    int volume;
}
