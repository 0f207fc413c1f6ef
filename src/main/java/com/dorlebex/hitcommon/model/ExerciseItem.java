package com.dorlebex.hitcommon.model;

/**
 * A named choice in a list that the user can tick.
 */
public class ExerciseItem {
    private String name;
    private boolean checked;

    public ExerciseItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
