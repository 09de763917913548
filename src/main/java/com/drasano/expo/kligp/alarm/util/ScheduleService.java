/*
 * A bound service through which ScheduleClient sets and cancels reminder alarms, each by building
 * an AlarmTask for the given id.
 */
package com.drasano.expo.kligp.alarm.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

public class ScheduleService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    return START_STICKY;
	}

	  private final IBinder mBinder = new ServiceBinder();

	  public class ServiceBinder extends Binder {
	    ScheduleService getService() {
	      return ScheduleService.this;
	    }
	  }

	  @Override
	  public IBinder onBind(Intent intent) {
	    return mBinder;
	  }
	  
	  /**
	   * Schedules the reminder for the given time
	   * 
	   * @param c
	   */
	  public void setAlarm(Calendar c,int AlramId,String d_title,String d_detail) {
	    AlarmTask task = new AlarmTask(this, c,AlramId,d_title,d_detail);
	    // Schedule this task to run at the Calendars time
	    task.run();
	  }

	  public void cancelAlarm(Calendar c,int AlramId) {
	    // Title and detail can be null here because PendingIntent matching ignores extras. Only
	    // the service class and the id used as request code need to match the set call.
	    AlarmTask task = new AlarmTask(this, c,AlramId,null,null);
	    task.cancel();
	  }

	}
