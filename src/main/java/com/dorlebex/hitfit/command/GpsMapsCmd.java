/*
 * Loads GPS track points for one activity in a time range on a background thread. handleCompleted
 * posts the result map to the requesting mediator as RES_GPS_MAPS_DATA.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitfit.db.TbV3GpsDao;
import com.dorlebex.hitfit.model.TbV3GpsModel;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GpsMapsCmd extends BaseCmd
{
	private INotification notification;

	@Override
	public void excute(INotification notification)
	{
		this.notification = notification;
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public Object run(Object obj)
			{
				// Reads the parameters from the notification passed to excute, not from run's own
				// argument.
				Map<String, Object> params = (Map<String, Object>) notification.getObj();
				long startTime = 0;
				long endTime = 0;
				int activityId = 0;
				// A null parameter map runs the query with start, end and activity id all set to
				// 0.
				if (null != params)
				{
					// Each cast unboxes. A missing key throws a NullPointerException, and an
					// Integer stored under startTime throws a ClassCastException, because it
					// cannot be cast to Long.
					startTime = (long) params.get("startTime");
					endTime = (long) params.get("endTime");
					activityId = (int) params.get("activityId");
				}
				// 获取所有点
				List<TbV3GpsModel> gpsList = TbV3GpsDao.sharedInstance().getGpsDataBySql(startTime, endTime, activityId);
				Map<String, Object> gpsDataMap = new HashMap<>();
				// A null or empty result leaves the map without lookupKey, so the receiver must
				// test whether the key is present.
				if (gpsList != null && gpsList.size() > 0)
				{
					gpsDataMap.put(PrefKeys.lookupKey, gpsList);
				}
				return gpsDataMap;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		addComplexResult(new Notification("RES_GPS_MAPS_DATA", notification.getMediatorName(), obj));
	}
}
