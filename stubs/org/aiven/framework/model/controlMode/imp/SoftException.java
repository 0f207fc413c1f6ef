// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.controlMode.imp;

import org.aiven.framework.controller.control.imp.EXCEPTION_TYPE;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * An error handed to a mediator's handleException. Its kind and the notification it concerns
 * are not kept, as no handler reads them.
 */
public class SoftException extends Exception {

    public SoftException(EXCEPTION_TYPE type, String message, INotification notification) {
        super(message);
    }
}
