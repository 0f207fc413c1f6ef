/*
 * Builds the home-screen summary for a "yyyy-MM-dd" date on a background thread. The summary has
 * an activity flag for each hour in the user's chosen window, the day's total sleep, and the first
 * heart-rate entity for the session's device. Each hour slot holds 0 for no activity, 1 for
 * active, or 2 for an hour still to come, and 2 is set only when the date is today.
 * handleCompleted posts the map as NOTIFY_HOME_BOTTOM_DATA_RET.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class HomeBottomDataCmd extends BaseCmd{

	private INotification notification;
	
	@Override
	public void excute(INotification notification) {
		this.notification = notification;
		
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>() 
		{
			@SuppressWarnings("unchecked")
			@Override
			public Object run(Object obj)
			{
				String dateStr = (String) obj;
				// A null date string throws here, because equals is called on it.
				boolean isCurrDate = dateStr.equals(DateUtils.formatMillis(System.currentTimeMillis(),
						"yyyy-MM-dd")
					);
				
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				int currHour = cal.get(Calendar.HOUR_OF_DAY);
				
				// With the defaults of 9 and 20, d is 11 and the array has 12 slots, for hours 9
				// through 20 inclusive.
				int startSelIndex = PreferenceUtils.getInt(HitFitApplication.getInstance(),
						PrefKeys.startSelKey, 9);

				int endSelIndex = PreferenceUtils.getInt(HitFitApplication.getInstance(),
						PrefKeys.endSelKey, 20);

				int d = (endSelIndex - startSelIndex);
				
				int[] time = new int[d+1];
					
				for (int i = 0; i <= d; i++){
					// Example: at 14:00 with a start of 9, slots with index above 5 are future,
					// which marks hours 15 to 20.
					boolean isFuture = i > (currHour-startSelIndex)?true:false;
					
					// Non-short-circuit AND on booleans: a date other than today never gets the
					// value 2.
					isFuture = isFuture & isCurrDate;
					if (isFuture) time[i] = 2;  // future hour
					else time[i] = 0;  //normal hour with no active
				}
				
				Map<String, Integer> sleepData = HtSleepBaseDao.getInstance().getDailySleepData(dateStr);
				Session session = HitFitApplication.getInstance().getSession();

				//get active hour
				boolean[] hour = HtSportItemDao.getInstance().getActiveHour(dateStr, session.getBluetoothDeviceId());

				if (hour != null){

					for (int i = 0; i < hour.length; i++){
						// hour is indexed by hour of day. Only hours inside the window are copied,
						// and an active hour overwrites a future mark with 1.
						if ((i >= startSelIndex && i <= endSelIndex) && hour[i]){
							time[i-startSelIndex] =  1;
						}
					}
				}
				
				// Unboxing throws if the sleep map lacks the totalSleep key.
				int totalSleep = sleepData.get(PrefKeys.totalSleep);
				Map<String, Object> dataMap = new HashMap<String, Object>();

				ArrayList list = HtHeartRateItemDao.getInstance().listEntities(session.getBluetoothDeviceId());
				// The first entity is used. With no entries, a zeroed placeholder is put instead,
				// so the heartRate key is always present.
				if (list != null && list.size() > 0){
					dataMap.put("heartRate", list.get(0));
				}else{
					HeartListEntity entity = new HeartListEntity(0, "", "");
					dataMap.put("heartRate", entity);
				}

				dataMap.put("sleep", totalSleep);
				dataMap.put("activity", time);
				return dataMap;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		addComplexResult(new Notification("NOTIFY_HOME_BOTTOM_DATA_RET", notification.getMediatorName(), obj));
	}

}
