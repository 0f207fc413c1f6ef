package com.dorlebex.hitfit.ui;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * A shape and the top-left position it is drawn at, for views that animate a drawn shape.
 */
public class ShapeHolder {

    private float x = 0;
    private float y = 0;
    private ShapeDrawable shape;

    public ShapeHolder(ShapeDrawable shape) {
        this.shape = shape;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    /**
     * The shape is drawn with its own paint, so the given paint's settings (colour, shader) are
     * copied into it; Paint.set leaves the shape's own paint as it is.
     */
    public void setPaint(Paint paint) {
        shape.getPaint().set(paint);
    }
}
