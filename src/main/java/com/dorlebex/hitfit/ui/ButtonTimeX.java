/*
 * Button that sets white text in each constructor and loads a Roboto Regular typeface from the
 * app's assets, creating a new Typeface per instance. The font is skipped when isInEditMode is
 * true, as in a layout preview, so only the colour applies there.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dorlebex.juowatch.R;

public class ButtonTimeX extends AppCompatButton {
    /**
     * This holds a colour resource id, not a colour value; getResources().getColor resolves it.
     */
    private int fontColor = R.color.white;

    public ButtonTimeX(Context context) {
        super(context);
        if (!isInEditMode()) {
            Typeface myFonts = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(myFonts);
        }
        setTextColor(getResources().getColor(fontColor));
    }

    public ButtonTimeX(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface myFonts = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(myFonts);
        }
        setTextColor(getResources().getColor(fontColor));
    }

    public ButtonTimeX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            Typeface myFonts = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(myFonts);
        }
        setTextColor(getResources().getColor(fontColor));
    }
}
