package com.dorlebex.hitfit.watches.queue;

import java.util.LinkedList;

/**
 * First-in first-out list of commands waiting for the watch. Callers add from any thread; the
 * WatchSyncManager worker takes them one at a time, so every method locks the queue.
 */
public class CommandQueue<T> {

    private final LinkedList<T> items = new LinkedList<>();

    public synchronized void add(T item) {
        items.addLast(item);
    }

    /**
     * Removes and returns the oldest command, or null when the queue is empty.
     */
    public synchronized T poll() {
        return items.pollFirst();
    }

    public synchronized void clear() {
        items.clear();
    }
}
