/*
 * Base fragment that guards dialog show and dismiss against a missing or finishing activity and
 * reports page visits to PageBrowseTracker. onResume opens the page unless the fragment is hidden,
 * and onPause closes it. onHiddenChanged first passes the change to child fragments, then opens or
 * closes the page as the fragment is shown or hidden. Only pages that
 * PageBrowseTracker.isTrackedPage accepts are recorded.
 */
package com.dorlebex.hitfit.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorlebex.hitfit.utils.PageBrowseTracker;

import org.aiven.framework.view.BaseFragment;

public abstract class HitfitBaseFragment extends BaseFragment{

	/**
	 * Does nothing when the fragment has no activity, the activity is finishing, or the dialog is
	 * null or not showing. Any exception is printed rather than thrown.
	 */
	public void dismissDialog(Dialog dialog)
	{
		try
		{
			if(getActivity() == null || getActivity().isFinishing())
			{
				return;
			}
			
			if(dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Works like dismissDialog: it shows only a non-null dialog that is not already showing, and
	 * only while the activity is present and not finishing.
	 */
	public void showDialog(Dialog dialog)
	{
		try
		{
			if(getActivity() == null || getActivity().isFinishing())
			{
				return;
			}
			if(dialog != null && !dialog.isShowing())
			{
				dialog.show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true for any fragment, null included.
	 */
	public static boolean abc(Fragment f) {
		return true;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			Log.d("yhtabc",this.getClass().getSimpleName() + "当前状态是" + HitfitBaseFragment.abc(HitfitBaseFragment.this) + "\n");
			// The new hidden state is passed to each child fragment, so nested pages close or
			// reopen with their parent. Both branches do the same forwarding.
			if(this.getChildFragmentManager() != null && this.getChildFragmentManager().getFragments() != null) {
				for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
					fragment.onHiddenChanged(hidden);
				}
			}
		}else {
			Log.d("yhtabc",this.getClass().getSimpleName() + "当前状态是" + HitfitBaseFragment.abc(HitfitBaseFragment.this) + "\n");
			if(this.getChildFragmentManager() != null && this.getChildFragmentManager().getFragments() != null) {
				for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
					fragment.onHiddenChanged(hidden);
				}
			}
		}

		// One timestamp is taken and used as either the start or the end of the page.
		long now = System.currentTimeMillis();
		if(!hidden) {
			if(PageBrowseTracker.isTrackedPage(getClass().getName())) {//如果当前页面需要行为埋点上报，则执行
				PageBrowseTracker.startPage(getClass().getName(), this); //开页
				PageBrowseTracker.setStartTime(now, this);
			}
		} else {
			if(PageBrowseTracker.isTrackedPage(getClass().getName())) {//如果当前页面需要行为埋点上报，则执行
				PageBrowseTracker.setEndTime(now, this);
				PageBrowseTracker.endPage(this);//关页;当设备为锁屏或程序切入后台，同样触发关页
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.d("yhtabc",this.getClass().getSimpleName() + "当前状态是" + HitfitBaseFragment.abc(HitfitBaseFragment.this) + "\n");
		long now = System.currentTimeMillis();
		// The end time is set before endPage so that the closed record carries it.
		if(PageBrowseTracker.isTrackedPage(getClass().getName())) {//如果当前页面需要行为埋点上报，则执行
			PageBrowseTracker.setEndTime(now, this);
			PageBrowseTracker.endPage(this);//关页;当设备为锁屏或程序切入后台，同样触发关页
		}
	}

	/**
	 * Resuming reopens the tracked page with a fresh start time, unless the page is hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("yhtabc",this.getClass().getSimpleName() + "当前状态是" + HitfitBaseFragment.abc(HitfitBaseFragment.this) + "\n");
		long now = System.currentTimeMillis();
		if(!isHidden() && PageBrowseTracker.isTrackedPage(getClass().getName())) {//如果当前页面需要行为埋点上报，则执行
			PageBrowseTracker.startPage(getClass().getName(), this); //开页
			PageBrowseTracker.setStartTime(now, this);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
 

}
