package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for xRefreshView's XRefreshView (a library no registry serves): a vertical
 * pull-to-refresh container. Its first child is a header it adds itself; the children from the
 * layout follow. When the content cannot scroll further up, dragging down opens the header;
 * releasing it past the threshold starts a refresh and calls the listener's onRefresh(). The
 * header stays open until stopRefresh().
 */
public class XRefreshView extends LinearLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private final TextView header;
    private final int threshold;
    private final int touchSlop;
    private XRefreshViewListener listener;
    private int state = STATE_IDLE;
    private float downY;

    public interface XRefreshViewListener {
        void onRefresh();
    }

    /** Listener with an empty onRefresh(), for callers that override only what they need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /**
     * Whether pulling up at the bottom loads more. The leaderboard screens all turn it off, and
     * this stand-in has no load-more footer, so there is nothing to turn off.
     */
    public void setPullLoadEnable(boolean enable) {
    }

    /** Ends the refresh in progress and closes the header. */
    public void stopRefresh() {
        state = STATE_IDLE;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture over only for a downward drag while the content is at its top.
                if (state == STATE_IDLE && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    state = STATE_PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_IDLE && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    state = STATE_PULLING;
                }
                if (state == STATE_PULLING) {
                    // The header opens at half the finger's travel.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    if (header.getLayoutParams().height >= threshold
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        state = STATE_IDLE;
                        setHeaderHeight(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private boolean contentCanScrollUp() {
        // The content is the first child after the header.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content != null && content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
        if (state == STATE_REFRESHING) {
            header.setText("Refreshing...");
        } else if (height >= threshold) {
            header.setText("Release to refresh");
        } else {
            header.setText("Pull down to refresh");
        }
    }
}
