/*
 * Loads the exhibition's news list and opens a detail screen for the tapped item. onStart requests
 * NewsList.ashx, and jsonCallback builds rows from the "News" array. The image file name is bound
 * into each row's lv_idn view, so the click listener reads image name, title and description back
 * from the row's views and hands them over as extras. onBackPressed switches between the side menu
 * and an exit dialog.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends ActivityMaster {
	ListView lv;
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_listview;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lv = (ListView) findViewById(R.id.lv);
		
		aq.id(R.id.header_title).text("News For Exhibition");
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_idn = (TextView) view.findViewById(R.id.lv_idn);
				TextView tv_title = (TextView) view.findViewById(R.id.lv_title);
				TextView tv_desc = (TextView) view.findViewById(R.id.lv_desc);
				
				Intent i = new Intent(NewsActivity.this, NewsDetailActivity.class);
				Bundle b = new Bundle();
				// Here the lv_idn view holds the image file name, not an ID, because jsonCallback
				// binds ImageName to it.
				b.putString("NewsImageURL", tv_idn.getText().toString());
				b.putString("NewsTitle", tv_title.getText().toString());			
				b.putString("NewsDesc", tv_desc.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);	
			}			
		});
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so returning from a detail screen fetches and rebuilds the list
		// again.
		String strURL = getString(R.string.expo_handleURL)+"NewsList.ashx?ExhibitionIDN=1";
		aq.progress(R.id.progressBar1).ajax(strURL, JSONObject.class, this, "jsonCallback");
	}
	
	public void jsonCallback(String url, JSONObject json, AjaxStatus status){
		if(json != null){
			String jsonCategory = "News";
			try {	
				ArrayList<HashMap<String, Object>> itemList;
				HashMap<String, Object> map;
				itemList =  new ArrayList<HashMap<String,Object>>();
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {
					map = new HashMap<String, Object>();
					String ImageName = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ImageName");
					String Name = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");
					String Description = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
				
					// These keys pair by position with the view id array below. "ImageName" goes
					// to R.id.lv_idn, and the click listener depends on that.
					map.put("ImageName", ImageName);  
					map.put("lv_title", Name);
					map.put("lv_desc", Description);

					itemList.add(map);
				}
				
				SimpleAdapter adapter = new SimpleAdapter(this, 
					    								  itemList,
					    								  R.layout.lv_news,
					    								  new String[] {"ImageName", "lv_title", "lv_desc"},
					    								  new int[] {R.id.lv_idn, R.id.lv_title, R.id.lv_desc}
				    										);
				lv.setAdapter(adapter);

            } catch (JSONException e) {
                // Any parse failure skips the adapter update and leaves the previous list in
                // place.
                e.printStackTrace();
            }catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override 
	public void onBackPressed() {
		// super.onBackPressed is never called, so back does not close this screen by itself. Which
		// branch runs depends on isLeftMenu.
		if(isLeftMenu){
			LeftMenuOff();
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}
}
