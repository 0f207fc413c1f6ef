/*
 * Text view that, when constructed, sets its colour to white from the colour resources. Outside
 * the layout editor preview it also uses the Roboto Regular typeface loaded from the app assets.
 * Each of the three constructors repeats these steps after the matching superclass constructor.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorlebex.juowatch.R;

public class TextViewTimeXWhite extends AppCompatTextView {

    public TextViewTimeXWhite(Context context) {
        super(context);
        // The font file is read from assets on every construction and skipped in the editor
        // preview, where isInEditMode is true.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(tf);
        }
        setTextColor(getResources().getColor(R.color.white));
    }

    public TextViewTimeXWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(tf);
        }
        setTextColor(getResources().getColor(R.color.white));
    }

    public TextViewTimeXWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(tf);
        }
        setTextColor(getResources().getColor(R.color.white));
    }

}
