// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.database.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field of a FinalDb model;
 * column is its SQL name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    String column();
}
