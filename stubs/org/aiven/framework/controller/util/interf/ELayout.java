// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.interf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Names the layout resource of a fragment class; the fragments inflate their layouts themselves. */
@Target(ElementType.TYPE)
public @interface ELayout {
    int Layout();
}
