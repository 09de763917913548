/*
 * Feeds a list of activity rows, each a map of string fields, into list item views and lets the
 * user toggle a reminder on each row with a bell icon. A tap flips the row's lv_forceRing text
 * between True and False. It then parses the row's ring time into a Calendar and asks the
 * ScheduleClient to set or cancel an alarm under an id built from month, day, hour and minute.
 * Last, it writes the new flag into the row map and the whole row into DB_Activities. The
 * ScheduleClient must already be bound and connected when a bell is tapped, since its calls go
 * straight to the bound service.
 */
package com.drasano.expo.kligp.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasano.expo.kligp.R;
import com.drasano.expo.kligp.alarm.util.ScheduleClient;
import com.drasano.expo.kligp.util.Obj_Save;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AdapterActivities extends BaseAdapter {

      
    private Context context;    
    /**
     * One map per list row. getView reads keys such as lv_title, lv_ringTime and lv_forceRing from
     * it, and a toggle writes lv_forceRing back into the same map.
     */
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater=null;
    ScheduleClient scheduleClient;
    DB_Activities db;
    Obj_Save memory;
    
	public AdapterActivities(Context c,ArrayList<HashMap<String,String>> d,ScheduleClient s,DB_Activities db) {
        context=c;    
        data=d;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scheduleClient = s;
        this.db = db;
        this.memory = new Obj_Save(context);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the row map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Inflates a new row only when the list offers no recycled view. A recycled view keeps its
        // old texts until the setText calls below overwrite every field.
        if(convertView==null)
            vi = inflater.inflate(R.layout.lv_activities, null);

        final TextView lv_description = (TextView)vi.findViewById(R.id.lv_desc); 
        final TextView lv_description2 = (TextView)vi.findViewById(R.id.lv_description2); 

        final TextView lv_title = (TextView)vi.findViewById(R.id.lv_title); 
        final TextView lv_id = (TextView)vi.findViewById(R.id.lv_id); 
        final TextView lv_idn = (TextView)vi.findViewById(R.id.lv_idn); 
        
        final TextView lv_startTime = (TextView)vi.findViewById(R.id.lv_startTime);
        final TextView lv_endTime = (TextView)vi.findViewById(R.id.lv_endTime);
        final TextView lv_ringTime = (TextView)vi.findViewById(R.id.lv_ringTime);  
        
        final TextView lv_forceRing = (TextView)vi.findViewById(R.id.lv_forceRing);
        
        final ImageView btn_bell = (ImageView)vi.findViewById(R.id.btn_bell);
                
        HashMap<String, String> row = data.get(position);
        lv_description.setText(row.get("lv_description"));
        lv_description2.setText(row.get("lv_description2"));
        lv_title.setText(row.get("lv_title"));
        lv_id.setText(row.get("lv_id"));
        lv_idn.setText(row.get("lv_idn"));
        lv_startTime.setText(row.get("lv_startTime"));
        lv_endTime.setText(row.get("lv_endTime"));
        lv_ringTime.setText(row.get("lv_ringTime"));
        lv_forceRing.setText(row.get("lv_forceRing"));
        // The row map goes with the flag's view, so a toggle writes the new flag back into it.
        lv_forceRing.setTag(row);
        
        final String d_title = lv_title.getText().toString();
        // Built from the view texts just set. For example, title Opening, start 31-12-2014 and end
        // 10:00 give "Opening\n\nDate: 31-12-2014\nTime: 10:00\n\n" followed by the second
        // description.
        final String d_detail = d_title+"\n\nDate: "+lv_startTime.getText()+"\nTime: "+lv_endTime.getText()+"\n\n"+lv_description2.getText();
        
        if(lv_forceRing.getText().toString().equals("True")){
        	btn_bell.setImageResource(R.drawable.btn_alarm_on);
        }else{
        	btn_bell.setImageResource(R.drawable.btn_alarm_off);
        }
        
        // The listener is set again on every bind, so a recycled bell always acts on the views and
        // detail of the row it currently shows.
        btn_bell.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ReminderOnClick(lv_forceRing,btn_bell,lv_ringTime.getText().toString(),lv_title,d_detail,lv_id,lv_idn,lv_description2,lv_startTime,lv_endTime,lv_ringTime);
			}
        	
        });
        
        return vi;
    }
    
    /**
     * Flag text other than True or False leaves the flag and the alarm untouched, but the map and
     * the database row are still rewritten.
     */
    private void ReminderOnClick(TextView lv_forceRing,ImageView btn_bell,String nTime,TextView lv_title,String d_detail,TextView lv_id,TextView lv_idn,final TextView lv_description2,final TextView lv_startTime,final TextView lv_endTime,final TextView lv_ringTime){
        
        
        if(lv_forceRing.getText().toString().equals("True")){
        	lv_forceRing.setText("False");
        	btn_bell.setImageResource(R.drawable.btn_alarm_off);
        	NotificationAction(nTime, false,lv_title.getText().toString(),d_detail);
        }else if(lv_forceRing.getText().toString().equals("False")){
    		lv_forceRing.setText("True");
    		btn_bell.setImageResource(R.drawable.btn_alarm_on);
    		NotificationAction(nTime, true,lv_title.getText().toString(),d_detail);
    	}
        ((HashMap<String, String>) lv_forceRing.getTag()).put("lv_forceRing", lv_forceRing.getText().toString());
        
        // lv_id holds the database _id and must parse as an int, or Integer.parseInt throws.
        // updateData overwrites every column, so all current view texts are passed.
        int id = Integer.parseInt(lv_id.getText().toString());        
    	db.updateData(id,lv_idn.getText().toString() , lv_title.getText().toString(), lv_description2.getText().toString(), lv_startTime.getText().toString(), lv_endTime.getText().toString(), lv_ringTime.getText().toString(), lv_forceRing.getText().toString());
    }
    
    /**
     * nTime must be day-month-year, a space, hour:minute, a space, then AM or PM. Fewer
     * space-separated parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    private void NotificationAction(String nTime,boolean isSend,String d_title,String d_detail){
    	//RingTime 31-12-2014 00:00 AM
    	
    	final String[] dateTimeAll = nTime.split(" ");
    	final String[] dateAll = dateTimeAll[0].split("-");
    	final String[] timeAll = dateTimeAll[1].split(":");
    	final String timeAMPM = dateTimeAll[2];

    	final String dateDay = dateAll[0];
    	final String dateMonth = dateAll[1];
    	final String dateYear = dateAll[2];
    	final String timeHR = timeAll[0];
    	final String timeMIN = timeAll[1];
    	
    	int idateDay = Integer.parseInt(dateDay); 
    	int idateMonth = Integer.parseInt(dateMonth); 
    	int idateYear = Integer.parseInt(dateYear); 
    	int iTimeHR = Integer.parseInt(timeHR); 
    	int itimeMIN = Integer.parseInt(timeMIN); 
    	
    	// Converts 12-hour to 24-hour, so "02:44 PM" becomes 14:44, "12:30 PM" stays 12 and
    	// "12:30 AM" becomes 0:30.
    	if(timeAMPM.equals("PM") && iTimeHR != 12){
    		iTimeHR+=12;//02:44 PM -> 02:44 +12
    	}else if(timeAMPM.equals("AM") && iTimeHR == 12){
    		iTimeHR = 0;
    	}
    	
    	final Calendar c = Calendar.getInstance();   	
    	// Calendar months count from zero, so the parsed month is lowered by one. For example,
    	// 05-03-2015 02:44 PM gives 5 March 2015 at 14:44:00 and alarm id 3051444.
    	c.set(idateYear,(idateMonth-1), idateDay);
    	c.set(Calendar.HOUR_OF_DAY,iTimeHR);  
    	c.set(Calendar.MINUTE,itimeMIN);
    	c.set(Calendar.SECOND,0);
    	
    	// Set and cancel compute the id the same way from the same ring time text, so a cancel
    	// matches the PendingIntent a set created as long as the ring time is unchanged.
    	if(isSend){
    		scheduleClient.setAlarmForNotification(c,AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN),d_title,d_detail);
    		Toast.makeText(context.getApplicationContext(), "reminder setted", Toast.LENGTH_SHORT).show();
    	}else{
    		scheduleClient.cancelAlarmForNotification(c,AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN));
    		Toast.makeText(context.getApplicationContext(), "reminder removed", Toast.LENGTH_SHORT).show();
    	}
    }
        
    /**
     * Month, day, hour and minute, two digits each: 1 December at 12:05 gives 12011205, 11
     * December at 2:05 gives 12110205.
     */
    private int AlarmID(int idateMonth,int idateDay,int iTimeHR,int itimeMIN){
    	
    	return ((idateMonth*100 + idateDay)*100 + iTimeHR)*100 + itimeMIN;
    }
    

}
