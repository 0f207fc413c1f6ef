// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.imp;

import android.app.Application;

/**
 * The base Application, reachable statically from
 * the moment it is constructed.
 */
public class FrameworkApplication extends Application {

    private static FrameworkApplication instance;

    public FrameworkApplication() {
        instance = this;
    }

    public static FrameworkApplication getFrameworkInstance() {
        return instance;
    }
}
