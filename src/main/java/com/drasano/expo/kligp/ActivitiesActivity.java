/*
 * Shows the activity schedule, caches it in DB_Activities and lets the user turn a reminder alarm
 * on or off for each activity. onCreate binds the ScheduleClient and asks the server for a change
 * marker. htmlCallback compares that marker with the one saved in Obj_Save, then either loads the
 * cached rows through LoadiDB or clears the cache and requests the full list. jsonCallback stores
 * each entry, sets alarms for entries flagged ForceRing, saves the marker and restarts the screen,
 * so the second pass reads the rows back from the database. A row tap opens a dialog whose "Set
 * Reminder" button flips the row's flag, its alarm and its database row together.
 */
package com.drasano.expo.kligp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.kligp.alarm.AdapterActivities;
import com.drasano.expo.kligp.alarm.DB_Activities;
import com.drasano.expo.kligp.alarm.util.ScheduleClient;
import com.drasano.expo.kligp.util.Obj_Save;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesActivity extends ActivityMaster 
{
	DB_Activities db;
	Obj_Save memory;
	ScheduleClient scheduleClient;
	
	ProgressBar pb;
	ListView lv;
	
	AdapterActivities adapter;
	
	//html checking
	final String KEY_ACTIVITIES_UPDATE_CHECKING = "KEY_ACTIVITIES_UPDATE_CHECKING";
	// The server's new marker, saved by jsonCallback once the new list is stored.
	String updateChecking;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); //Go to parent class ActivityMaster
		
		//Variable Assign
		db = new DB_Activities(this);
		memory = new Obj_Save(this);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (ListView) findViewById(R.id.lv);
		
		//alarm initialization
		scheduleClient =  new ScheduleClient(this);
    	// Unbound in onStop; every alarm change in this class goes through scheduleClient.
    	scheduleClient.doBindService();
    	
    	//update UI
		aq.id(R.id.header_title).text("Activities");
    	
    	// The response is a plain marker string, handled by htmlCallback, which AQuery calls by
    	// name.
    	aq.ajax(getString(R.string.expo_handleURL)+
				"GetActivitiesValue.ashx?" +
				"ActivitiesCode=ExhibitionActivities1",String.class,this,"htmlCallback");
		
		//ListView Event Listener
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Only LoadiDB's maps carry an lv_id key, and ReminderOnClick parses this view's
				// text as the database row id.
				TextView lv_id = (TextView) view.findViewById(R.id.lv_id);
				TextView lv_idn  = (TextView) view.findViewById(R.id.lv_idn);
				TextView lv_title  = (TextView) view.findViewById(R.id.lv_title);
				TextView lv_description2  = (TextView) view.findViewById(R.id.lv_description2);
				TextView lv_startTime  = (TextView) view.findViewById(R.id.lv_startTime);
				TextView lv_endTime  = (TextView) view.findViewById(R.id.lv_endTime);
				TextView lv_ringTime  = (TextView) view.findViewById(R.id.lv_ringTime);
				TextView lv_forceRing  = (TextView) view.findViewById(R.id.lv_forceRing);
				
				final String ringTime = lv_ringTime.getText().toString();
				
				//Set Alarm Icon Initialization
				ImageView btn_bell = (ImageView) view.findViewById(R.id.btn_bell);
				
				// Dialog text: the title, then the start time after "Date:" and the end time after
				// "Time:", then the description.
				final String d_detail =  lv_title.getText().toString() + 
						"\n\nDate: "+ lv_startTime.getText() + 
						"\nTime: "+ lv_endTime.getText() + 
						"\n\n"+ lv_description2.getText();
				
				//Set Alart Dialog for Reminder
				showReminderDialog(lv_forceRing, btn_bell,
									ringTime, lv_title, d_detail, 
									lv_id, lv_idn, lv_description2,
									lv_startTime, lv_endTime, lv_ringTime);
			}

		});
	}
	
	///|||||||||||||||||||||||||||||||||○○○||||||||||○○○|||||///
	
	public void showReminderDialog(final TextView lv_forceRing, 
									final ImageView btn_bell, 
									final String ringTime, 
									final TextView lv_title, 
									final String d_detail, 
									final TextView lv_id, 
									final TextView lv_idn, 
									final TextView lv_description2, 
									final TextView lv_startTime, 
									final TextView lv_endTime, 
									final TextView lv_ringTime) 
	{
		AlertDialog.Builder reminderDialog = new AlertDialog.Builder(this);
		reminderDialog.setTitle("Activites");
		reminderDialog.setMessage(d_detail);

		// This button toggles the reminder, so on a row whose reminder is already on it removes
		// the alarm; the positive button only closes the dialog.
		reminderDialog.setNegativeButton("Set Reminder", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ReminderOnClick(lv_forceRing, btn_bell, ringTime, lv_title, d_detail, lv_id, lv_idn, lv_description2, lv_startTime, lv_endTime, lv_ringTime);
			}
		});

		reminderDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		reminderDialog.show();
	}

	private void ReminderOnClick(final TextView lv_forceRing, final ImageView btn_bell, final String ringTime, final TextView lv_title, final String d_detail, final TextView lv_id, final TextView lv_idn, final TextView lv_description2, final TextView lv_startTime, final TextView lv_endTime, final TextView lv_ringTime) 
	{
		//Set Force Ring String for Insert Data into DB
		if(lv_forceRing.getText().toString().equals("True"))
		{
			// Only the exact texts "True" and "False" toggle; any other flag text changes neither
			// the icon nor the alarm, though the map and database are still rewritten below.
			lv_forceRing.setText("False");
			btn_bell.setImageResource(R.drawable.btn_alarm_off);
			// Both branches pass the same ringTime, so the alarm id worked out when setting equals
			// the one worked out when removing.
			NotificationAction(ringTime, false, lv_title.getText().toString(), d_detail);
		}
		else if(lv_forceRing.getText().toString().equals("False"))
		{
			lv_forceRing.setText("True");
			btn_bell.setImageResource(R.drawable.btn_alarm_on);
			NotificationAction(ringTime, true, lv_title.getText().toString(), d_detail);
		}
		// The row's map keeps the new flag too, so the row shows it when it is drawn again.
		((HashMap<String, String>) lv_forceRing.getTag()).put("lv_forceRing", lv_forceRing.getText().toString());
		
		//Update Database when reminder change
		int id = Integer.parseInt(lv_id.getText().toString());
		// Every column is rewritten from the row's views, so the row keeps its other values and
		// only the flag changes.
		db.updateData(id, 
				lv_idn.getText().toString(), 
				lv_title.getText().toString(), 
				lv_description2.getText().toString(), 
				lv_startTime.getText().toString(), 
				lv_endTime.getText().toString(), 
				lv_ringTime.getText().toString(), 
				lv_forceRing.getText().toString());
	}
	
	private void NotificationAction(String ringTime,boolean isSend, String d_title, String d_detail) 
	{
		
		//ring time format
				String[] dateTimeAll = ringTime.split(" ");
				// ringTime must read day-month-year, a space, hour:minute in 12-hour form, a
				// space, then AM or PM; fewer parts throw ArrayIndexOutOfBoundsException and
				// non-digits throw NumberFormatException.
				String[] dateAll = dateTimeAll[0].split("-"); 
				String[] timeAll = dateTimeAll[1].split(":"); //time
				String timeAMPM = dateTimeAll[2]; //AM PM
					
				String dateDay = dateAll[0]; //day
				String dateMonth = dateAll[1]; //month
				String dateYear = dateAll[2]; //year
					
				String timeHR = timeAll[0];
				String timeMIN = timeAll[1]; //minute
					
				//change data type	
				int idateDay =  Integer.parseInt(dateDay);
				int idateMonth = Integer.parseInt(dateMonth);
				int idateYear = Integer.parseInt(dateYear);
					
				int iTimeHR = Integer.parseInt(timeHR);
				// Next the 12-hour value becomes 0-23: 12 AM gives 0, 12 PM stays 12 and 3 PM
				// gives 15; any other suffix keeps the hour as written.
				int itimeMIN = Integer.parseInt(timeMIN);
					
				//PM to 24hr
				if(timeAMPM.equals("PM") && iTimeHR!=12)
					iTimeHR = iTimeHR+12;
				else if(timeAMPM.equals("AM") && iTimeHR==12)
					iTimeHR = 0;
					
				//set time for alarm
				Calendar c = Calendar.getInstance(); //Calendar initialization
				// Calendar months count from 0, so month 4 becomes 3 (April); the current time's
				// milliseconds stay, since only the seconds are zeroed.
				c.set(idateYear, idateMonth - 1, idateDay); //set year, month & day
				c.set(Calendar.HOUR_OF_DAY, iTimeHR); //set set hour & min
				c.set(Calendar.MINUTE, itimeMIN);
				c.set(Calendar.SECOND, 0);
					
				//Notification
				if(isSend)
				{
					//Set scheduled Alarm Timer For Notification.
					scheduleClient.setAlarmForNotification(c, AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN),d_title,d_detail);
					Toast.makeText(getApplicationContext(), "reminder setted", Toast.LENGTH_SHORT).show();
				}
				else
				{
					scheduleClient.cancelAlarmForNotification(c, AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN));
					Toast.makeText(getApplicationContext(), "reminder removed", Toast.LENGTH_SHORT).show();
				}
		}
		
		//Alarm ID Setup: month, day, hour and minute, two digits each, so no two of them share an id
		private int AlarmID(int idateMonth, int idateDay, int iTimeHR, int itimeMIN) 
		{
			// Worked example: month 4, day 7, 15:30 gives ((4*100+7)*100+15)*100+30 = 4071530; the
			// largest, month 12 day 31 23:59, is 12312359, well within int.
			return ((idateMonth*100 + idateDay)*100 + iTimeHR)*100 + itimeMIN;
	}

	@Override
	protected void onStop() 
	{
		// Unbinding pairs with the bind in onCreate; a screen restarted by refreshActivity binds
		// again in its own onCreate.
		if (scheduleClient != null)
			scheduleClient.doUnbindService();
	
		super.onStop();
	}
	
	///|||||||||||||||||||||||||||||||||○○○||||||||||○○○|||||///

		@SuppressWarnings("unchecked")
		public void htmlCallback(String url, String html, AjaxStatus status) //HTML Callback
		{
			// A match with the saved marker means the cached rows are current. A null html (no
			// response) never equals it, so that case also clears the cache and asks for the full
			// list.
			if(!memory.loadString(KEY_ACTIVITIES_UPDATE_CHECKING).equals(html))
			{
				//old data checking
				db.deleteAll();
				
				
				aq.ajax(getString(R.string.expo_handleURL)+
								"ActivitiesList.ashx?" +
								"ExhibitionIDN=1",JSONObject.class,this,"jsonCallback");
				
				// The emptied cache matches no marker until jsonCallback has stored the new list.
				updateChecking = html;
				memory.saveString(KEY_ACTIVITIES_UPDATE_CHECKING, "");
			}
			else 
			{
				//load last list to listview, from database
				LoadiDB();
			}
		}
		
		@SuppressWarnings("unchecked")
		public void jsonCallback(String url, JSONObject json, AjaxStatus status) //JSONObject Callback
		{
			if(json != null) //Check Internet Status
			{
				try {
					String jsonCategory ="ActivitiesList"; //Data
					ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
					
					for (int i=0;i<json.getJSONArray(jsonCategory).length(); i++) //Loop call the data
					{					
						HashMap<String, String> map = new HashMap<String, String>();
						
						// A key missing from an entry throws JSONException; rows already inserted
						// stay in the database and the marker is not saved.
						String lv_idn = json.getJSONArray(jsonCategory).getJSONObject(i).getString("IDN");
						String lv_description = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
						String lv_description2 = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
						String lv_title = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");
						String lv_startTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("StartTime");
						String lv_endTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("EndTime");
						String lv_ringTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("RingTime");
						String lv_forceRing = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ForceRing");
						
						map.put("lv_idn", lv_idn);
						map.put("lv_startTime", lv_startTime);
						map.put("lv_endTime", lv_endTime);
						// ForceRing is kept as the text "True" or "False", the only values
						// ReminderOnClick toggles; "True" entries get their alarm set below as
						// they are stored, with one toast each.
						map.put("lv_forceRing", lv_forceRing); //notification detection
						
						// In this pass lv_description shows only the start time, while LoadiDB
						// shows start and end time joined by a space.
						map.put("lv_description", lv_startTime);
						map.put("lv_description2", lv_description);
						
						map.put("lv_title", lv_title);
						
						map.put("lv_ringTime", lv_ringTime);
						
						//notification
						if(lv_forceRing.equals("True"))							
							NotificationAction(lv_ringTime, true, lv_title, "Start Time: "+lv_startTime+"\nEndTime: "+lv_endTime + "\n\nDescription: "+ lv_description2);
						
						//DB Insert
						db.insertData(
								lv_idn, 
								lv_title, 
								lv_description2, 
								lv_startTime, 
								lv_endTime, 
								lv_ringTime, 
								lv_forceRing);
						
						itemList.add(map);
					}
					
					//save new data
					memory.saveString(KEY_ACTIVITIES_UPDATE_CHECKING, updateChecking);
					
					//Insert data to adapter
					adapter = new AdapterActivities(
							this, 
							itemList, 
							scheduleClient,
							db
							);
					
					// The adapter set here is replaced almost at once, since refreshActivity
					// restarts the screen; the restarted screen finds a matching marker and builds
					// its rows in LoadiDB, the only path that gives rows an lv_id.
					lv.setAdapter(adapter);
					
					//refresh Activity to reload the list; a list that can't be read is asked for again at the next open
					refreshActivity();
				} 
				catch (JSONException e) {
					e.printStackTrace();
				} 
				catch (Exception e) { e.printStackTrace(); }
				
				//ProgressBar Off
				pb.setVisibility(View.GONE);
			}
		}
		///|||||||||||||||||||||||||||||||||○○○||||||||||○○○|||||///
		
		private void LoadiDB() 
		{
			//id grab from db
			List<String> db_id = db.selectAllData(0); //db id
			List<String> db_idn = db.selectAllData(1);
			List<String> db_name = db.selectAllData(2);
			List<String> db_description = db.selectAllData(3);
			List<String> db_startTime = db.selectAllData(4);
			List<String> db_endTime = db.selectAllData(5);
			List<String> db_ringTime = db.selectAllData(6);
			List<String> db_forceRing = db.selectAllData(7);
			
			//data insert to adapter
			ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
			
			// Rows are rebuilt by pairing the ith entry of each column list, counted by db_idn's
			// size, so all eight lists must be equally long and in the same order; an empty table
			// gives an empty list.
			for (int i=0; i<db_idn.toArray().length; i++) //Loop call the data
			{					
				HashMap<String, String> map = new HashMap<String, String>();
				
				map.put("lv_id", db_id.get(i));
				map.put("lv_idn", db_idn.get(i));
				map.put("lv_startTime", db_startTime.get(i));
				map.put("lv_endTime", db_endTime.get(i));
				map.put("lv_ringTime", db_ringTime.get(i));
				map.put("lv_forceRing", db_forceRing.get(i));
				
				map.put("lv_description", db_startTime.get(i) + " " + db_endTime.get(i)); //procress 2 into 1
				map.put("lv_description2", db_description.get(i));
				
				map.put("lv_title", db_name.get(i));
				
				itemList.add(map);
			}
			
			//Insert data to adapter
			adapter = new AdapterActivities(
					this, 
					itemList, 
					scheduleClient,
					db
					);
			
			lv.setAdapter(adapter);			
			pb.setVisibility(View.GONE); //ProgressBar Minimised
		}
		
		///|||||||||||||||||||||||||||||||||○○○||||||||||○○○|||||///
		
		private void refreshActivity() //also for update the listview
		{
			// The same Intent relaunches this class, so onCreate runs again: it binds a fresh
			// ScheduleClient and requests the marker again.
			startActivity(getIntent());
			finish();
			// Zero animations make the restart look like an in-place list update.
			overridePendingTransition(0, 0);
		}
		
	///|||||||||||||||||||||||||||||||||○○○||||||||||○○○|||||///

	//Universal Method//
	@Override
	public void onBackPressed() 
	{
		// With isLeftMenu false, back calls LeftMenuOn; with it true, the menu is closed and the
		// exit dialog shown.
		if(isLeftMenu)
		{
			LeftMenuOff();
			dialog_exitBox(this);
		}
		else
		{
			LeftMenuOn();
		}
	}
	
	@Override
	protected int getLayoutResourceId() { return R.layout.activity_listview; }
}
