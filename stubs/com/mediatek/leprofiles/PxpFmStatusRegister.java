package com.mediatek.leprofiles;

/**
 * Stand-in for the vendor's watch SDK: the watch's find-me status. The stand-in link carries no
 * find-me reports, so the status stays 0 and never changes.
 */
public class PxpFmStatusRegister {
    private static PxpFmStatusRegister instance;

    public static synchronized PxpFmStatusRegister getInstance() {
        if (instance == null) {
            instance = new PxpFmStatusRegister();
        }
        return instance;
    }

    private PxpFmStatusRegister() {
    }

    public int getFindMeStatus() {
        return 0;
    }

    /** The status never changes, so the listener is never called. */
    public void registerFmListener(PxpFmStatusChangeListener listener) {
    }
}
