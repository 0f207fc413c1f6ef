// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.control.interf;

import org.aiven.framework.model.controlMode.interf.INotification;

/** Sends notifications from anywhere. */
public interface IFacede {

    void sendNotification(INotification notification);
}
