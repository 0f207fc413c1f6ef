/*
 * Feeds a list view with exercise-goal rows, each showing the goal's enter text, content, sport
 * name and sport icon, plus a right-hand area whose clicks go to a caller-supplied listener along
 * with the row position. Views are recycled through a holder kept in each row's tag. The right
 * area's width and position tag are re-applied on every bind, so a recycled row reports the row it
 * now shows.
 */
package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.ExerciseGoalEntity;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExerciseGoalAdapter extends BaseListAdapter {

    /**
     * Replaced in the constructor by the caller's list itself, so rows are bound from whatever
     * that list holds at bind time.
     */
    List<ExerciseGoalEntity> items = new ArrayList<ExerciseGoalEntity>();
    Context context;
    /**
     * Width in pixels given to the right-hand area of every row; its height matches the parent.
     */
    private int width = 0;
    private OnRightClickListener rightClickListener = null;

    public interface OnRightClickListener {
        void onRightClick(View view, int position);
    }

    /**
     * listener may be null, in which case right-area clicks are ignored.
     */
    public ExerciseGoalAdapter(List<ExerciseGoalEntity> item, int width,
                               Context context, OnRightClickListener listener) {
        items = item;
        this.context = context;
        this.width = width;
        this.rightClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoalViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GoalViewHolder();

            // Uses the smaller row layout when the default locale's country display name equals
            // this fixed string; every other locale gets the regular layout.
            if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα"))
                convertView = LayoutInflater.from(context).inflate(R.layout.excercise_goal_item_small, null);
            else
                convertView = LayoutInflater.from(context).inflate(R.layout.excercise_goal_item, null);

            viewHolder.enter = (TextView) convertView.findViewById(R.id.item_enter);
            viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
            viewHolder.sportName = (TextView) convertView.findViewById(R.id.sport_name);
            viewHolder.sportIcon = (ImageView) convertView.findViewById(R.id.sport_icon);
            viewHolder.rightItem = convertView.findViewById(R.id.item_right);
            viewHolder.leftItem = convertView.findViewById(R.id.item_left);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoalViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled rows included, so all rows keep the same right-area width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        viewHolder.rightItem.setLayoutParams(params);

        // The click handler reads the position from this tag at click time, boxed as an Integer
        // and unboxed in onClick, so the tag must be refreshed here before any click.
        viewHolder.rightItem.setTag(position);

        viewHolder.rightItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    int position = (Integer) v.getTag();
                    rightClickListener.onRightClick(v, position);
                }
            }
        });

        viewHolder.enter.setText(items.get(position).getEnterText());
        viewHolder.content.setText(items.get(position).getContent());
        // Sport name and icon are both looked up from the item's sport type through HitFitUtils.
        viewHolder.sportName.setText(HitFitUtils.getExerciseNameFromApp(items
                .get(position).getSportType()));
        viewHolder.sportIcon.setBackgroundResource(HitFitUtils
                .getExerciseIconRes(items.get(position).getSportType()));
        return convertView;
    }

    class GoalViewHolder {
        TextView enter;
        TextView content;
        TextView sportName;
        ImageView sportIcon;
        View rightItem;
        View leftItem;

    }
}
