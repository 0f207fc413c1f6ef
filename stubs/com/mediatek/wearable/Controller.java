package com.mediatek.wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the vendor's watch SDK: one channel to the watch. send hands the bytes to the device
 * stand-in in WearableManager, which records them; bytes from the watch arrive in onReceive when
 * their tag is one of this controller's receiver tags.
 */
public class Controller {
    final String tag;
    Set<String> receiverTags = Collections.emptySet();

    /** cmdType is the SDK's command type; the stand-in's link needs only the tag. */
    public Controller(String tag, int cmdType) {
        this.tag = tag;
    }

    public void setReceiverTags(HashSet<String> tags) {
        receiverTags = tags == null ? Collections.<String>emptySet() : new HashSet<>(tags);
    }

    /**
     * Called when the controller is added to WearableManager.
     */
    public void init() {
    }

    /**
     * Called with the new state on every connection change.
     */
    public void onConnectionStateChange(int state) {
    }

    /**
     * Bytes from the watch for one of the receiver tags.
     */
    public void onReceive(byte[] data) {
    }

    /**
     * Sends cmd and data to the watch. While the link is down nothing is sent.
     */
    public void send(String cmd, byte[] data, boolean response, boolean progress, int priority) {
        WearableManager.getInstance().record(tag, cmd, data);
    }

    /**
     * Called when the controller is removed from WearableManager.
     */
    public void tearDown() {
    }
}
