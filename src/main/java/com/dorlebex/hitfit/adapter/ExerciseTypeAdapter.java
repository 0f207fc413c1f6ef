package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.BtStatus;
import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Weekday list of the exercise goal screen: the day's name, ticked when the day is chosen. Each
 * BtStatus holds the name and, as its "connected" flag, whether the day is chosen.
 */
public class ExerciseTypeAdapter extends BaseListAdapter {

    private List<BtStatus> items;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference; the screen replaces entries and notifies.
     */
    public ExerciseTypeAdapter(List<BtStatus> items, Context context) {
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
        CheckHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_check, parent, false);
            holder = new CheckHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_text);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (CheckHolder) convertView.getTag();
        }
        BtStatus day = items.get(position);
        holder.name.setText(day.getBtName());
        holder.check.setChecked(day.getConnected());
        return convertView;
    }

    static class CheckHolder {
        TextView name;
        CheckBox check;
    }
}
