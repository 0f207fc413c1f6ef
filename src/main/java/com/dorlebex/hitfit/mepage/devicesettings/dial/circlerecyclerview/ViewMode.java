package com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * How a CircleRecyclerView dresses each visible child for its place in the list (size, tilt...),
 * applied again after every scroll and layout.
 */
public interface ViewMode {
    void applyToView(View v, RecyclerView parent);
}
