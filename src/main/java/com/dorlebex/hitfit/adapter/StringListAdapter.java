package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Plain list of texts, one per row, without a check mark.
 */
public class StringListAdapter extends BaseListAdapter {

    private List<String> items;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference.
     */
    public StringListAdapter(List<String> items, Context context) {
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
        TextView text;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_check, parent, false);
            convertView.findViewById(R.id.item_check).setVisibility(View.GONE);
            text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        text.setText(items.get(position));
        return convertView;
    }
}
