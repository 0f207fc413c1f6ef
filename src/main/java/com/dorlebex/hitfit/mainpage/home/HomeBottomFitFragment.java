/*
 * Shows up to four home-screen tiles (sleep, activity, exercise, heart rate) as a two-column grid
 * inside rlContext, with each tile placed by its position in itemLayouts. The tiles are built from
 * a list of ItemListEntity. In normal mode, tapping a tile opens its detail activity. In edit
 * mode, holding a tile for 800 ms arms dragging, and dropping it over another tile swaps the two
 * by reordering both itemLayouts and the parallel itemBounds list. Leaving edit mode saves each
 * tile's add-button selection to preferences, then moves selected tiles and device-dependent tiles
 * into hiddenLayouts; entering edit mode brings them back. A heart-rate notification updates the
 * heart tile in place.
 */
package com.dorlebex.hitfit.mainpage.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ItemListEntity;
import com.dorlebex.hitfit.anemograph.AnemographAct;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.homepage.activity.ActivityAct;
import com.dorlebex.hitfit.homepage.heartrate.HeartDataAct;
import com.dorlebex.hitfit.homepage.sleepmonitor.WeeklySleepStatusAct;
import com.dorlebex.hitfit.homepage.weeklyexercise.ProjectExcerciseAct;
import com.dorlebex.hitfit.ui.ActivityView;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class HomeBottomFitFragment extends HitfitBaseFragment implements View.OnClickListener {
    /**
     * Container whose children are positioned by hand with layout() calls in updateItemPositions,
     * not by RelativeLayout rules.
     */
    @BindView(R.id.rl_context)
    RelativeLayout rlContext;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.iv_anemometer)
    ImageView ivAnemometer;
    /**
     * Set by holdRunnable once a touch has been held 800 ms in edit mode and reset on every
     * ACTION_DOWN; ACTION_MOVE only drags a tile while this is true.
     */
    boolean dragReady;
    Runnable holdRunnable;
    /**
     * Screen position of rlContext, refreshed on every updateItemPositions call.
     */
    private int rootX;
    private int rootY;
    /**
     * Raw screen point of the first touch, kept unchanged during the gesture so ACTION_UP can tell
     * a tap from a drag; the listener's own downX/downY are reset on every move instead.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Captured by bindItem from the heart tile's views; handNotification and playScaleAnimation
     * write to them, so they stay null until the heart entity has been bound.
     */
    private TextView heartCountView;
    private TextView heartTimeView;
    private ImageView heartIcon;
    /**
     * Height of the whole two-row grid (300 dp); each tile is half of it, and itemWidth is
     * likewise split into two columns.
     */
    int itemHeight;
    int rootHeight;
    int itemWidth;
    boolean editMode = false;
    /**
     * Indexed by getItemIndex, so position 0 is sleep, 1 activity, 2 exercise and 3 heart rate.
     */
    List<ItemListEntity> items = null;
    /**
     * Tiles currently shown, in grid order; a tile's index here is also its tag and its slot in
     * itemBounds.
     */
    List<View> itemLayouts = new ArrayList<>();
    /**
     * Tiles removed from itemLayouts and set GONE, either because their add button was selected or
     * because the device type hides them.
     */
    List<View> hiddenLayouts = new ArrayList<>();
    boolean needsRefresh = true;
    /**
     * Defaults to today as yyyy-MM-dd; startDetail passes it to each detail activity as the "data"
     * extra.
     */
    String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
    /**
     * Bound to the creating thread's looper so holdRunnable runs on the same thread that handles
     * touches.
     */
    Handler handler = new Handler(Looper.myLooper());
    /**
     * Screen rectangles of the tiles under keys "l", "t", "r", "b", kept in the same order as
     * itemLayouts so a tile's tag also indexes its bounds.
     */
    private List<Map<String, Integer>> itemBounds;

    /**
     * True while a swap animation runs; ACTION_MOVE starts no new swap until it ends, so one
     * animation cannot overlap another.
     */
    boolean animating = false;

    /**
     * Label used as the "id" key in saved tile states; saveItemStates and restoreItemStates match
     * tiles by this string, and any other id maps to "".
     */
    private String getItemLabel(int itemId) {
        if (itemId == R.id.id_home_bottom_heart_rate) {
            return "heart rate";
        } else if (itemId == R.id.id_home_bottom_sleep) {
            return "sleep";
        } else if (itemId == R.id.id_home_bottom_exercise) {
            return "exercise";
        } else if (itemId == R.id.id_home_bottom_activity) {
            return "activity";
        }
        return "";
    }

    /**
     * Assigns the tile id and its add-button id from the tile's position in items (0 sleep, 1
     * activity, 2 exercise, 3 heart rate), the inverse of getItemIndex; the add button is the
     * tile's last child, and other indexes leave the ids unset.
     */
    private void setItemId(int index, RelativeLayout layout) {
        switch (index) {
            case 0:
                layout.setId(R.id.id_home_bottom_sleep);
                layout.getChildAt(layout.getChildCount() - 1).setId(R.id.id_home_bottom_sleep_add);
                break;
            case 1:
                layout.setId(R.id.id_home_bottom_activity);
                layout.getChildAt(layout.getChildCount() - 1).setId(R.id.id_home_bottom_activity_add);
                break;
            case 2:
                layout.setId(R.id.id_home_bottom_exercise);
                layout.getChildAt(layout.getChildCount() - 1).setId(R.id.id_home_bottom_exercise_add);
                break;
            case 3:
                layout.setId(R.id.id_home_bottom_heart_rate);
                layout.getChildAt(layout.getChildCount() - 1).setId(R.id.id_home_bottom_heart_rate_add);
                break;
        }

    }

    /**
     * Captures the view's current bounds, re-grids every tile from list order, then puts this view
     * back at the captured bounds, so the dragged tile stays under the finger instead of snapping
     * to its new cell.
     */
    private void refreshLayout(View view) {
        int l = view.getLeft();
        int t = view.getTop();
        int r = l + view.getWidth();
        int b = t + view.getHeight();
        updateItemPositions();
        view.layout(l, t, r, b);
    }

    /**
     * Offsets the view's real layout by dx/dy. clearAnimation comes first because a fill-after
     * translation would otherwise still be drawn on top of the moved bounds; for example, left 0
     * with dx 540 lays the view out at 540.
     */
    private void moveView(View view, float dx, float dy) {
        int x = (int) dx + view.getLeft();
        int y = (int) dy + view.getTop();
        int width = view.getWidth();
        int height = view.getHeight();
        view.clearAnimation();
        view.layout(x, y, x + width, y + height);
    }

    /**
     * Slides the displaced tile by (toLeft, toTop) over 300 ms; fillAfter holds it at the end
     * point until onAnimationEnd commits the move into its layout. swapTarget is the tile being
     * dragged.
     */
    private void animateSwap(final View animLayoutView, final float fromLeft, final float toLeft, final float fromTop, final float toTop, final View swapTarget) {
        TranslateAnimation animation = new TranslateAnimation(fromLeft, toLeft, fromTop, toTop);
        animation.setFillAfter(true);
        animation.setDuration(300);

        animLayoutView.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Commits the translation into real bounds, re-grids while keeping the dragged
                // tile where it is, then restarts the shake that moveView cleared.
                animating = false;
                moveView(animLayoutView, toLeft, toTop);
                refreshLayout(swapTarget);
                startShakeAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The heart tile is recognised by its drawable id and uses names as [count, unit, timestamp,
     * label]; every other tile shows names[0] or a span built from names, plus an optional chart
     * fed by getValues().
     */
    private void bindItem(RelativeLayout layout, ItemListEntity itemListEntity) {
        if (itemListEntity.getItemId() == R.drawable.home_img_heart) {//显示不同的心率
            heartCountView = layout.findViewById(R.id.tv_item_heart_count);
            heartTimeView = layout.findViewById(R.id.tv_item_heart_time);
            TextView tvHeart = layout.findViewById(R.id.tv_item_heart);
            heartIcon = layout.findViewById(R.id.img_item_heart);

            heartIcon.setImageResource(itemListEntity.getItemId());
            heartCountView.setText(itemListEntity.getNames()[0] + " " + itemListEntity.getNames()[1]);

            // A blank timestamp hides the time view with INVISIBLE, so the tile keeps its space.
            heartTimeView.setVisibility(itemListEntity.getNames()[2].trim().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            // Slashes become dashes before formatDateTime parses the timestamp.
            String dateStr = itemListEntity.getNames()[2].replace("/", "-");
            String date = DateUtils.formatDateTime(dateStr);
            heartTimeView.setText(date);
            tvHeart.setText(itemListEntity.getNames()[3]);

            Log.d("8888", "initDate: " + Locale.getDefault().getDisplayCountry());

            Log.d("dbg0804", "" + Locale.getDefault().getDisplayCountry());
            // Smaller label text for Portuguese locales and for one specific display country name.
            if (Locale.getDefault().getLanguage().contains("pt")) {
                tvHeart.setTextSize(5f);
            }

            if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")) {
                tvHeart.setTextSize(6f);
            }
        } else {
            TextView tvTitle = layout.findViewById(R.id.tv_item);
            ImageView ivIcon = layout.findViewById(R.id.img_item_activity);
            ivIcon.setImageResource(itemListEntity.getItemId());
            ActivityView activityView = layout.findViewById(R.id.img_activity_view);
            activityView.setVisibility(View.GONE);
            // Hour range from preferences (defaults 9 and 20). When the entity has no values, a
            // zero-filled array of end - start entries is stored, e.g. 20 - 9 = 11 entries.
            int start = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.startSelKey, 9);
            int end = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.endSelKey, 20);

            if (itemListEntity.getValues() == null) {
                int length = end - start;
                int[] values = new int[length];
                for (int i = 0; i < length; i++) {
                    values[i] = 0;
                }
                itemListEntity.setValues(values);
            }

            // The chart is set on every tile but stays GONE except on the activity tile.
            activityView.setData(itemListEntity.getValues());
            tvTitle.setText(itemListEntity.getNames()[0]);
            if (itemListEntity.getItemId() == R.drawable.home_img_actvie) {
                activityView.setVisibility(View.VISIBLE);
                tvTitle.setText(HitFitUtils.buildHeadlineSpan("" + itemListEntity.getNames()[0], getActivity()));
            }
            if(itemListEntity.getItemId()==R.drawable.home_img_sleep){
                tvTitle.setText(HitFitUtils.buildSpacedFourPartSpan(itemListEntity.getNames(), getActivity()));
            }
            if (itemListEntity.getItemId() == R.drawable.home_img_exercise) {
                tvTitle.setText(HitFitUtils.buildDigitHighlightSpan(itemListEntity.getNames(), getActivity(), 28, 14));
            }
        }
    }

    /**
     * Opens the given detail activity with the current date string as the "data" extra.
     */
    private void startDetail(Class clsActivity) {
        Intent toDetail = new Intent(getActivity(), clsActivity);
        toDetail.putExtra("data", getDate());
        startActivity(toDetail);
    }

    /**
     * Puts tile i in column i % 2 and row i / 2, each cell itemWidth/2 by itemHeight/2. For
     * example, with width 1080 and height 900, i = 3 lands at (540, 450, 1080, 900). It then
     * records each tile's screen rectangle and tags the tile with i. It must run after any reorder
     * so that tags, list positions and bounds agree.
     */
    private void updateItemPositions(int... xy) {
        int[] loc = new int[2];
        rlContext.getLocationOnScreen(loc);
        rootHeight = rlContext.getMeasuredHeight();
        rootX = loc[0];
        rootY = loc[1];

        // Rebuilt from scratch on each call so itemBounds never holds more entries than
        // itemLayouts.
        itemBounds.clear();
        for (int i = 0; i < itemLayouts.size(); i++) {
            View child = itemLayouts.get(i);
            child.layout(itemWidth / 2 * (i % 2), itemHeight / 2 * (i / 2), itemWidth / 2 * (i % 2) + itemWidth / 2, itemHeight / 2 * (i / 2) + itemHeight / 2);

            Map<String, Integer> bound = new HashMap<>();
            int[] location = new int[2];
            itemLayouts.get(i).getLocationOnScreen(location);
            itemLayouts.get(i).setTag(i);
            bound.put("l", location[0]);
            bound.put("t", location[1]);
            bound.put("r", location[0] + itemWidth / 2);
            bound.put("b", location[1] + itemHeight / 2);

            itemBounds.add(bound);
        }
    }

    /**
     * Inverse of setItemId: maps a tile id to its index in items, or -1 for any other id.
     */
    private int getItemIndex(int itemId) {
        if (itemId == R.id.id_home_bottom_heart_rate) {
            return 3;
        } else if (itemId == R.id.id_home_bottom_sleep) {
            return 0;
        } else if (itemId == R.id.id_home_bottom_exercise) {
            return 2;
        } else if (itemId == R.id.id_home_bottom_activity) {
            return 1;
        }
        return -1;
    }

    /**
     * Shows or hides the last child (the add button) of every visible tile.
     */
    private void setAddButtonsVisible(boolean visible) {
        for (int i = 0; i < itemLayouts.size(); i++) {
            RelativeLayout layout = (RelativeLayout) itemLayouts.get(i);
            if (visible) {
                layout.getChildAt(layout.getChildCount() - 1).setVisibility(View.VISIBLE);
            } else {
                layout.getChildAt(layout.getChildCount() - 1).setVisibility(View.GONE);
            }
        }
    }

    private void setItemShadow(boolean shadow) {
        for (View layout : itemLayouts) {
            layout.setBackgroundResource(shadow ? R.drawable.home_top_shadow : R.color.color_transparent);
        }
    }

    /**
     * Tapping an add button reaches onClick, which toggles its selected state; that state decides
     * whether the tile hides when edit mode ends.
     */
    private void setAddClickListeners() {
        for (View layout : itemLayouts) {
            RelativeLayout rl = ((RelativeLayout) layout);
            rl.getChildAt(rl.getChildCount() - 1).setOnClickListener(this);
        }
    }

    /**
     * Attaches one listener per container child, including tiles that later become GONE. Each
     * listener keeps its own last touch point and start position.
     */
    private void setDragListeners() {

        for (int i = 0; i < rlContext.getChildCount(); i++) {
            rlContext.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                int downX, downY, viewX, viewY, index = -1;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    ViewGroup parent = (ViewGroup) view.getParent();

                    switch (event.getAction()) {
                        // The hold timer is armed only in edit mode. The tag read here comes from
                        // the last updateItemPositions call.
                        case MotionEvent.ACTION_DOWN:
                            dragReady = false;
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            if (editMode) {

                                int[] loc = new int[2];
                                view.getLocationOnScreen(loc);
                                viewX = loc[0];
                                viewY = loc[1];
                                index = (Integer) view.getTag();
                                handler.postDelayed(holdRunnable, 800);
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // Re-grids from the current list order, which snaps the dragged tile
                            // into its cell, hands touch interception back to the parent and
                            // cancels a hold that never completed.
                            if (editMode) {
                                updateItemPositions();
                                parent.requestDisallowInterceptTouchEvent(false);
                                handler.removeCallbacks(holdRunnable);
                            } else {
                                // Counts as a tap only if the finger ended within 60 px of the
                                // down point on both axes.
                                if (Math.abs(downRawX - event.getRawX()) < 60
                                        && Math.abs(downRawY - event.getRawY()) < 60) {
                                    int id = view.getId();
                                    if (id == R.id.id_home_bottom_heart_rate) {
                                        startDetail(HeartDataAct.class);
                                    } else if (id == R.id.id_home_bottom_sleep) {
                                        startDetail(WeeklySleepStatusAct.class);
                                    } else if (id == R.id.id_home_bottom_exercise) {
                                        startDetail(ProjectExcerciseAct.class);
                                    } else if (id == R.id.id_home_bottom_activity) {
                                        startDetail(ActivityAct.class);
                                    }
                                }
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Moving more than 50 px before the hold completes cancels the hold,
                            // so a scroll or swipe never arms dragging.
                            if (!dragReady) {
                                if (Math.abs(downX - event.getRawX()) > 50
                                        || Math.abs(downY - event.getRawY()) > 50) {
                                    handler.removeCallbacks(holdRunnable);
                                }
                            }
                            if (editMode&&dragReady) {

                                // Keeps the parent from taking over the gesture while a tile is
                                // dragged.
                                parent.requestDisallowInterceptTouchEvent(true);
                                int xpos = (int) (event.getRawX());
                                int ypos = (int) (event.getRawY());

                                // Delta since the previous move event, because downX/downY are
                                // reset after each move.
                                int changedX = xpos - downX;
                                int changedY = ypos - downY;
                                int l = view.getLeft();
                                int t = view.getTop();
                                int r = view.getRight();
                                int b = view.getBottom();

                                int l1 = l + changedX;
                                int r1 = r + changedX;
                                int t1 = t + changedY;
                                int b1 = b + changedY;

                                // Hit-tests the raw finger point, not the dragged tile's
                                // rectangle, against the recorded bounds of every other tile.
                                for (int j = 0; j < itemBounds.size(); j++) {
                                    if (j != (Integer) view.getTag()) {

                                        Map<String, Integer> bound = itemBounds.get(j);
                                        int l2 = bound.get("l");
                                        int t2 = bound.get("t");
                                        int r2 = bound.get("r");
                                        int b2 = bound.get("b");

                                        Map<String, Integer> draggedBound = itemBounds.get((Integer) view.getTag());
                                        int l3 = draggedBound.get("l");
                                        int t3 = draggedBound.get("t");
                                        int r3 = draggedBound.get("r");
                                        int b3 = draggedBound.get("b");
                                        // Moves the dragged tile by the delta; the values do not
                                        // change inside the loop, so repeating this per tile gives
                                        // the same position.
                                        view.layout(l1, t1, r1, b1);

                                        // On a hit, the bounds entries are swapped, and the target
                                        // tile slides from its cell toward the dragged tile's old
                                        // cell by (l3 - l2, t3 - t2). For example, dragging from
                                        // cell 0 (l3 = 0) over cell 1 (l2 = 540) moves the target
                                        // by -540. The layouts are then swapped; tags catch up at
                                        // the next re-grid.
                                        if (xpos > l2 && ypos > t2 && xpos < r2 && ypos < b2) {
                                            if (!animating) {
                                                Collections.swap(itemBounds, (Integer) view.getTag(), j);
                                                animateSwap(itemLayouts.get(j), 0, -(l2 - l3), 0, -(t2 - t3), view);
                                                Collections.swap(itemLayouts, (Integer) view.getTag(), j);
                                            }
                                            // Stops after the first tile hit, so one move event
                                            // causes at most one swap.
                                            break;
                                        }
                                    }
                                }
                                downX = (int) event.getRawX();
                                downY = (int) event.getRawY();
                            }
                            break;
                    }
                    // Consumes every event, so tile taps are handled in ACTION_UP, not through a
                    // click listener.
                    return true;
                }
            });
        }
    }

    /**
     * Switching edit mode on and then off brings back hidden tiles, saves their states and
     * re-hides them, so itemLayouts matches the saved selections before the tiles are rebound.
     * Hidden tiles are not rebound.
     */
    private void reloadItems() {
        setEditMode(true);
        setEditMode(false);

        for (int i = 0; i < itemLayouts.size(); i++) {
            int index = getItemIndex(itemLayouts.get(i).getId());
            RelativeLayout layout = (RelativeLayout) itemLayouts.get(i);
            if (index != -1) {
                bindItem(layout, items.get(index));
            }
        }
        updateItemPositions();
    }

    /**
     * Hides the heart rate and exercise items, or only the exercise item, depending on the device type.
     */
    private void hideUnselectedItems() {
        if (HitFitUtils.isSw02Device()||HitFitUtils.isG703Device()) {
            return;
        }

        for (int i = 0; i < itemLayouts.size(); i++) {
            RelativeLayout layout = (RelativeLayout) itemLayouts.get(i);

            // These two device checks hide only the exercise tile; all other devices except the
            // two excluded above hide both heart rate and exercise. The contains check keeps
            // hiddenLayouts free of duplicates because this runs on every setEditMode call.
            if (HitFitUtils.isDevice027() || HitFitUtils.isDevice019Pro()) {
                if (layout.getId() == R.id.id_home_bottom_exercise) {
                    layout.setVisibility(View.GONE);
                    if (hiddenLayouts.contains(layout)) continue;
                    hiddenLayouts.add(layout);
                }
            } else {
                if (layout.getId() == R.id.id_home_bottom_heart_rate ||
                        layout.getId() == R.id.id_home_bottom_exercise) {
                    layout.setVisibility(View.GONE);
                    if (hiddenLayouts.contains(layout)) continue;
                    hiddenLayouts.add(layout);
                }
            }
        }

        itemLayouts.removeAll(hiddenLayouts);
    }

    /**
     * Appends hidden tiles in reverse order to the end of itemLayouts, so they take the last grid
     * cells, and makes them visible again.
     */
    private void restoreHiddenItems() {
        if (hiddenLayouts.size() > 0) {
            for (int i = hiddenLayouts.size() - 1; i >= 0; i--) {
                itemLayouts.add(hiddenLayouts.get(i));
            }
            for (View layout : hiddenLayouts) {
                layout.setVisibility(View.VISIBLE);
            }
            hiddenLayouts.clear();
        }
    }

    /**
     * 只隐藏选中的，清除没选中的不处理
     */
    private void hideSelectedItems() {
        // Walks backwards so remove(i) does not shift indexes not yet visited. A selected add
        // button means the tile hides outside edit mode.
        for (int i = itemLayouts.size() - 1; i >= 0; i--) {
            RelativeLayout layout = (RelativeLayout) itemLayouts.get(i);
            View addView = layout.getChildAt(layout.getChildCount() - 1);
            if (addView.isSelected()) {//选中 可以隐藏
                layout.setVisibility(View.GONE);
                hiddenLayouts.add(itemLayouts.remove(i));
            }
        }
        if (HitFitUtils.isSw02Device()||HitFitUtils.isG703Device()) {
            return;
        }

        // Tiles already removed by the loop above are no longer in itemLayouts, so none is added
        // to hiddenLayouts twice here.
        for (int i = itemLayouts.size() - 1; i >= 0; i--) {
            RelativeLayout layout = (RelativeLayout) itemLayouts.get(i);

            if (HitFitUtils.isDevice027() || HitFitUtils.isDevice019Pro()) {
                if (layout.getId() == R.id.id_home_bottom_exercise) {
                    layout.setVisibility(View.GONE);
                    itemLayouts.remove(layout);
                    hiddenLayouts.add(layout);
                }
            } else {
                if (layout.getId() == R.id.id_home_bottom_heart_rate ||
                        layout.getId() == R.id.id_home_bottom_exercise) {
                    layout.setVisibility(View.GONE);
                    itemLayouts.remove(layout);
                    hiddenLayouts.add(layout);
                }
            }
        }
    }


    /**
     * Writes visible tiles first, in grid order, then hidden ones; the "visible" key holds the add
     * button's selected flag. The saved order becomes the grid order on the next restore.
     */
    private void saveItemStates() {
        List<Map<String, Object>> stateList = new ArrayList<>();

        for (View view : itemLayouts) {
            RelativeLayout layout = (RelativeLayout) view;
            Map<String, Object> state = new HashMap<>();
            state.put("id", getItemLabel(view.getId()));
            View child = layout.getChildAt(layout.getChildCount() - 1);//add 按钮 ，判断是否选中
            state.put("visible", child.isSelected());
            stateList.add(state);
        }
        for (View view : hiddenLayouts) {
            RelativeLayout layout = (RelativeLayout) view;
            Map<String, Object> state = new HashMap<>();
            state.put("id", getItemLabel(view.getId()));
            View child = layout.getChildAt(layout.getChildCount() - 1);//add 按钮 ，判断是否选中
            state.put("visible", child.isSelected());
            stateList.add(state);
        }

        // With fewer than four entries, false entries for exercise and heart rate are appended.
        if (stateList.size() < 4) {
            Map<String, Object> heartState = new HashMap<>();
            heartState.put("id", getItemLabel(R.id.id_home_bottom_heart_rate));
            heartState.put("visible", false);
            Map<String, Object> exState = new HashMap<>();
            exState.put("id", getItemLabel(R.id.id_home_bottom_exercise));
            exState.put("visible", false);
            stateList.add(exState);
            stateList.add(heartState);
        }
        PreferenceUtils.saveList(HitFitApplication.getInstance(), "HOME_BOTTOM_UI", stateList);
    }

    private void restoreItemStates() {
        // Reorders itemLayouts to the saved label order and drops tiles whose label is not saved.
        // setSelected on a tile also marks its children selected, which is how the add button
        // regains the flag that saveItemStates read.
        List<Map<String, Object>> stateList = (List<Map<String, Object>>) PreferenceUtils.getObject(HitFitApplication.getInstance(), "HOME_BOTTOM_UI");
        if (stateList != null) {
            List<View> list = new ArrayList<>();
            for (Map<String, Object> state : stateList) {
                String id = (String) state.get("id");
                boolean selected = (boolean) state.get("visible");
                for (View view : itemLayouts) {
                    if (getItemLabel(view.getId()).equals(id)) {
                        view.setSelected(selected);
                        list.add(view);
                    }
                }
            }
            itemLayouts.clear();
            itemLayouts.addAll(list);
            list.clear();
        }
    }


    /**
     * Pulses the heart icon once from 1.3x back to normal size over one second.
     */
    private void playScaleAnimation() {
        ObjectAnimator scaleHX = ObjectAnimator.ofFloat(heartIcon, "scaleX", 1.3f, 1f);
        scaleHX.setRepeatCount(0);
        ObjectAnimator scaleHY = ObjectAnimator.ofFloat(heartIcon, "scaleY", 1.3f, 1f);
        scaleHY.setRepeatCount(0);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(scaleHX).with(scaleHY);
        animationSet.setDuration(1000);
        animationSet.start();
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {


    }

    public void initViews() {

        // Fires 800 ms after a touch-down in edit mode unless the touch is released or moves too
        // far first.
        holdRunnable = new Runnable() {
            @Override
            public void run() {
                dragReady = true;
            }
        };
        // Created before the layout listener can fire, because updateItemPositions clears and
        // fills this list.
        itemBounds = new ArrayList<>();

        // Re-grids on every layout pass of the container, so tile positions and recorded bounds
        // follow size changes.
        rlContext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateItemPositions();
            }
        });

        ivAnemometer.setVisibility("com.demo.watch".contains("forme")?View.VISIBLE:View.GONE);
        ivAnemometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnemographAct.class);
                startActivity(intent);
            }
        });
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Must hold entities in the sleep, activity, exercise, heart-rate order, since reloadItems
     * reads them by getItemIndex.
     */
    public void setItems(List items) {
        this.items = items;
        reloadItems();
    }

    /**
     * Saving comes before any hiding, so the state list covers both visible and hidden tiles.
     * Device-based hiding runs in both directions, so those tiles stay hidden even in edit mode.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        if (isEdit) {
            //先显示全部,然后隐藏没有选中的
            restoreHiddenItems();
            setAddButtonsVisible(isEdit);
            startShakeAnimation();
        } else {//隐藏选中的  不处理未被选中的
            saveItemStates();
            clearAnimations();
            setAddButtonsVisible(isEdit);
            hideSelectedItems();
        }
        setItemShadow(isEdit);
        hideUnselectedItems();
        // Two or fewer visible tiles fill one row: the divider line is hidden and a notification
        // reports true, otherwise false.
        if (itemLayouts.size() <= 2) {
            tvLine.setVisibility(View.GONE);
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 21, true));
        } else {
            tvLine.setVisibility(View.VISIBLE);
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 21, false));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: views are bound before buildLayout fills rlContext, itemBounds exists
        // before a layout pass, drag listeners need the tiles already added, and
        // setEditMode(false) applies the saved hiding.
        View rootview = inflater.inflate(R.layout.home_bottomfit_fragment, container, false);
        ButterKnife.bind(this, rootview);
        buildLayout();
        initViews();
        setDragListeners();
        setEditMode(false);
        return rootview;
    }

    /**
     * Supplies default entities when none were set. The last item always gets the heart layout,
     * and bindItem looks up heart-specific views when the entity is the heart one, so the heart
     * entity must come last.
     */
    public void buildLayout() {

        if (items == null) {
            items = new ArrayList<>();
            items.add(new ItemListEntity(R.drawable.home_img_sleep, new String[]{"0", getString(R.string.h), "0", getString(R.string.min)}, false));
            items.add(new ItemListEntity(R.drawable.home_img_actvie, new String[]{getString(R.string.activity_title)}, false));
            items.add(new ItemListEntity(R.drawable.home_img_exercise, new String[]{getString(R.string.day_of_7str, "0") + "\n" + getString(R.string.weekly_exercise)}, false));
            items.add(new ItemListEntity(R.drawable.home_img_heart, new String[]{"0", getString(R.string.times_min), " ", getString(R.string.hreatrate)}, false));

        }

        WindowManager wm = (WindowManager) getContext().getSystemService("window");
        itemWidth = wm.getDefaultDisplay().getWidth();

        // build-specific width adjustment
        if ("com.demo.watch".equals("com.demo.partner")) {
            itemWidth = wm.getDefaultDisplay().getWidth() - DensityUtils.dipToPx(getActivity(), 20);
        }

        itemHeight = DensityUtils.dipToPx(getActivity(), 300);
        rlContext.removeAllViews();
        itemLayouts.clear();

        //加载样式
        for (int i = 0; i < items.size(); i++) {
            ItemListEntity itemListEntity = items.get(i);

            RelativeLayout newItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ui_home_bottom, null);
            if (i == items.size() - 1) {
                newItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ui_home_bottom_heart, null);
            }
            bindItem(newItem, itemListEntity);

            //设置 layout itemId 和 子view add button itemIds
            setItemId(i, newItem);
            // addView with no params gives the tile the container's default layout params, which
            // is why the cast to RelativeLayout.LayoutParams below holds.
            rlContext.addView(newItem);
            itemLayouts.add(newItem);
        }
        //restore data
        restoreItemStates();
        //size
        for (int i = 0; i < itemLayouts.size(); i++) {
            RelativeLayout newItem = (RelativeLayout) itemLayouts.get(i);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) newItem.getLayoutParams();
            lp.width = itemWidth / 2;
            lp.height = itemHeight / 2;
            newItem.setLayoutParams(lp);
        }
        //buildListener
        setAddClickListeners();
    }

    /**
     * One shared animation instance starts on every child, except tiles the device type hides; on
     * the two excluded devices all tiles shake.
     */
    public void startShakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.home_view_rotate);
        for (int i = 0; i < rlContext.getChildCount(); i++) {

            View child = rlContext.getChildAt(i);
            // items hidden for the device type are not animated
            if (HitFitUtils.isSw02Device()||HitFitUtils.isG703Device()) {
                child.startAnimation(shake);
            } else {
                if (HitFitUtils.isDevice027() || HitFitUtils.isDevice019Pro()) {
                    if (child.getId() == R.id.id_home_bottom_exercise) {
                        continue;
                    }
                } else if (child.getId() == R.id.id_home_bottom_heart_rate ||
                        child.getId() == R.id.id_home_bottom_exercise) {
                    continue;
                }
                child.startAnimation(shake);
            }
        }
    }

    /**
     * Clears animations on every child, hidden tiles included.
     */
    public void clearAnimations() {
        for (int i = 0; i < rlContext.getChildCount(); i++) {
            rlContext.getChildAt(i).clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.needsRefresh = true;
    }

    public String getDate() {
        return this.date;
    }


    @Override
    public void registNotifications() {

    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification notification) {
        // Type 9000 with a HashMap payload carries a new reading under the "bmp" key; it shows
        // with the current time, reformatted, and the heart icon pulses. The heart tile must have
        // been bound first.
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            Log.d("demo99", "handNotification: hhhhhhh");
            if (notification.getType() == 9000) {
                Object object = notification.getObj();
                if (object instanceof HashMap) {

                    String heartStr = (String) ((HashMap<?, ?>) object).get("bmp");
                    heartCountView.setText(heartStr + " " + "bmp");
                    heartTimeView.setVisibility(View.VISIBLE);

                    //心率测试
                    Log.d("dbg0815", "now time is " + DateUtils.getCurrentDateTime());
                    Log.d("dbg0815", "now time format is " + DateUtils.reformatDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                    heartTimeView.setText(DateUtils.formatDateTime(DateUtils.reformatDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));

                    Log.d("dbg0711", "set");

                    playScaleAnimation();
                }
            }
        }
    }

    @Override
    public void handleException(SoftException se) {

    }

    @Override
    public void onClick(View v) {
        // Only add buttons react, toggling their selected flag, which takes effect when edit mode
        // ends.
        int id = v.getId();
        if (id == R.id.id_home_bottom_activity_add || id == R.id.id_home_bottom_exercise_add || id == R.id.id_home_bottom_heart_rate_add || id == R.id.id_home_bottom_sleep_add) {
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    public void removeNotifications() {
    }
}
