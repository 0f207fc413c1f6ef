package com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shrinks children with their distance from the middle of the list: full size in the middle,
 * MIN_SCALE at half the list's length away and beyond.
 */
public class ScaleViewMode implements ViewMode {

    private static final float MIN_SCALE = 0.6f;

    @Override
    public void applyToView(View v, RecyclerView parent) {
        boolean horizontal = parent.getLayoutManager() == null || parent.getLayoutManager().canScrollHorizontally();
        float half = (horizontal ? parent.getWidth() : parent.getHeight()) / 2f;
        if (half <= 0) {
            return;
        }
        float childCenter = horizontal ? (v.getLeft() + v.getRight()) / 2f : (v.getTop() + v.getBottom()) / 2f;
        float distance = Math.min(1f, Math.abs(childCenter - half) / half);
        float scale = 1 - (1 - MIN_SCALE) * distance;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
