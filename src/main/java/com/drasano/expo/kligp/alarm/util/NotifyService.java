/*
 * Posts the reminder notification when an alarm starts this service with the notify flag, then
 * stops itself. The intent's alarm id becomes the notification id. Tapping the notification opens
 * NotificationDialogActivity with the same title and detail. The id is kept in a static field and
 * the title and detail in instance fields, so showNotification has to run right after
 * onStartCommand fills them.
 */
package com.drasano.expo.kligp.alarm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.drasano.expo.kligp.R;

public class NotifyService extends Service {
	/**
	 * Shared by all instances. Each notify start overwrites it with the alarm id, or with -1 when
	 * the extra is absent, so notifications posted under the same id replace each other.
	 */
	public static  int NOTIFICATION = 55126;
	
	String d_title,d_detail;
	
    public static final String INTENT_NOTIFY = "com.drasano.expo.kligp.alarm.INTENT_NOTIFY";
    
    public static final String INTENT_ALARMID = "com.drasano.expo.kligp.alarm.INTENT_ALARMID";
    
    public static final String INTENT_DTITLE = "com.drasano.expo.kligp.alarm.INTENT_DTITLE";
    public static final String INTENT_DDETAIL = "com.drasano.expo.kligp.alarm.INTENT_DDETAIL";

    

    private NotificationManager mNM;
 
    private final IBinder mBinder = new ServiceBinder();
    public class ServiceBinder extends Binder {
        NotifyService getService() {
            return NotifyService.this;
        }
    }

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts without the notify flag post nothing. In either case, START_NOT_STICKY keeps the
        // service from being recreated after the system kills it.
        if (intent.getBooleanExtra(INTENT_NOTIFY, false)){
        	NOTIFICATION = intent.getIntExtra(INTENT_ALARMID,-1);
        	
        	d_title = intent.getStringExtra(INTENT_DTITLE);
        	d_detail = intent.getStringExtra(INTENT_DDETAIL);
        	
        	showNotification();
        	
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showNotification() {
    	
        CharSequence text = d_title;
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = "Event is coming up.";
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, text, when);

        Intent notificationIntent = new Intent(this, NotificationDialogActivity.class);
        
        notificationIntent.putExtra(NotifyService.INTENT_DTITLE,d_title);
        notificationIntent.putExtra(NotifyService.INTENT_DDETAIL,d_detail);
        
        // Uses id + 1 as the request code so each notification's dialog intent keeps its own
        // extras; an id that fires again updates them.
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION+1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification.setLatestEventInfo(this, tickerText, text,
                contentIntent);

        // Auto-cancel removes the notification once it is tapped; sound and vibration use the
        // system defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        mNM.notify(NOTIFICATION, notification);
        
        this.stopSelf();
    }
}
