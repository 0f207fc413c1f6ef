/*
 * A ListView whose rows slide left to reveal a button area mRightViewWidth pixels wide on their
 * right. onInterceptTouchEvent records the down point and the row under it, keeps the previous
 * row, and takes over moves that are diagonal. onTouchEvent fixes the gesture's direction once,
 * scrolls the row's content with the finger and, on release, opens or closes the row. Opening and
 * closing are animated by MoveHandler messages that call scrollTo in 10 ms steps. mIsShown,
 * mPreItemView and mCurrentItemView carry state across gestures, so an open row closes when
 * another row or a vertical gesture starts.
 */
package com.dorlebex.hitfit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private View mPreItemView;// 前一个ItemView
	private View mCurrentItemView;// 当前ItemView
	private float mFirstX;// 初始X
	private float mFirstY;// 初始Y
	private int mRightViewWidth = 300;//设置Item右按钮的宽度，px  默认300

	/**
	 * Boxed so that null can mean the direction is still undecided; it is reset to null on every
	 * down event.
	 */
	private Boolean mIsHorizontal;// 横向移动？false表示纵向移动
	private boolean mIsShown;// 右按钮是否在显示中
	private boolean mIsFooterCanSwipe = false;//设置footerView 是否可以滑动 默认不可滑动
	private boolean mIsHeaderCanSwipe = false;//设置headerView 是否可以滑动 默认不可滑动

	private final int mDuration = 100;// 右按钮显示/隐藏的动画时间/ms
	/**
	 * With mDuration at 100, each step covers one tenth of the distance.
	 */
	private final int mDurationStep = 10;// 每10毫秒动一次

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*************************************** util *******************************************/
	// 重置ItemView的状态
	private void clearPressedState() {
		mCurrentItemView.setPressed(false);
		setPressed(false);
		refreshDrawableState();
	}

	// X坐标是否处于ItemView右侧按钮的位置
	private boolean isHitCurItemLeft(float x) {
		// True when x lies left of the button area, on the row's main part; for example, width
		// 1080 and a 300 px button give true below 780.
		return x < getWidth() - mRightViewWidth;
	}

	//在点击headerView 或者FooterView的时候是否监听
	private boolean judgeHeaderView(float x, float y) {
		if(mIsHeaderCanSwipe) return true;
		int position = pointToPosition((int) x, (int) y);
		// Returns false only when the point is on a header row and header swiping is off; a point
		// on no row (position < 0) counts as swipeable.
		if (position < 0 || position >= getHeaderViewsCount())
			return true;
		return false;
	}

	private boolean judgeFooterView(float x, float y) {
		if(mIsFooterCanSwipe) return true;
		int position = pointToPosition((int) x, (int) y);
		// Returns false only for a footer row, at or after getCount() minus the footer count,
		// while footer swiping is off; -1 from pointToPosition is below that bound, so points on
		// no row pass.
		if (position < getCount() - getFooterViewsCount())
			return true;
		return false;
	}

	// 判断用户滑动的方向来确定横向移动还是纵向移动
	private boolean judgeScrollDirection(float dx, float dy) {
		final float threshold = 30;

		// A direction is fixed only when one axis has moved more than 30 px and more than twice
		// the other; dx 40 with dy 15 is horizontal, while dx 40 with dy 25 stays undecided.
		if (Math.abs(dx) > threshold && Math.abs(dx) > Math.abs(dy) * 2) {
			mIsHorizontal = true;
			return true;
		} else if (Math.abs(dy) > threshold && Math.abs(dy) > Math.abs(dx) * 2) {
			mIsHorizontal = false;
			return true;
		}
		return false;
	}

	// 隐藏RightView
	private void hiddenRight(View itemView) {
		if (mCurrentItemView == null || itemView == null)
			return;
		// Each call creates a new MoveHandler on this thread's Looper, so each animation keeps its
		// own step state.
		Message msg = new MoveHandler().obtainMessage();
		msg.obj = itemView;
		msg.arg1 = itemView.getScrollX();
		msg.arg2 = 0;
		msg.sendToTarget();
		// The flag changes at once, before the animation finishes.
		mIsShown = false;
	}

	// 显示RightView
	private void showRight(View itemView) {
		Message msg = new MoveHandler().obtainMessage();
		msg.obj = itemView;
		msg.arg1 = itemView.getScrollX();
		// A target scrollX of mRightViewWidth shifts the content left by the full button width.
		msg.arg2 = mRightViewWidth;
		msg.sendToTarget();
		mIsShown = true;
	}

	/*************************************** Override method *******************************************/
	@SuppressLint("HandlerLeak")
	class MoveHandler extends Handler {
		/**
		 * 0 marks that the next message is the first of a run, carrying the view and endpoints.
		 */
		int stepX = 0;
		int fromX;
		int toX;
		View view;
		private boolean mIsInAnimation = false; // 正在执行动画？

		private void animatioOver() {
			stepX = 0;
			mIsInAnimation = false;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isEnd = false;// 动画是够结束

			// Only the first message reads its data from msg; the later ones are empty delayed
			// messages that reuse the stored fields.
			if (stepX == 0) {
				if (mIsInAnimation) {
					return;
				}
				mIsInAnimation = true;

				view = (View) msg.obj;
				// Example: opening from 0 to 300 gives stepX = 10*300/100 = 30, that is ten moves
				// 10 ms apart; closing from 300 gives -30.
				fromX = msg.arg1;
				toX = msg.arg2;
				// 计算移动的步长
				stepX = (int) (mDurationStep * (toX - fromX) * 1.0 / mDuration);
				// 如果步长小于1,强制为1
				if (stepX < 0 && stepX > -1) {
					stepX = -1;
				} else if (stepX > 0 && stepX < 1) {
					stepX = 1;
				}

				// 过滤掉移动距离太小的情况
				int distance = Math.abs(toX - fromX);
				// Moves shorter than 10 px jump straight to the target without animating.
				if (distance < 10) {
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}
			}

			fromX += stepX;
			// 超过了指定的位置即结束
			if ((stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX)) {
				isEnd = true;
			}
			// Once the target is passed, fromX is clamped to toX so the last frame lands exactly
			// on it.
			if (isEnd) {
				fromX = toX;
			}
			view.scrollTo(fromX, 0);
			invalidate();
			if (!isEnd) {
				// The empty message returns to this same handler, which continues from the stored
				// fields.
				sendEmptyMessageDelayed(0, mDurationStep);
			} else {
				// Resets stepX to 0, so a later message starts a new run.
				animatioOver();
			}
		}
	}

	/**
	 * 事件拦截<br>
	 * 横向和纵向都移动超过5像素时拦截事件<br>
	 * 其他情况交给父类处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture resets the direction and records its starting row, moving the old
			// current row into mPreItemView so an open row can still be found and closed.
			mIsHorizontal = null;
			mFirstX = x;
			mFirstY = y;
			// 获取触点所在position
			int motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);
			if (motionPosition >= 0) {
				// pointToPosition returns an adapter position; subtracting the first visible
				// position turns it into a child index.
				View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());
				mPreItemView = mCurrentItemView;
				mCurrentItemView = currentItemView;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsShown && (mPreItemView != mCurrentItemView || isHitCurItemLeft(x))) {
				// 当已经有RightView显示时，本次触点落在ListView上且不能是落在了有侧滑菜单的ItemView上
				System.out.println("1---> hiddenRight");
				hiddenRight(mPreItemView);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mFirstX;
			float dy = y - mFirstY;
			if (Math.abs(dx) >= 5f && Math.abs(dy) >= 5f)
				return true;
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		// A gesture that began on a header or footer row that may not swipe gets only the
		// ListView's normal handling.
		if(judgeFooterView(mFirstX, mFirstY) && judgeHeaderView(mFirstX, mFirstY)){
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mCurrentItemView == null)
				return super.onTouchEvent(ev);
			clearPressedState();
			// An open row closes on release if it is not the touched row or the gesture was not
			// horizontal; Boolean.TRUE.equals also treats an undecided null direction as not
			// horizontal.
			if (mIsShown && (mPreItemView != mCurrentItemView || !Boolean.TRUE.equals(mIsHorizontal))) {
				hiddenRight(mPreItemView);
			}
			if (mIsHorizontal == null)
				break;
			if (mIsHorizontal) {
				// 滑动距离超过右按钮一半宽度时显示右按钮
				if ((mFirstX - x) > (mRightViewWidth / 2)) {
					// Example: with a 300 px button, a 160 px drag to the left opens the row,
					// while a 140 px drag closes it.
					showRight(mCurrentItemView);
				} else {
					hiddenRight(mCurrentItemView);
				}
				// Sending ListView a cancel clears its pressed and click handling, so a horizontal
				// swipe does not also count as a row click.
				MotionEvent cancelEvent = MotionEvent.obtain(ev);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancelEvent);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mCurrentItemView == null)
				return super.onTouchEvent(ev);
			float dx = x - mFirstX;
			float dy = y - mFirstY;
			if (mIsHorizontal == null && !judgeScrollDirection(dx, dy))
				break;
			if (mIsHorizontal) {
				if (mIsShown && mPreItemView != mCurrentItemView) {
					hiddenRight(mPreItemView);
				}
				if (mIsShown && mPreItemView == mCurrentItemView) {
					// On a row that is already open, the offset is shifted by the button width so
					// scrolling continues from the open position; dragging 100 px right on an open
					// 300 px row gives dx -200 and scrollX 200.
					dx -= mRightViewWidth;
				}
				// Only offsets strictly between closed and fully open are applied here.
				if (dx < 0 && dx > -mRightViewWidth) {
					mCurrentItemView.scrollTo((int) -dx, 0);
				}
				// Returning true without calling super keeps the list from scrolling vertically
				// during a horizontal swipe.
				return true;
			}
			// A vertical gesture closes any open row.
			if (mIsShown) {
				hiddenRight(mPreItemView);
			}
			break;
		}
		return super.onTouchEvent(ev);
		}else{
		return super.onTouchEvent(ev);
		}
	}
	
	/** 设置右侧按钮的宽度 */
	public void setRightViewWidth(int width) {
		// Affects the thresholds and targets of later gestures; a row that is already open keeps
		// its current scroll.
		this.mRightViewWidth = width;
	}

	public void hiddenRight() {
		// Closes the row touched last; does nothing if no row has been touched.
		hiddenRight(mCurrentItemView);
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	public void setHeaderViewCanSwipe(boolean mIsHeaderCanSwipe) {
		this.mIsHeaderCanSwipe = mIsHeaderCanSwipe;
	}

	public void setFooterViewCanSwipe(boolean mIsFooterCanSwipe) {
		this.mIsFooterCanSwipe = mIsFooterCanSwipe;
	}

	public void setFooterAndHeaderCanSwipe(boolean mIsFooterCanSwipe, boolean mIsHeaderCanSwipe) {
		this.mIsHeaderCanSwipe = mIsHeaderCanSwipe;
		this.mIsFooterCanSwipe = mIsFooterCanSwipe;
	}

}
