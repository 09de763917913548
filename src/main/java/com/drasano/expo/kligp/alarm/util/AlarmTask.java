package com.drasano.expo.kligp.alarm.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Wraps one alarm that starts NotifyService with the reminder's id, title and detail.
 */
public class AlarmTask implements Runnable{

	 private final Context context;
     private final Calendar date;
     private final AlarmManager am;
     PendingIntent pendingIntent;
     Intent intent;

     public AlarmTask(Context context,Calendar date,int AlramId,String d_title,String d_detail){
         this.context = context;
         this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
         this.date = date;
         this.intent = new Intent(context, NotifyService.class);
         this.intent.putExtra(NotifyService.INTENT_NOTIFY, true);
         this.intent.putExtra(NotifyService.INTENT_ALARMID, AlramId);
         
         this.intent.putExtra(NotifyService.INTENT_DTITLE, d_title);
         this.intent.putExtra(NotifyService.INTENT_DDETAIL, d_detail);
         
         // The request code is the alarm id, so each id gets its own PendingIntent. An intent
         // built with the same id matches it for cancel, and a new title or detail replaces the old.
         this.pendingIntent = PendingIntent.getService(context, AlramId, this.intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
     }

     @Override
     public void run() {
      // Request to start are service when the alarm date is upon us
      // We don't start an activity as we just want to pop up a notification into the system bar not a full activity
      am.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
     }
     
     /**
      * Works without the title and detail because extras are not part of PendingIntent matching.
      */
     public void cancel() {
      am.cancel(pendingIntent);
    }
}
