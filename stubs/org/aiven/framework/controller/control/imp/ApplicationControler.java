// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.control.imp;

import android.os.Handler;
import android.os.Looper;

import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediator registry and command bus.
 * Mediators are kept by name; commands are kept by (notification name, mediator name). A send
 * runs the sender's own command for that name if there is one; otherwise CMD_PROJECT_PUBLIC comes
 * back as RES_PROJECT_PUBLIC, and any other name is delivered as it is, on the main thread, to
 * every mediator that lists it.
 */
public class ApplicationControler {

    private static final String CMD_PROJECT_PUBLIC = "CMD_PROJECT_PUBLIC";
    private static final String RES_PROJECT_PUBLIC = "RES_PROJECT_PUBLIC";

    private static final ApplicationControler INSTANCE = new ApplicationControler();

    // Guarded by this. Mediators in registration order; commands by mediator name, then notification name.
    private final Map<String, IMediator> mediators = new LinkedHashMap<>();
    private final Map<String, Map<String, ICommand>> commands = new HashMap<>();

    private ApplicationControler() {
    }

    public static ApplicationControler getInstance() {
        return INSTANCE;
    }

    /** Registers a mediator under its name; the same name again replaces the earlier one. */
    public synchronized void registMediator(IMediator mediator) {
        mediators.put(mediator.getMediatorName(), mediator);
    }

    /** Removes the mediator and any commands still registered under its name. */
    public synchronized void removeMediator(String mediatorName) {
        mediators.remove(mediatorName);
        commands.remove(mediatorName);
    }

    public synchronized void registCommand(String notificationName, String mediatorName, ICommand command) {
        Map<String, ICommand> byName = commands.get(mediatorName);
        if (byName == null) {
            byName = new HashMap<>();
            commands.put(mediatorName, byName);
        }
        byName.put(notificationName, command);
    }

    /** Removing a command that was never registered does nothing. */
    public synchronized void removeCommand(String notificationName, String mediatorName) {
        Map<String, ICommand> byName = commands.get(mediatorName);
        if (byName != null) {
            byName.remove(notificationName);
            if (byName.isEmpty()) {
                commands.remove(mediatorName);
            }
        }
    }

    /**
     * Runs the command that mediatorName registered for the notification's name, on the calling
     * thread. Without one, broadcasts the notification (CMD_PROJECT_PUBLIC as RES_PROJECT_PUBLIC
     * with the same type and payload).
     */
    public void sendNotification(String mediatorName, INotification notification) {
        ICommand command = findCommand(notification.getName(), mediatorName);
        if (command != null) {
            command.excute(notification);
        } else if (CMD_PROJECT_PUBLIC.equals(notification.getName())) {
            broadcast(new Notification(RES_PROJECT_PUBLIC, notification.getMediatorName(),
                    notification.getType(), notification.getObj()));
        } else {
            broadcast(notification);
        }
    }

    private synchronized ICommand findCommand(String notificationName, String mediatorName) {
        if (mediatorName == null || mediatorName.trim().length() == 0) {
            return null;
        }
        Map<String, ICommand> byName = commands.get(mediatorName);
        return byName == null ? null : byName.get(notificationName);
    }

    /** Delivers at once when on the main thread, else posts the delivery to the main looper. */
    private void broadcast(final INotification notification) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(notification);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(notification);
                }
            });
        }
    }

    /**
     * Calls handNotification of every registered mediator listing the name. Works on a snapshot,
     * so handlers may register or remove mediators; one handler's RuntimeException is logged and
     * the others still run.
     */
    private void dispatch(INotification notification) {
        List<IMediator> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(mediators.values());
        }
        String name = notification.getName();
        for (IMediator mediator : snapshot) {
            try {
                if (isRegistered(mediator) && isInterested(mediator, name)) {
                    mediator.handNotification(notification);
                }
            } catch (RuntimeException e) {
                Logs.logE(e);
            }
        }
    }

    // A mediator removed by an earlier handler of the same dispatch is skipped.
    private synchronized boolean isRegistered(IMediator mediator) {
        return mediators.get(mediator.getMediatorName()) == mediator;
    }

    private static boolean isInterested(IMediator mediator, String name) {
        String[] interests = mediator.listNotificationInterests();
        if (interests == null || name == null) {
            return false;
        }
        for (String interest : interests) {
            if (name.equals(interest)) {
                return true;
            }
        }
        return false;
    }
}
