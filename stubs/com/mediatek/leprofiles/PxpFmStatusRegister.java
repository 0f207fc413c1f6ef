package com.mediatek.leprofiles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's watch SDK: keeps the watch's find-me status (0 until the watch reports
 * one) and tells the registered listeners when it changes. The watch reports it through the
 * stand-in hook setFindMeStatus.
 */
public class PxpFmStatusRegister {
    private static PxpFmStatusRegister instance;
    private final List<PxpFmStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int findMeStatus = 0;

    public static synchronized PxpFmStatusRegister getInstance() {
        if (instance == null) {
            instance = new PxpFmStatusRegister();
        }
        return instance;
    }

    private PxpFmStatusRegister() {
    }

    public int getFindMeStatus() {
        return findMeStatus;
    }

    public void registerFmListener(PxpFmStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Stand-in hook: the watch reports a find-me status; listeners hear of a change.
     */
    public void setFindMeStatus(int status) {
        if (status == findMeStatus) {
            return;
        }
        findMeStatus = status;
        for (PxpFmStatusChangeListener listener : listeners) {
            listener.onStatusChange();
        }
    }
}
