package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for xRefreshView's XScrollView (a library no registry serves): the ScrollView that
 * screens put inside an XRefreshView. XRefreshView asks it whether it can still scroll up before
 * it starts a pull-down.
 */
public class XScrollView extends ScrollView {
    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
