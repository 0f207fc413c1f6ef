package com.dorlebex.hitfit;

/**
 * Resource ids the views look up outside R.
 */
public final class ResourceIds {

    public static final class styleable {
        // ActivityView takes no attributes of its own; it only obtains and recycles the set.
        public static final int[] ActivityView = {};
    }
}
