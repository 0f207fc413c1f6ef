/*
 * A text view that applies the Roboto-Regular font from the app's assets and the black colour
 * resource in each of its three constructors. The font is not loaded in the layout editor, where
 * isInEditMode() is true, but the colour is set in every case.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorlebex.juowatch.R;

public class TextViewTimeX extends AppCompatTextView{

	private String font = "fonts/Roboto-Regular.ttf";
	/**
	 * Holds a colour resource id, not a colour value; getResources().getColor resolves it.
	 */
	private int textColor = R.color.black;
	
	public TextViewTimeX(Context context) {
		super(context);
		if (!isInEditMode()) {
			// Each instance creates its own Typeface from the asset file.
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}
		setTextColor(getResources().getColor(textColor));
	}
	
	public TextViewTimeX(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}
		setTextColor(getResources().getColor(textColor));
	}
	
	public TextViewTimeX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}
        setTextColor(getResources().getColor(textColor));
	}
}
