// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.view;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import org.aiven.framework.controller.control.imp.ApplicationControler;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;

/**
 * A started (unbound) Service that is a mediator
 * from onCreate to onDestroy, under a name unique to the instance.
 */
public abstract class BaseService extends Service implements IMediator {

    public String mediatorName;

    /** Handed each start intent before the default start handling; the result is not used. */
    public abstract int init(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createMediatorName();
        ApplicationControler.getInstance().registMediator(this);
        registNotifications();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init(intent);
        return super.onStartCommand(intent, flags, startId);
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

    /** A send before onCreate has no name, so it runs no command and is only broadcast. */
    @Override
    public void sendNotification(INotification notification) {
        ApplicationControler.getInstance().sendNotification(mediatorName, notification);
    }

    /** A service has no view. */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void doWithAction(int[] location, Object event) {
    }
}
