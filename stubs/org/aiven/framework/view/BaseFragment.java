// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import org.aiven.framework.controller.control.imp.ApplicationControler;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;

/**
 * A support Fragment that is a mediator from
 * onCreate to onDestroy, under a name unique to the instance.
 */
public abstract class BaseFragment extends Fragment implements IMediator {

    public String mediatorName;

    /** Registers this fragment and its commands before any view is made. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createMediatorName();
        ApplicationControler.getInstance().registMediator(this);
        registNotifications();
    }

    /** Commands go before the mediator, while mediatorName still names them. */
    @Override
    public void onDestroy() {
        removeNotifications();
        ApplicationControler.getInstance().removeMediator(mediatorName);
        super.onDestroy();
    }

    /** The simple class name, the current millis and a random 0 to 999. */
    @Override
    public synchronized void createMediatorName() {
        mediatorName = getClass().getSimpleName() + System.currentTimeMillis() + (int) (Math.random() * 1000);
    }

    @Override
    public String getMediatorName() {
        return mediatorName;
    }

    @Override
    public void registNotification(String notificationName, ICommand command) {
        ApplicationControler.getInstance().registCommand(notificationName, mediatorName, command);
    }

    @Override
    public void removeNotification(String notificationName) {
        ApplicationControler.getInstance().removeCommand(notificationName, mediatorName);
    }

    @Override
    public void sendNotification(INotification notification) {
        ApplicationControler.getInstance().sendNotification(mediatorName, notification);
    }

    @Override
    public void doWithAction(int[] location, Object event) {
    }

    /** Makes the host activity's window full screen. */
    @Override
    public void setFullScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Clears the host activity's full-screen flag. */
    @Override
    public void quitFullScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
