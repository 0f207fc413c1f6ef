/*
 * Uses BaseDataCmd behaviour unchanged for device types with no dedicated command class.
 */
package com.dorlebex.hitfit.sync;

public class DefaultDataCmd extends BaseDataCmd {

}
