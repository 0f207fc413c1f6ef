/*
 * Serves a caller-supplied, fixed list of fragments to a ViewPager through
 * FragmentStatePagerAdapter, returning the fragment at each position and using the list size as
 * the page count.
 */
package com.dorlebex.hitfit.weekly;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class WeeklyDataAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public WeeklyDataAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
