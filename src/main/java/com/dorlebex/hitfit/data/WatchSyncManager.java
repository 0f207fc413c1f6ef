/*
 * Runs watch commands through one background worker. enqueue adds a command map to a shared
 * CommandQueue and arms a 5-second timeout. The worker polls one map, dispatches it to
 * PedometerCommand and then waits on its own Thread object until the Handler's timeout calls
 * wakeUp, so it normally advances one command per wake-up. The worker exists only after start, and
 * stop ends its loop by clearing the thread field and emptying the queue.
 */
package com.dorlebex.hitfit.data;

import android.os.Handler;

import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.watches.queue.CommandQueue;

import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * 类说明 ：处理命令请求的队列
 */
public class WatchSyncManager {

    private static WatchSyncManager instance;
    /**
     * Bound to the Looper of the thread that first calls sharedInstance, so timeoutTask runs
     * there, not on the worker.
     */
    Handler handler = new Handler();
    boolean running;
    int counter = 0;

    private Thread thread;
    private CommandQueue commandQueue;

    Runnable workerTask = new Runnable() {
        @Override
        public void run() {
            // Loops only while the field still names this thread; stop sets it to null, so the
            // worker exits once its current wait returns.
            while (thread == Thread.currentThread()){
                processMessages();
            }
        }
    };

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            wakeUp();
        }
    };

    public static WatchSyncManager sharedInstance() {
        if (instance == null) {
            instance = new WatchSyncManager();
        }
        return instance;
    }

    /**
     * Removing before posting keeps one pending timeout: calls at 0 s and 3 s leave a single
     * wake-up at 8 s.
     */
    private void scheduleTimeout(){
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 5000L);
        }
    }

    private void clearQueue(){
        if (commandQueue != null) {
            commandQueue.clear();
        }
    }

    public void start() {
        running = true;
        if (thread == null) {
            thread = new Thread(workerTask);
        }
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    public void enqueue(Map cmd) {
        if (thread == null) {
            Facede.getInstance().sendNotification(
                    new Notification("CMD_PROJECT_PUBLIC", "", 1048656, ""));
        }

        if (commandQueue == null) {
            commandQueue = new CommandQueue<>();
        }

        commandQueue.add(cmd);
        scheduleTimeout();
    }

    public void processMessages() {
        if (commandQueue == null) {
            commandQueue = new CommandQueue<>();
        }

        Object msg = commandQueue.poll();
        if (msg != null) {
            Map cmdMsg = (Map)msg;
            // The map must hold Integer type and value entries and String data; a missing type or
            // value fails on unboxing.
            int queryType = (Integer)cmdMsg.get("type");
            int cmdType = (Integer)cmdMsg.get("value");
            String data = (String)cmdMsg.get("data");
            // type 1 = get, type 2 = set; value 18 is answered with the data string
            switch (queryType) {
                case 1:
                    if (cmdType == 18) {
                        PedometerCommand.getInstance().sendQuery(data);
                    } else {
                        PedometerCommand.getInstance().sendGet(cmdType);
                    }
                    break;
                case 2:
                    PedometerCommand.getInstance().sendSet(cmdType, data);
                    break;
                default:
                    break;
            }
            scheduleTimeout();
        }

        try {
            // Reading the field once stops a concurrent stop from turning it null between the
            // check and the lock; the re-check inside the lock skips waiting if stop already ran.
            Thread current = thread;
            if (current == null) {
                return;
            }
            synchronized (current) {
                if (current == thread) {
                    current.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void wakeUp(){
        if (thread != null) {
            synchronized (thread){
                thread.notify();
            }
        }
    }

    public void stop() {
        if (thread != null) {
            synchronized (thread) {
                running = false;
                thread.notifyAll();
                thread = null;
            }
            clearQueue();
        }
    }
}
