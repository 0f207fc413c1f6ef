package com.mediatek.leprofiles;

/**
 * Stand-in for the vendor's watch SDK: told when the watch's find-me status changes; the new
 * status is read from PxpFmStatusRegister.
 */
public interface PxpFmStatusChangeListener {

    void onStatusChange();
}
