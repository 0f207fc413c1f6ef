/*
 * Loads every GPS total record on a background thread and posts the list to the requesting
 * mediator as RES_GPS_TOTAL_LIST_DATA.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitfit.db.TbV3GpsTotalDao;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GpsTotalListCmd extends BaseCmd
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
				List<TbV3GpsTotalModel> list = TbV3GpsTotalDao.sharedInstance().getDataBySQL();
				// A null result is replaced with an empty list, so the receiver never gets null
				// from this worker.
				if (null == list)
				{
					list = new ArrayList<>();
				}
				return list;
			}
		});
	}

	@Override
	public void handleCompleted(Object obj)
	{
		addComplexResult(new Notification("RES_GPS_TOTAL_LIST_DATA", notification.getMediatorName(), obj));
	}

}
