package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Round menu: the menu items (icon above text) sit evenly on a circle, the first at the top and
 * the rest clockwise. Views declared inside the layout in XML are centred and act as the centre
 * button. Taps on an item report the item and its index; taps on a centre view report that view.
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    /**
     * An item is a quarter of the menu's diameter across; the centre view a third.
     */
    private static final float ITEM_DIMENSION = 1 / 4f;
    private static final float CENTER_DIMENSION = 1 / 3f;

    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Number of views from XML that form the centre; the menu items follow them.
     */
    private int centerCount = -1;
    private int itemCount = 0;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Builds one item per icon, labelled with the text at the same index; texts may be null.
     * Items from an earlier call are replaced.
     */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        if (centerCount < 0) {
            centerCount = getChildCount();
            for (int i = 0; i < centerCount; i++) {
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener != null) {
                            menuItemClickListener.itemCenterClick(v);
                        }
                    }
                });
            }
        }
        removeViews(centerCount, getChildCount() - centerCount);
        itemCount = icons.length;
        for (int i = 0; i < icons.length; i++) {
            final int pos = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons[i]);
            item.addView(icon);
            if (texts != null && i < texts.length) {
                TextView text = new TextView(getContext());
                text.setText(texts[i]);
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                item.addView(text);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.itemClick(v, pos);
                    }
                }
            });
            addView(item);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller of the offered width and height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        if (size == 0) {
            size = Math.max(width, height);
        }
        setMeasuredDimension(size, size);
        int itemSize = (int) (size * ITEM_DIMENSION);
        int centerSize = (int) (size * CENTER_DIMENSION);
        for (int i = 0; i < getChildCount(); i++) {
            int childSize = isCenterChild(i) ? centerSize : itemSize;
            int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            getChildAt(i).measure(spec, spec);
        }
    }

    private boolean isCenterChild(int index) {
        int centers = centerCount < 0 ? getChildCount() : centerCount;
        return index < centers;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredWidth();
        float half = size / 2f;
        int itemSize = (int) (size * ITEM_DIMENSION);
        // Item centres lie on a circle that keeps every item inside the menu.
        float radius = half - itemSize / 2f;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (isCenterChild(i)) {
                child.layout((int) (half - w / 2f), (int) (half - h / 2f), (int) (half + w / 2f), (int) (half + h / 2f));
                continue;
            }
            // Starts at the top (-90 degrees) and goes clockwise in equal steps.
            double angle = Math.toRadians(-90 + 360.0 * index / itemCount);
            float cx = (float) (half + radius * Math.cos(angle));
            float cy = (float) (half + radius * Math.sin(angle));
            child.layout((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
            index++;
        }
    }
}
