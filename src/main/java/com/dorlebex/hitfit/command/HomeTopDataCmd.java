/*
 * Loads one day's sport totals for the session's device on a background thread, using zeros when
 * none exist. Before returning, updateLeaderboard compares today's totals with a snapshot stored
 * in preferences under PRE_DATA and uploads steps, calories and distance when any of them changed.
 * handleCompleted posts the totals as NOTIFY_HOME_TOP_DATA_RET.
 */
package com.dorlebex.hitfit.command;

import android.util.Log;

import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class HomeTopDataCmd extends BaseCmd
{
	private INotification notification;

	/**
	 * 上传到排行榜
	 * 
	 * @param dataValue
	 * @param itemData
	 */
	private void updateLeaderboard(String dataValue, Map<String, Object> itemData)
	{
		// Only today's totals are compared or uploaded. Other dates skip this method entirely.
		if (DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(dataValue))
		{   //date is today
			@SuppressWarnings("unchecked")
			Map<String, Object> preData = (Map<String, Object>) PreferenceUtils.readObject(HitFitApplication.getInstance(), "PRE_DATA");
			if (null != preData)
			{
				// The comparison is by text, so values differ when their string forms differ, e.g.
				// Integer 0 ("0") against Double 0.0 ("0.0").
				if (!(String.valueOf(preData.get(PrefKeys.calories)).equals(String.valueOf(itemData.get(PrefKeys.calories))))
					|| !(String.valueOf(preData.get(PrefKeys.distance)).equals(String.valueOf(itemData.get(PrefKeys.distance))))
					|| !(String.valueOf(preData.get(PrefKeys.steps)).equals(String.valueOf(itemData.get(PrefKeys.steps)))))
				{//与上次数据不一致， 上传数据到排行榜
					// The new snapshot is saved before the upload call, so the next run compares
					// against these values.
					PreferenceUtils.saveObject(HitFitApplication.getInstance(), "PRE_DATA", itemData);
					int steps = Integer.parseInt(String.valueOf(itemData.get(PrefKeys.steps)));
					// Calories can be fractional and are truncated, e.g. 123.9 becomes 123.
					int calorie = (int) Double.parseDouble(String.valueOf((itemData.get(PrefKeys.calories))));
					// Distance must be integer text, because parseInt throws on "12.5". Integer
					// division by 10 turns 1234 into 123.
					int distance = Integer.parseInt(String.valueOf(itemData.get(PrefKeys.distance))) / 10;
					RankRequester.getInstance().uploadStepData(steps, calorie, distance);
				}
			} else
			{//无上次数据，则保存当前数据
				// With no stored snapshot, the values are saved and no upload is made.
				PreferenceUtils.saveObject(HitFitApplication.getInstance(), "PRE_DATA", itemData);
			}
		}
	}

	@Override
	public void excute(INotification notification)
	{
		this.notification = notification;
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>()
		{
			@Override
			public Object run(Object obj)
			{
				String dataValue = (String) obj;
				Session aSession = HitFitApplication.getInstance().getSession();
				Log.d("fitlog1", "run: " + dataValue + "    " + aSession.getBluetoothDeviceId());
				Map<String, Object> itemData = HtSportBaseDao.getInstance().getSportDataByDate(dataValue, aSession.getBluetoothDeviceId());
				// Zeros for all four keys keep updateLeaderboard and the receiver from meeting a
				// null map or a missing key.
				if (itemData == null)
				{
					itemData = new HashMap<>();
					itemData.put(PrefKeys.calories, 0);
					itemData.put(PrefKeys.steps, 0);
					itemData.put(PrefKeys.distance, 0);
					itemData.put(PrefKeys.activeTime, 0);
				}
				updateLeaderboard(dataValue, itemData);
				Log.d("fitlog1", "run: " + itemData.size());
				return itemData;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		addComplexResult(new Notification("NOTIFY_HOME_TOP_DATA_RET", notification.getMediatorName(), obj));
	}

}
