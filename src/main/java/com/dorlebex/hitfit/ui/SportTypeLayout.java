/*
 * A horizontal picker of three sport icons that the user drags sideways and that snaps the chosen
 * icon to the centre. The constructors add the three image children. onMeasure splits the width
 * into equal slots, and the first onLayout after measuring builds one Rect per child in list.
 * layoutMove then shifts those Rects, shrinks each icon by its distance from the centre and
 * updates index. onTouchEvent calls layoutMove while dragging; on release it snaps, recentres
 * through checkMove and reports index to the listener. layoutMove reads list by child position, so
 * it relies on layoutView having filled it first.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.juowatch.R;

import java.util.ArrayList;

public class SportTypeLayout extends RelativeLayout {
	int viewWidth, viewHeight;
	/**
	 * Set to 60% of the slot size in onMeasure; getScaleByX narrows side icons toward SviewWidth.
	 */
	int SviewWidth, SviewHeight;//控件小的时候大小
	float width, height;
	/**
	 * Total horizontal drag since the last snap, clamped to ±border: 0 leaves the run icon in the
	 * middle, +border the ride icon and -border the walk icon.
	 */
	float moveAll = 0f;
	/**
	 * Set once the first layout has built the slots; after that, onLayout only reapplies the
	 * current positions.
	 */
	boolean isFirst;
	int index;// 当前滑到哪种状态 0bike 1run 2walk
	/**
	 * Sets both the maximum drag each way and the distance at which getScaleByX reaches full
	 * shrink; it equals one slot width once layoutView has run.
	 */
	int border = 0;

	public SportTypeLayout(Context context) {
		super(context);
		init();
	}

	public SportTypeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SportTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/** 检测是否要居中调整 **/
	private void checkMove() {
		Rect rect = list.get(index);
		// Example: width 300 and a selected slot spanning 120..220 give centre 170 and distance
		// 20, so every slot moves 20 px left.
		int distance = (rect.getL() + rect.getR()) / 2 - (int) (width / 2);
		layoutMove(-distance);
	}

	/** 是否过界 **/
	private int crossBorder(int i, int distance, int moveX) {
		// Returns 0 before measurement. For the first child it returns -1 when half the absolute
		// offset exceeds half the width, and for the last child it returns 1 when it is below
		// that; other children yield 0.
		if (width == 0 || height == 0)
			return 0;
		if (i == 0) {
			int l = Math.abs(distance + moveX) / 2;
			if (l > width / 2)
				return -1;
		} else if (i == getChildCount() - 1) {
			int l = Math.abs(distance + moveX) / 2;
			if (l < width / 2)
				return 1;
		}
		return 0;
	}

	private void init() {
		final ImageView bikeImg = new ImageView(getContext());
		final ImageView runImg = new ImageView(getContext());
		final ImageView walkImg = new ImageView(getContext());
		bikeImg.setImageResource(R.drawable.sport_img_ride);
		walkImg.setImageResource(R.drawable.sport_img_walk);
		runImg.setImageResource(R.drawable.sport_img_run);
		addView(bikeImg);// 添加bike
		addView(runImg);// 添加跑步
		addView(walkImg);// 添加走步
		// The middle (run) icon starts selected, which matches index 1 and the unshifted layout
		// where it sits in the central slot.
		runImg.setSelected(true);
		index = 1;
		// Stays empty until the first measured layout pass calls layoutView.
		list = new ArrayList<SportTypeLayout.Rect>();
	}

	/** 移动 **/
	private void layoutMove(int moveX) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView img = (ImageView) getChildAt(i);
			Rect rect = list.get(i);
			int moveWidth = 0;
			moveWidth = moveX;
			// 改变当前rect边框
			rect.setL(rect.getL() + moveWidth);
			rect.setR(rect.getR() + moveWidth);
			// Both horizontal edges are inset by getScaleByX, so an icon narrows as its slot
			// centre leaves the middle while its height stays fixed.
			img.layout(rect.getL() + getScaleByX(rect), rect.getT(), rect.getR() - getScaleByX(rect), rect.getB());
			list.set(i, rect);// 将改变后的边框填回集合
			// Each child is tested, and the one whose centre lies within half a slot of the middle
			// becomes index.
			setSelect(i, rect);
		}
	}

	/** 根据正中心所处坐标放大 **/
	private int getScaleByX(Rect rect) {
		// Example: width 300, viewWidth 100, SviewWidth 60, border 100. A slot at 0..100 has
		// centre 50 and currentX 100, so sx = 100/100*40/2 = 20 and the image spans 20..80, 60 px
		// wide; the central slot gives sx 0.
		int currentX = Math.abs(rect.getL()/2+rect.getR()/2 - (int)width/2);
		int sx = (int) (currentX / (float)border * (viewWidth - SviewWidth) / 2);
		// The cap keeps a slot dragged further than border from shrinking below SviewWidth.
		if(sx > (viewWidth - SviewWidth) / 2)
			sx = (viewWidth - SviewWidth) / 2;
		return sx;
	}

	/** 重新布局控件 **/
	private void layoutView() {
		// Cleared first because this also runs after the grow animation, and list must hold
		// exactly one Rect per child, in child order.
		list.clear();
		for (int i = 0; i < getChildCount(); i++) {
			ImageView img = (ImageView) getChildAt(i);
			// Child i gets the slot viewWidth*i..viewWidth*(i+1) for an even viewWidth, and a box
			// 2*viewWidth tall centred vertically; for example, width 300 gives 0..100, 100..200
			// and 200..300.
			img.layout(viewWidth * i + viewWidth / 2 - viewWidth / 2, viewHeight / 2 - viewWidth,
					viewWidth * i + viewWidth / 2 + viewWidth / 2, viewHeight / 2 + viewWidth);
			img.setAlpha(1f);
			Rect rect = new Rect(viewWidth * i + viewWidth / 2 - viewWidth / 2, viewHeight / 2 - viewWidth,
					viewWidth * i + viewWidth / 2 + viewWidth / 2, viewHeight / 2 + viewWidth);
			list.add(rect);
		}
		// 测试几个图标的边框范围
		border = viewWidth;
		// A zero move applies the distance-based shrink and recomputes index without shifting
		// anything.
		layoutMove(0);
	}

	/** 选择 **/
	private void setSelect(int index, Rect rect) {
		// Example: width 300, viewWidth 100: a slot at 70..170 has centre 120, which is 30 from
		// the middle and below 50, so it becomes the selection. If no slot is in range, index
		// keeps its previous value.
		boolean isMid = Math
				.abs((int) (Math.abs(rect.getL() / 2 + rect.getR() / 2) - width / 2)) < viewWidth / 2 ? true : false;
		if (isMid) {
			this.index = index;
		}
	}

	/**
	 * Called with index after each release; it may be null.
	 */
	OnSelectListener listener;
	public void setOnSelectListenr() {
	}

	public int getIndex() {
		return index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Each icon gets an equal share of the measured width; the slot height is the full
		// measured height.
		viewWidth = (int) (width / getChildCount());
		viewHeight = (int) (height);
		// The same 0.6 ratio that scale2 in startAnimations shrinks a view to.
		SviewWidth = (int)( viewWidth*0.6)  ;
		SviewHeight = (int)( viewHeight*0.6) ;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Layout waits until sizes are measured. The first such layout pass builds the slots, and
		// later passes reapply the current positions.
		if (viewWidth != 0 && viewHeight != 0 && (!isFirst)) {
			layoutView();
			isFirst = true;
		} else if (isFirst) {
			layoutMove(0);
		}
	}

	/**
	 * Mutable edge record for one slot. list holds one per child at the same position, and
	 * layoutMove edits them in place.
	 */
	class Rect {
		int l, t, r, b;

		public Rect(int l, int t, int r, int b) {
			this.t = t;
			this.l = l;
			this.r = r;
			this.b = b;
		}

		public Rect() {
		}

		public int getB() {
			return b;
		}

		public int getL() {
			return l;
		}

		public int getR() {
			return r;
		}

		public int getT() {
			return t;
		}

		public void setB(int b) {
			this.b = b;
		}

		public void setL(int l) {
			this.l = l;
		}

		public void setR(int r) {
			this.r = r;
		}

		public void setT(int t) {
			this.t = t;
		}

		@Override
		public String toString() {
			return "L: " + getL() + " T: " + getT() + "R: " + getR() + " B: " + getB();
		}
	}

	/**
	 * Only stores the value and moves nothing; the next layoutMove may overwrite it through
	 * setSelect.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	private ArrayList<Rect> list;
	private void startAnimations(View v1, View v2) {
		// Over 300 ms, v1 grows from 1 to 1.66 while fading from 0.8 to 1, and v2 shrinks to 0.6
		// while fading to 0.8; fillAfter keeps both end states.
		AnimationSet set1 = new AnimationSet(true);
		AlphaAnimation alpha1 = new AlphaAnimation(0.8f, 1f);
		alpha1.setDuration(300);
		
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 put the pivot at each view's
		// own centre.
		ScaleAnimation scale1 = new ScaleAnimation(1, 1.66f, 1, 1.66f, 1, 0.5f, 1, 0.5f);
		scale1.setDuration(300);
		
		set1.setFillAfter(true);
		set1.addAnimation(alpha1);
		set1.addAnimation(scale1);

		AnimationSet set2 = new AnimationSet(true);
		AlphaAnimation alpha2 = new AlphaAnimation(1f, 0.8f);
		alpha2.setDuration(300);
		
		ScaleAnimation scale2 = new ScaleAnimation(1, 0.6f, 1, 0.6f, 1, 0.5f, 1, 0.5f);
		scale2.setDuration(300);
		
		set2.setFillAfter(true);
		set2.addAnimation(alpha2);
		set2.addAnimation(scale2);
		
		v1.startAnimation(set1);
		v2.startAnimation(set2);
		
		set1.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				runAnim = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				runAnim = false;
				// When the grow ends, the slots are rebuilt from their unshifted positions.
				layoutView();
			}
		});

	}

	boolean runAnim;
	float downX, downY;

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {/** 计算down点 **/
			downX = event.getRawX();
			downY = event.getRawY();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			// This is the delta from the previous event, not from the down point, because downX
			// advances on every move.
			float moveX = event.getRawX() - downX;
			downX = event.getRawX();
			moveAll += moveX;

			// Once the total passes ±border it is clamped and that step is not applied, so the
			// icons stop one slot away either way. Example: border 100, moveAll 90 and a 20 px
			// step give 110, which is clamped to 100 with no movement.
			if (moveAll > border) {
				moveAll = border;
			} else if (moveAll < -border) {
				moveAll = -border;
			} else {
				layoutMove((int) moveX);
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			// Snaps according to the icon setSelect chose during the drag: moveAll is set to the
			// resting value for that index and the difference is applied. Example: index 0 after a
			// 70 px drag gives distence 30 and moveAll 100.
			float distence = 0;
			if (index == 0) {
				distence = border - moveAll;
				moveAll = border;
			} else if (index == 2) {
				distence = -border - moveAll;
				moveAll = -border;
			} else if (index == 1) {
				distence = -moveAll;
				moveAll = 0;
			}

			layoutMove((int) distence);
			// Removes any remainder left by int truncation of the move steps, so the chosen slot's
			// centre lands exactly at width/2.
			checkMove();
			if (listener != null) {
				listener.onSelect(index);
			}
		}
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	public interface OnSelectListener {
		void onSelect(int index);
	}

	public OnSelectListener getListener() {
		return listener;
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

}
