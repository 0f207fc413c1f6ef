package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfit.receiver.notification.AppFilter;
import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * Installed apps with a switch each: a checked app has its notifications forwarded to the watch.
 * The choice is read from and written to AppFilter, which the notification listener asks.
 */
public class AppNotifyAdapter extends BaseListAdapter {

    private List<PackageInfo> apps;
    private Context context;
    private PackageManager packageManager;
    private LayoutInflater inflater;

    public AppNotifyAdapter(List<PackageInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
        packageManager = context.getPackageManager();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app_notify, parent, false);
            holder = new AppHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.app_check);
            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }
        final PackageInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.applicationInfo.loadIcon(packageManager));
        holder.name.setText(app.applicationInfo.loadLabel(packageManager));
        // The old listener is dropped before the recycled box shows this app's state.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(AppFilter.isAppSelected(context, app.packageName));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppFilter.setAppSelected(context, app.packageName, isChecked);
            }
        });
        return convertView;
    }

    static class AppHolder {
        ImageView icon;
        TextView name;
        CheckBox check;
    }
}
