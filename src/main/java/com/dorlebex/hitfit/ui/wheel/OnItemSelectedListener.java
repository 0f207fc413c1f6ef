package com.dorlebex.hitfit.ui.wheel;

/**
 * Told the index of the entry a LoopView settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
