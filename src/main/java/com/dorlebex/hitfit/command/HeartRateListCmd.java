/*
 * Loads the heart-rate entries for the session's Bluetooth device on a background thread and
 * copies them into heartList. handleCompleted logs the elapsed time since excute and posts the
 * list as RES_GET_BOTTOM_HEART.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;

import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class HeartRateListCmd extends BaseCmd
{
	private INotification notification;
	private long startTime = 0;
	/**
	 * Replaced with a new list on each run, on the worker thread.
	 */
	ArrayList<HeartListEntity> heartList;
	@Override
	public void excute(INotification notification)
	{
		this.notification = notification;
		// Taken before the worker starts, so the time logged covers the query plus the thread
		// hand-off.
		startTime = System.currentTimeMillis();
		doRunNewThread(notification.getObj(), new OnRunInNewThread<Object>() {
			
			@Override
			public Object run(Object obj)
			{
				Session session = HitFitApplication.getInstance().getSession();
				ArrayList list = HtHeartRateItemDao.getInstance().listEntities(session.getBluetoothDeviceId());
				heartList = new ArrayList<HeartListEntity>();
				// Walking backwards and inserting at index 0 keeps the original order. For
				// [a,b,c], the list becomes [c], then [b,c], then [a,b,c]. A null result from the
				// DAO throws here.
				for (int i = list.size()-1 ; i>=0;i--)
				{
					((ArrayList) heartList).add(0,list.get(i));
				}
				return heartList;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		// Dividing by 1000.00 gives seconds with a fraction, e.g. 1530 ms is logged as 1.53.
		Logs.logPint(PrefKeys.placeholderCode,"心率数据消耗的时间:" + (System.currentTimeMillis() - startTime)/1000.00 );
		addComplexResult(new Notification("RES_GET_BOTTOM_HEART", notification.getMediatorName(), obj));
	}

}
