package com.dorlebex.hitcommon.model.gt;

/**
 * One heart rate reading parsed from a 019 watch reply; the same reading as GtHeartRate.
 */
public class GtHeartRateEntry extends GtHeartRate {
}
