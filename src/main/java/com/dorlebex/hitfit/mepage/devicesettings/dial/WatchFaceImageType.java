/*
 * Numbers each image a watch face can send, from preview and background through the three hands,
 * ten digits and colon. value() gives the code used in packet commands, and valueOf(int) maps a
 * code back.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

public enum WatchFaceImageType {
    PREVIEW(1),
    BACKGROUND(2),
    HOUR(3),
    MIN(4),
    SEC(5),
    /**
     * DialManager lowers ZERO through COLON by 3 for non-zero dial types, so in those commands
     * they carry 3 to 13, overlapping the hand codes.
     */
    ZERO(6),
    ONE(7),
    TWO(8),
    THREE(9),
    FOUR(10),
    FIVE(11),
    SIX(12),
    SEVEN(13),
    EIGHT(14),
    NINE(15),
    COLON(16),
    ;
    private int value = 0;
    private WatchFaceImageType(int value) {
        this.value = value;
    }

    //手写的从int到enum的转换函数
    public static WatchFaceImageType valueOf(int value) {
        // Unlisted codes, including 0 and anything above 16, fall back to PREVIEW rather than
        // failing, so a bad code cannot be told apart from a real preview.
        switch (value)
        {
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
            case 6:
                return ZERO;
            case 7:
                return ONE;
            case 8:
                return TWO;
            case 9:
                return THREE;
            case 10:
                return FOUR;
            case 11:
                return FIVE;
            case 12:
                return SIX;
            case 13:
                return SEVEN;
            case 14:
                return EIGHT;
            case 15:
                return NINE;
            case 16:
                return COLON;
            default:
                return PREVIEW;
        }
    }

    //定义一个get方法用于获取当前枚举变量的int类型值
    public int value() {
        return this.value;
    }
}
