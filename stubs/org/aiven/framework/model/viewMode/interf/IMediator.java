// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.viewMode.interf;

import android.os.Bundle;
import android.view.View;

import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * A screen, fragment or service registered with
 * the ApplicationControler under its mediator name. It receives, on the main thread, the
 * notifications whose names it lists.
 */
public interface IMediator {

    void createMediatorName();

    String getMediatorName();

    void handNotification(INotification notification);

    String[] listNotificationInterests();

    void registNotifications();

    void removeNotifications();

    void registNotification(String notificationName, ICommand command);

    void removeNotification(String notificationName);

    void sendNotification(INotification notification);

    void handleException(SoftException e);

    void initView(View view, Bundle savedInstanceState);

    void doWithAction(int[] location, Object event);

    void setFullScreen();

    void quitFullScreen();
}
