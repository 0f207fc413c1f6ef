/*
 * Sums a sport's GPS session totals on a background thread. The worker treats the notification
 * object as the sport id, adds up total time, and averages the per-session average pace. It
 * returns TIME, PACE and the session count in a map, which handleCompleted posts as
 * RES_GPS_TOTAL_DATA.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitfit.db.TbV3GpsTotalDao;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GpsTotalDataCmd extends BaseCmd
{
	private INotification notification;
	@Override
	public void excute(INotification notification)
	{
		this.notification = notification;
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>() {
			@Override
			public Object run(Object obj)
			{
				// The object must be an Integer; null throws when it is unboxed.
				int sportId = (int) obj;
				List<TbV3GpsTotalModel> list = TbV3GpsTotalDao.sharedInstance().getDataBySQLBySportId(sportId);
				double totalTime_day = 0;
				double avg_pace_day = 0;
				int counts = 0;
				if (null != list && list.size() > 0)
				{
					for (TbV3GpsTotalModel totalDb : list)
					{
						totalTime_day += totalDb.getTotalTime();
						avg_pace_day += totalDb.getAvg_pace();
					}
					counts = list.size();
				}
				// The result is the mean of the per-session paces, e.g. 5.0 and 7.0 give 6.0. A
				// count of 0 yields 0 instead of 0.0/0, which is NaN.
				avg_pace_day = (counts == 0 ? 0 : (avg_pace_day / counts));
				Map<String, Object> dataMap = new HashMap<>();
				dataMap.put("TIME", totalTime_day);
				dataMap.put("PACE", avg_pace_day);
				// The number of sessions summed, 0 when the DAO returned nothing.
				dataMap.put(PrefKeys.lookupKey, counts);
				return dataMap;
			}
		});
	}
	@Override
	public void handleCompleted(Object obj)
	{
		addComplexResult(new Notification("RES_GPS_TOTAL_DATA", notification.getMediatorName(), obj));
	}
}
