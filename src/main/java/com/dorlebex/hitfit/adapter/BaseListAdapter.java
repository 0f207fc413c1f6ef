package com.dorlebex.hitfit.adapter;

import android.widget.BaseAdapter;

/**
 * Common base of the app's list and grid adapters. Each subclass keeps its own data and answers
 * getCount, getItem, getItemId and getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
