package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll container of the exercise record page; it holds a MyMapFrameLayout, which keeps map drags
 * from scrolling it.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
