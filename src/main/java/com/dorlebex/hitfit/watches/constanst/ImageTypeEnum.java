/*
 * Maps whole-number image kinds 0 to 5 to constants: valueOf(int) turns a code into a constant,
 * and value() turns it back.
 */
package com.dorlebex.hitfit.watches.constanst;

public enum  ImageTypeEnum {

    UNKNOWN(0),
    PREVIEW(1),
    BACKGROUND(2),
    HOUR(3),
    MIN(4),
    SEC(5);

    private int value=0;
    private ImageTypeEnum(int value) {
        this.value=value;
    }

    public static ImageTypeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return PREVIEW;
            case 2:
                return BACKGROUND;
            case 3:
                return HOUR;
            case 4:
                return MIN;
            case 5:
                return SEC;
            // Zero, negatives and any code above 5 all map to UNKNOWN.
            default:
                return UNKNOWN;
        }
    }
    public int value() {
        return this.value;
    }
}
