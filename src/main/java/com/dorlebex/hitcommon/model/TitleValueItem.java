package com.dorlebex.hitcommon.model;

/**
 * A label and its value, shown as one row of a list.
 */
public class TitleValueItem {
    private String title;
    private String value;

    public TitleValueItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
