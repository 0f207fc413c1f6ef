package com.dorlebex.hitfit.achieve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.AchieveEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Badge list of the achievement page, in AchieveResource's row order: the target section title and
 * its badges, the mileage title and its badges, then the master title and its badges. titles holds
 * every row's text (a section title or a badge id); the three section lists give each section's
 * size; entities holds the badges in row order.
 */
public class AchieveListAdapter extends BaseListAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_BADGE = 1;

    private List<String> titles;
    private List<String> continuousList;
    private List<String> mileageList;
    private List<AchieveEntity> entities;
    private LayoutInflater inflater;

    /**
     * Keeps every list by reference: the fragment refills them in place and notifies. keys and
     * sportList are not needed, since the master section is whatever follows the mileage one.
     */
    public AchieveListAdapter(Context context, List<String> titles, List<String> keys, List<String> continuousList,
                              List<String> mileageList, List<String> sportList, List<AchieveEntity> entities) {
        this.titles = titles;
        this.continuousList = continuousList;
        this.mileageList = mileageList;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        int index = entityIndex(position);
        return index < 0 ? titles.get(position) : entities.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return entityIndex(position) < 0 ? TYPE_TITLE : TYPE_BADGE;
    }

    /**
     * Index into entities for a badge row, -1 for a section title. With 3 continuous and 4 mileage
     * badges, rows 0, 4 and 9 are titles and rows 1..3, 5..8 and 10.. give 0..2, 3..6 and 7..
     */
    private int entityIndex(int position) {
        int continuous = continuousList.size();
        int mileage = mileageList.size();
        if (position == 0 || position == continuous + 1 || position == continuous + mileage + 2) {
            return -1;
        }
        if (position <= continuous) {
            return position - 1;
        }
        if (position <= continuous + mileage + 1) {
            return position - 2;
        }
        return position - 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = entityIndex(position);
        if (index < 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_achieve_title, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.achieve_section_title)).setText(titles.get(position));
            return convertView;
        }
        BadgeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_achieve, parent, false);
            holder = new BadgeHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.achieve_img);
            holder.title = (TextView) convertView.findViewById(R.id.achieve_title);
            holder.describe = (TextView) convertView.findViewById(R.id.achieve_describe);
            holder.progress = (TextView) convertView.findViewById(R.id.achieve_progress);
            convertView.setTag(holder);
        } else {
            holder = (BadgeHolder) convertView.getTag();
        }
        AchieveEntity entity = entities.get(index);
        holder.image.setImageResource(entity.getImageRes());
        holder.title.setText(entity.getTitle());
        holder.describe.setText(entity.getDescribe());
        holder.progress.setText(entity.getProgressText());
        return convertView;
    }

    static class BadgeHolder {
        ImageView image;
        TextView title;
        TextView describe;
        TextView progress;
    }
}
