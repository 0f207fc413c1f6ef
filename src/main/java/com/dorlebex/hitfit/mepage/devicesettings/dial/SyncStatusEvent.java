package com.dorlebex.hitfit.mepage.devicesettings.dial;

/**
 * EventBus event: state and progress (0 to 100) of a watch-face push.
 */
public class SyncStatusEvent {
    private SyncStatusType status = SyncStatusType.UNKNOWN;
    private int progress;

    public SyncStatusType getStatus() {
        return status;
    }

    public void setStatus(SyncStatusType status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
