/*
 * Carries the song name, music volume and play state that the remote controller copies into its
 * status reply. toString prints all three.
 */
package com.dorlebex.hitfit.receiver.music;

public class MusicInfo
{
    public MusicInfo()
    {
        songName = null;
        volume = 0;
        playing = false;
    }

    String songName;
    int volume;
    boolean playing;

    @Override
    public String toString()
    {
        return "MusicInfo[songname=" + songName + " volume=" + volume + " playstatus="
                + playing + "]";
    }
}
