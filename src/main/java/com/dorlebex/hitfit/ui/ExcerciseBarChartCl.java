package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Calorie page of the weekly exercise pager: the same seven-bar chart of whole-number values on a
 * four-line grid as the time page.
 */
public class ExcerciseBarChartCl extends ExcerciseBarChartTm {

    public ExcerciseBarChartCl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
