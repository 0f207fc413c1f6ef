package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the weekly exercise chart pager. The pages are views the screen has already inflated;
 * each is added to the pager when shown and removed when it leaves.
 */
public class ExcercisePagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    /**
     * Keeps the caller's list of pages by reference. The pages are already inflated, so the
     * context is not needed.
     */
    public ExcercisePagerAdapter(List<View> pageViews, Context context) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
