// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.controlMode.interf;

import android.content.Context;

/**
 * A message on the mediator bus, with a name, the
 * sender's mediator name, an int type and a payload.
 */
public interface INotification {

    String getName();

    String getMediatorName();

    int getType();

    Object getObj();

    Context getContext();
}
