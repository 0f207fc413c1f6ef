// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.model.viewMode.imp;

/** The life state of a screen. */
public enum ActState {
    CREATE,
    STOP,
    DESTORY
}
