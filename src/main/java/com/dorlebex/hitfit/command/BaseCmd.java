/*
 * Base class for the commands below: its constructor logs the concrete subclass name, and its
 * excute and handleCompleted overrides are empty, doing nothing unless a subclass replaces them.
 */
package com.dorlebex.hitfit.command;

import android.util.Log;

import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.interf.INotification;

public class BaseCmd extends ComplexCmd
{
	public BaseCmd()
	{
		Log.d("yhtab4", "ComplexCmd\t"+"启动构函 "+getClass().getSimpleName());
	}
	@Override
	public void excute(INotification notification)
	{
		
	}
	
	@Override
	public void handleCompleted(Object obj)
	{
		
	}
}
