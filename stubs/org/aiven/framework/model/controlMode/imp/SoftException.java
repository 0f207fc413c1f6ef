// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.controlMode.imp;

import org.aiven.framework.controller.control.imp.EXCEPTION_TYPE;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * An error handed to a mediator's handleException,
 * with its kind and the notification it concerns.
 */
public class SoftException extends Exception {

    private final EXCEPTION_TYPE type;
    private final INotification notification;

    public SoftException(EXCEPTION_TYPE type, String message, INotification notification) {
        super(message);
        this.type = type;
        this.notification = notification;
    }

    public EXCEPTION_TYPE getType() {
        return type;
    }

    public INotification getNotification() {
        return notification;
    }
}
