package com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView that keeps track of the child nearest its middle. A ViewMode restyles every child
 * after each scroll and layout; with setNeedCenterForce the list glides to put the nearest child
 * in the middle whenever scrolling stops. The OnCenterListener hears each time another child
 * becomes the middle one; a tap on the middle child goes to the OnCenterItemClickListener, a tap
 * on any other child scrolls that child to the middle. Without loop mode the list is padded so its
 * first and last children can reach the middle too.
 */
public class CircleRecyclerView extends RecyclerView {

    public interface OnCenterItemClickListener {
        void onCenterItemClick(View view);
    }

    public interface OnCenterListener {
        void onCenter(View view);
    }

    /**
     * The last state passed to onScrollStateChanged: SCROLL_STATE_IDLE (0), SCROLL_STATE_DRAGGING
     * (1) or SCROLL_STATE_SETTLING (2).
     */
    public int scrollState = SCROLL_STATE_IDLE;

    private ViewMode viewMode;
    private boolean needCenterForce = false;
    private boolean needLoop = true;
    private View lastCenterView;
    private OnCenterItemClickListener centerItemClickListener;
    private OnCenterListener centerListener;
    private GestureDetector tapDetector;

    public CircleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Children stay visible over the padding that lets the end children reach the middle.
        setClipToPadding(false);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                if (child == getCenterChildView()) {
                    if (centerItemClickListener != null) {
                        centerItemClickListener.onCenterItemClick(child);
                    }
                } else {
                    smoothScrollToCenter(child);
                }
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only watches for taps; scrolling goes on as usual.
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        applyViewMode();
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        this.needCenterForce = needCenterForce;
    }

    /**
     * In loop mode the adapter is expected to offer an endless list, so no end padding is added.
     */
    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
        requestLayout();
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        centerItemClickListener = listener;
    }

    public void setOnCenterListener(OnCenterListener listener) {
        centerListener = listener;
    }

    private boolean isHorizontal() {
        return getLayoutManager() == null || getLayoutManager().canScrollHorizontally();
    }

    /**
     * Distance of a child's middle from the list's middle along the scroll direction; positive
     * when the child lies after the middle.
     */
    private int distanceToCenter(View child) {
        if (isHorizontal()) {
            return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
    }

    /**
     * The child nearest the middle of the list, or null when there are no children.
     */
    public View getCenterChildView() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(distanceToCenter(child));
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    /**
     * Puts the item at position in the middle without animation.
     */
    public void scrollToItem(final int position) {
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
                if (child != null) {
                    int distance = distanceToCenter(child);
                    scrollBy(isHorizontal() ? distance : 0, isHorizontal() ? 0 : distance);
                }
            }
        });
    }

    private void smoothScrollToCenter(View child) {
        int distance = distanceToCenter(child);
        if (distance != 0) {
            smoothScrollBy(isHorizontal() ? distance : 0, isHorizontal() ? 0 : distance);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyViewMode();
        // Padding changes ask for a new layout and the listener may change the data, so both wait
        // until this layout is over.
        post(new Runnable() {
            @Override
            public void run() {
                if (!needLoop && getChildCount() > 0) {
                    updateEndPadding(getChildAt(0));
                }
                checkCenter();
            }
        });
    }

    /**
     * Pads both ends by half the free space around one child, so the first and last children can
     * be scrolled to the middle. Only changes trigger a new layout.
     */
    private void updateEndPadding(View child) {
        if (isHorizontal()) {
            int pad = Math.max(0, (getWidth() - child.getWidth()) / 2);
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            }
        } else {
            int pad = Math.max(0, (getHeight() - child.getHeight()) / 2);
            if (pad != getPaddingTop() || pad != getPaddingBottom()) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyViewMode();
        checkCenter();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && needCenterForce) {
            View center = getCenterChildView();
            if (center != null) {
                smoothScrollToCenter(center);
            }
        }
    }

    private void applyViewMode() {
        if (viewMode == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            viewMode.applyToView(getChildAt(i), this);
        }
    }

    /**
     * Tells the listener when another child has become the middle one.
     */
    private void checkCenter() {
        View center = getCenterChildView();
        if (center != null && center != lastCenterView) {
            lastCenterView = center;
            if (centerListener != null) {
                centerListener.onCenter(center);
            }
        }
    }
}
