/*
 * Text view that, when constructed, takes its colour from the timex_main colour resource. Outside
 * the layout editor preview it also takes the Roboto Regular typeface loaded from the app assets.
 * Each of the three constructors repeats the same steps after calling the matching superclass
 * constructor.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorlebex.juowatch.R;

public class TextViewTimeXCyan extends AppCompatTextView {

    private int textColor;
    private String font = "fonts/Roboto-Regular.ttf";

    public TextViewTimeXCyan(Context context) {
        super(context);
        textColor = getContext().getResources().getColor(R.color.timex_main);
        // The asset font is loaded only at run time, because isInEditMode is true in the layout
        // preview; the colour is applied in both cases.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
            setTypeface(tf);
        }
        setTextColor(textColor);
    }

    public TextViewTimeXCyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getContext().getResources().getColor(R.color.timex_main);
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
            setTypeface(tf);
        }
        setTextColor(textColor);
    }

    public TextViewTimeXCyan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = getContext().getResources().getColor(R.color.timex_main);
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
            setTypeface(tf);
        }
        setTextColor(textColor);
    }

}
