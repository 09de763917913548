package com.drasano.expo.kligp.alarm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Binds to ScheduleService and forwards alarm requests to it.
 */
public class ScheduleClient {

	  // The hook into our service
	  private ScheduleService mBoundService;
	  // The context to start the service in
	  private Context mContext;
	  // A flag if we are connected to the service or not
	  private boolean mIsBound;

	  /**
	   * Create a new service client. Everything will be anchored to the
	   * param <code>context</code>.
	   * 
	   * @param context
	   */
	  public ScheduleClient(Context context) {
	    // Keep the context so we can bind to the service later
	    mContext = context;
	  }

	  private ServiceConnection mConnection = new ServiceConnection() {
	    // Called when the connection with the service has been established, giving
	    // us the service object we can use to
	    // interact with the service. Because we have bound to a explicit service
	    // that we know is running in our own process, we can cast its IBinder to a
	    // concrete class and directly access it.
	    public void onServiceConnected(ComponentName className, IBinder service) {
	      // The cast relies on the service running in this process, so its binder is the local
	      // ServiceBinder.
	      mBoundService = ((ScheduleService.ServiceBinder) service).getService();
	    }

	    // Called when the connection with the service disconnects unexpectedly
	    public void onServiceDisconnected(ComponentName className) {
	      mBoundService = null;
	    }
	  };

	  /**
	   * Will establish a new connection with the ScheduleService
	   */
	  public void doBindService() {
	    // Establish a connection with the service. We use an explicit class name
	    // because we want a specific service implementation that
	    // we know will be running in our own process (and thus won't be
	    // supporting component replacement by other applications).
	    mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
	    // Set as soon as bind is requested, before onServiceConnected runs.
	    mIsBound = true;
	  }

	  /**
	   * Throws NullPointerException if called before the connection is established or after it
	   * drops, since mBoundService is then null.
	   */
	  public void setAlarmForNotification(Calendar c,int AlramId,String d_title,String d_detail) {
	    // Ask the bound service to schedule the alarm
		  mBoundService.setAlarm(c,AlramId,d_title,d_detail);
	  }

	  /**
	   * Cancels the alarm scheduled with the given id.
	   * 
	   * @param c
	   */
	  public void cancelAlarmForNotification(Calendar c,int AlramId) {
	    // Finally we want to cancel the alarm.
	    mBoundService.cancelAlarm(c,AlramId);
	  }

	  /**
	   * Unbind from the service to avoid memory leaks
	   */
	  public void doUnbindService() {
	    // The guard keeps an unbind without a prior bind from throwing IllegalArgumentException.
	    if (mIsBound) {
	      // Detach our existing connection.
	      mContext.unbindService(mConnection);
	      mIsBound = false;
	    }
	  }

	}
