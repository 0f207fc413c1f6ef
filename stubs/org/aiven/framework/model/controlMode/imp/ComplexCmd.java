// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.controlMode.imp;

import android.os.Handler;
import android.os.Looper;

import org.aiven.framework.controller.control.imp.ApplicationControler;
import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A command whose work runs on a worker thread.
 * The result comes back to handleCompleted on the main thread, which sends it on with
 * addComplexResult.
 */
public abstract class ComplexCmd implements ICommand {

    /** The work of a command, run off the main thread. */
    public interface OnRunInNewThread<T> {
        T run(Object param);
    }

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    // Shared worker pool for all commands; daemon threads so they never hold the process.
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ComplexCmd-" + THREAD_COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** Called on the main thread with what the task returned (may be null). */
    public abstract void handleCompleted(Object result);

    /**
     * Runs the task with param on a worker thread, then handleCompleted on the main thread. A task
     * that throws is logged and handleCompleted is not called.
     */
    protected <T> void doRunNewThread(final Object param, final OnRunInNewThread<T> task) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.run(param);
                } catch (RuntimeException e) {
                    Logs.logE(e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleCompleted(result);
                    }
                });
            }
        });
    }

    /** Sends the result notification to the mediators listening for its name. */
    protected void addComplexResult(INotification result) {
        ApplicationControler.getInstance().sendNotification(result.getMediatorName(), result);
    }
}
