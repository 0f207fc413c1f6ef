/*
 * Empty superclass of the transfer helper, holding only a private static tag string.
 */
package com.dorlebex.hitfit.watches.datatrans;

public class DataTransBase {
    private static String logTag = "DataTransUtils";
}
