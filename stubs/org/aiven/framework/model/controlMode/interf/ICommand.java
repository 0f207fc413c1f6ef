// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.controlMode.interf;

/**
 * A command registered under a notification name
 * and a mediator name; the controller runs it when that mediator sends the name.
 */
public interface ICommand {

    void excute(INotification notification);
}
