// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.control.imp;

/** Kinds of SoftException. */
public enum EXCEPTION_TYPE {
    XML_FILE_NOT_FOUND
}
