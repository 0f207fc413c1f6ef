/*
 * Feeds a list of Bluetooth devices to an adapter-backed list view, one row per device. Rows are
 * recycled through a view holder. Each row's bind button carries its row position as a tag, so the
 * caller's single click listener can find the tapped device through getDevice.
 */
package com.dorlebex.hitfit.scandevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.juowatch.R;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseListAdapter {

	Context context;
	List<BluetoothDevice> devices;
	View.OnClickListener clickListener;

	public BluetoothDeviceAdapter(Context ctx, List<BluetoothDevice> devices, View.OnClickListener clickListener) {
		this.context = ctx;
		this.devices = devices;
		this.clickListener = clickListener;
		
	}

	/**
	 * 
	 * @param pos
	 *            根据list_position
	 */
	public BluetoothDevice getDevice(int pos) {
		return devices.get(pos);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the backing list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated only when no recycled view is offered; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_device_scan, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_device);
			// "com.dorlebex.juowatch" never contains "multilaser", so this always resolves to
			// R.id.img_sig.
			holder.iconView = (ImageView) convertView.findViewById("com.dorlebex.juowatch".contains("multilaser") ? R.id.icon : R.id.img_sig);
			holder.bindView = (TextView) convertView.findViewById(R.id.bind_device);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BluetoothDevice bluetoothDevice = devices.get(position);
		// By the same constant check noted above, the else branch runs, so each row shows the
		// device name and address on two lines.
		if("com.dorlebex.juowatch".contains("multilaser")) {
			holder.nameView.setText(bluetoothDevice.getName());
		}else{
			holder.nameView.setText(bluetoothDevice.getName()+"\n"+bluetoothDevice.getAddress());
		}
		// The position is set again on every bind, because a recycled row may have held a
		// different position before.
		holder.bindView.setTag(position);
		holder.bindView.setOnClickListener(clickListener);
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ImageView iconView;
		TextView bindView;
	}

}
