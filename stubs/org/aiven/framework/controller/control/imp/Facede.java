// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.control.imp;

import org.aiven.framework.controller.control.interf.IFacede;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * The bus entry for code that is not a mediator.
 * The notification's own mediator name is the sender.
 */
public class Facede implements IFacede {

    private static final Facede INSTANCE = new Facede();

    private Facede() {
    }

    public static Facede getInstance() {
        return INSTANCE;
    }

    @Override
    public void sendNotification(INotification notification) {
        ApplicationControler.getInstance().sendNotification(notification.getMediatorName(), notification);
    }
}
