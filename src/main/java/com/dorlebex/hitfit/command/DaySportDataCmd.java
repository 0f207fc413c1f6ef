/*
 * Loads one day's sport detail for a chart on a background thread. The worker reads dataValue and
 * dataType from a HashMap in the notification object and fetches the per-item list from
 * HtSportItemDao and the day's total from HtSportBaseDao. It returns both in one map, with a flag
 * that marks an empty day. handleCompleted posts RES_GET_DAY_SPORT_DATA to the requesting
 * mediator.
 */
package com.dorlebex.hitfit.command;

import android.util.Log;

import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class DaySportDataCmd extends BaseCmd
{
	private INotification notification;
	@Override
	public void excute(INotification notification)
	{
		this.notification = notification;
		Log.d("yht0925", "cmd execute"); 
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>() {
			@Override
			public Object run(Object obj)
			{
				HashMap<String, Object>resultMap = new HashMap<>();
				ArrayList<Float> itemList = new ArrayList<>();
				try
				{
					// instanceof is false for null, so both a null object and a non-HashMap object
					// yield an empty result map.
					if (obj != null && obj instanceof HashMap<?, ?>)
					{
						@SuppressWarnings("unchecked")
						HashMap<String, Object> params = (HashMap<String, Object>) obj;
						// A missing key makes toString throw. The catch below then returns the map
						// still empty, because the puts come last.
						String dataValue = params.get(PrefKeys.dataValue).toString();
						String dataType = params.get(PrefKeys.dataType).toString();
						itemList = HtSportItemDao.getInstance().getDailySportDetailData(dataValue, dataType);
						Log.d("yht0925", "run try "+"dataValue\t"+dataValue);
						Log.d("yht0925", "run try "+"dataType\t"+dataType);
						Log.d("yht0925", "run try "+"itemData\t");
						int sportData = HtSportBaseDao.getInstance().getDailySportData(dataValue, dataType);
						// The empty flag depends only on the base total. A total of 0 sets it to
						// true, even if itemList has entries.
						if (sportData == 0)
						{
							resultMap.put(PrefKeys.resultEmptyData, true);
						}else {
							resultMap.put(PrefKeys.resultEmptyData, false);
						}
						resultMap.put(PrefKeys.resultDailyData, itemList);
					}
					Log.d("yht0925", "run try");
				} catch (Exception e)
				{
					e.printStackTrace();
					Log.d("yht0925", "run e");
				}
				return resultMap;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		Log.d("yht0925", "cmd handle completed. ");
		addComplexResult(new Notification("RES_GET_DAY_SPORT_DATA", notification.getMediatorName(), obj));
	}

}
