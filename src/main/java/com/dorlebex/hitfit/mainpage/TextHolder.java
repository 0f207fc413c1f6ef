package com.dorlebex.hitfit.mainpage;

/**
 * Holds one string, set only in the constructor.
 */
public class TextHolder {
    private String text;
    public TextHolder(String text) {
        this.text = text;
    }
}
