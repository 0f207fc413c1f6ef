/*
 * First-in-first-out queue whose take blocks while the queue is empty. put appends under the items
 * monitor and then wakes waiters on a separate lock object; take waits on that lock, then removes
 * the head under the items monitor.
 */
package com.dorlebex.hitfit.watches.dial;

import java.util.LinkedList;

public class WaitQueue<E> {

    private Object lock = new Object();
    private final LinkedList<E> items = new LinkedList<>();


    /**
     * Returns null when interrupted while waiting, or when the queue is empty again by the time it
     * wakes, e.g. after another take or a clear.
     */
    public E take() {
        if (items.size() == 0) {
            try {
                synchronized (lock) {
                    if (items.size() == 0)
                        lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        synchronized (items) {
            if (items.size() > 0)
                return items.removeFirst();
            else
                return null;
        }
    }

    public void put(E entry) {
        synchronized (items) {
            items.add(entry);
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Does not wake blocked takers.
     */
    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }

}
