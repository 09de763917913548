/*
 * Lists the exhibition's activities from the server and opens a detail screen for the tapped row.
 * onCreate requests the JSON list, and AQuery calls jsonCallback by name. jsonCallback turns each
 * entry into a map and binds it to the row layout through a SimpleAdapter. A row tap reads the
 * texts back out of that row's views and hands them to ActivitiesDetailActivity as extras, so the
 * row views are the only carrier of each item's data.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Activities2Activity extends ActivityMaster 
{
	ImageLoaderLarge imageLoader;
	ListView lv;
	ProgressBar pb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); //Go to parent class ActivityMaster
		
		//Variable Assign
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (ListView) findViewById(R.id.lv);
		imageLoader = new ImageLoaderLarge(this, R.drawable.icon_loading);
		
		//update UI
		aq.id(R.id.header_title).text("Activities");
		
		// AQuery finds the callback by the name "jsonCallback" on this object, so renaming that
		// method or making it non-public stops the list from loading.
		aq.ajax(getString(R.string.expo_handleURL)+
						"ActivitiesList.ashx?" +
						"ExhibitionIDN=1",JSONObject.class,this,"jsonCallback");
				
				//ListView Event Listener
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					// lv_description2 holds the entry's Image field, not a description, so the
					// detail screen receives an image file name under ActivitiesImageURL.
					TextView lv_description2  = (TextView) view.findViewById(R.id.lv_description2);
					TextView tv_title  = (TextView) view.findViewById(R.id.lv_title);
					TextView tv_desc  = (TextView) view.findViewById(R.id.lv_desc);
					
					Intent i = new Intent(Activities2Activity.this,ActivitiesDetailActivity.class);
					Bundle b = new Bundle();
					b.putString("ActivitiesImageURL", lv_description2.getText().toString());
					b.putString("ActivitiesTitle", tv_title.getText().toString());
					b.putString("ActivitiesDesc", tv_desc.getText().toString());
					i.putExtras(b);
					startActivityForResult(i, 0);
				}

		});
	}

	@SuppressWarnings("unchecked")
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) //JSONObject Callback
	{
		// A null json leaves the progress bar showing and the list empty.
		if(json != null) //Check Internet Status
		{
			try {
				String jsonCategory ="ActivitiesList"; //Data
				ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
				
				// A key missing from any entry throws JSONException, so no adapter is set; the
				// progress bar is still hidden after the try.
				for (int i=0;i<json.getJSONArray(jsonCategory).length(); i++) //Loop call the data
				{					
					HashMap<String, Object> map = new HashMap<String, Object>();
					String lv_idn = json.getJSONArray(jsonCategory).getJSONObject(i).getString("IDN");
					String lv_description = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
					String lv_title = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");
					String lv_image = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Image");
					String lv_startTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("StartTime");
					
					map.put("lv_idn", lv_idn);
					map.put("lv_startTime", lv_startTime);
					map.put("lv_description", lv_description);
					// The image name is stored under lv_description2 so the click handler can read
					// it back from the row's R.id.lv_description2 view.
					map.put("lv_description2", lv_image);
					map.put("lv_title", lv_title);
					
					itemList.add(map);
				}
				
				//Insert data to adapter
				SimpleAdapter adapter = new SimpleAdapter(
						this,
						itemList, //List 
						R.layout.lv_activities, //Layout 
						new String[] {"lv_idn", "lv_title", "lv_description",  "lv_description2", "lv_startTime"}, //List item list
						new int[] { R.id.lv_idn, R.id.lv_title, R.id.lv_desc, R.id.lv_description2, R.id.lv_startTime }); //R.id
				// Keys and view ids pair by position: lv_title goes to R.id.lv_title,
				// lv_description to R.id.lv_desc, lv_description2 to R.id.lv_description2, and so
				// on.
				lv.setAdapter(adapter);
			} 
			catch (JSONException e) {
				e.printStackTrace();
			} 
			catch (Exception e) { e.printStackTrace(); }
			
			//ProgressBar Off
			pb.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected int getLayoutResourceId() { return R.layout.activity_listview; }

	@Override
	public void onBackPressed() 
	{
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
}
