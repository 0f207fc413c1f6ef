/*
 * Describes one list item: an id, its label strings, optional integer values, and enabled and
 * visible flags. Both arrays are kept by reference, not copied.
 */
package com.dorlebex.hitcommon.entity;

public class ItemListEntity {
    int itemId;
    String names[];
    int values[];
    boolean enabled;
    boolean visible;

    /**
     * This form leaves values null and visible false, so getValues returns null until setValues is
     * called.
     */
    public ItemListEntity(int itemId, String[] name, boolean enabled) {
        this.itemId = itemId;
        this.names = name;
        this.enabled = enabled;
    }

    public ItemListEntity(int itemId, String[] name, boolean enabled, boolean visible, int[] values) {
        this.itemId = itemId;
        this.names = name;
        this.enabled = enabled;
        this.visible = visible;
        this.values = values;

    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public int[] getValues() {
        return values;
    }

    public String[] getNames() {
        return names;
    }

    public int getItemId() {
        return itemId;
    }
}
