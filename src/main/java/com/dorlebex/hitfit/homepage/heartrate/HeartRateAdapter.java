/*
 * ListView adapter over a list of HeartListEntity that it stores by reference. Rows are recycled
 * through a ViewHolder kept in each row view's tag. Entries with isDt() show the average of their
 * getdTHeartRate() samples in one colour, others show getBmp() in another. A fixed package-name
 * comparison can then override all three colours with white, and the date has its slashes turned
 * to dashes before formatting, with the time appended.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;

public class HeartRateAdapter extends BaseListAdapter {
    Context context;
    /**
     * The list HeartDataAct passes in, read live by getCount and getView; adding entries to it
     * shows up after the next notify.
     */
    ArrayList<HeartListEntity> heartEntities;
    private LayoutInflater inflater;

    public HeartRateAdapter(ArrayList<HeartListEntity> heartEntities, Context context) {
        super();
        this.heartEntities = heartEntities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return heartEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return heartEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the holder created on inflation, so view lookups happen
        // once per row view, not once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.heart_info_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int dynamicColor = Color.argb(255, 232, 90, 89);
        int normalColor = Color.argb(255, 68, 68, 68);
        int whiteColor = Color.WHITE;

        // Colours are set in both branches for every row because a recycled row keeps whatever
        // colours its previous entry set.
        if (heartEntities.get(position).isDt()) {
            viewHolder.time.setTextColor(dynamicColor);
            viewHolder.bmp.setTextColor(dynamicColor);
            viewHolder.bmpUnit.setTextColor(dynamicColor);
            viewHolder.bmp.setText(BodyMetrics.getAverage(heartEntities.get(position).getdTHeartRate()) + "");
        } else {
            viewHolder.time.setTextColor(normalColor);
            viewHolder.bmp.setTextColor(normalColor);
            viewHolder.bmpUnit.setTextColor(normalColor);
            viewHolder.bmp.setText(heartEntities.get(position).getBmp() + "");
        }

        //特定项目包名下使用白色字体
        String MULTILASER = "com.dorlebex.multilaser";
        String PROJECT_PACKAGE = "com.dorlebex.juowatch";
        int projectIndex = PROJECT_PACKAGE.hashCode();
        // projectIndex becomes 0 only when both the hash and the text of the two package strings
        // match. A matching hash whose equals check fails falls through into default and ends up
        // -1.
        switch (projectIndex) {
            case 912419622:
                if (PROJECT_PACKAGE.equals(MULTILASER)) {
                    projectIndex = 0;
                    break;
                }
            default:
                projectIndex = -1;
                break;
        }
        switch (projectIndex) {
            case 0:
                viewHolder.time.setTextColor(whiteColor);
                viewHolder.bmp.setTextColor(whiteColor);
                viewHolder.bmpUnit.setTextColor(whiteColor);
                break;
            default:
                break;
        }

        // replaceAll takes a regex, but "/" has no special meaning there, so every slash becomes a
        // dash.
        viewHolder.time.setText(DateUtils.formatDefaultDate(heartEntities.get(position).getDate().replaceAll("/", "-")) + " " +
                heartEntities.get(position).getTime());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.bmp)
        TextView bmp;

        @BindView(R.id.bmp_unit)
        TextView bmpUnit;

        /**
         * Fills the three fields through HeartRateAdapter$ViewHolder_ViewBinding, which throws if
         * the row layout lacks any of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
