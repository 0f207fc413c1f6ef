package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.ExerciseItem;
import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Weekday list of the exercise time screen: each ExerciseItem's name, ticked while it is checked.
 */
public class SportsTimeAdapter extends BaseListAdapter {

    private List<ExerciseItem> items;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference; the screen toggles items in place and notifies.
     */
    public SportsTimeAdapter(List<ExerciseItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseTypeAdapter.CheckHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_check, parent, false);
            holder = new ExerciseTypeAdapter.CheckHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_text);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (ExerciseTypeAdapter.CheckHolder) convertView.getTag();
        }
        ExerciseItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.check.setChecked(item.isChecked());
        return convertView;
    }
}
