/*
 * Lists the exhibitors in one category. onCreate reads CategoryIDN from the launching intent,
 * onStart requests that category's exhibitors with the id as a query parameter, and jsonCallback
 * turns the Exhibitor array into rows. Tapping a row opens the company detail screen with the
 * row's ExhibitorIDN passed as CompanyIDN. Back is not overridden here, so it closes this screen
 * and returns to the caller.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ExhibitorCompanyActivity extends ActivityMaster {
	ListView lv;
	String categoryIDN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		lv= (ListView) findViewById(R.id.lv);
		
		Bundle b= getIntent().getExtras();
		// The value is appended to the request URL unchanged, so it must already be valid inside a
		// query string.
		categoryIDN= b.getString("CategoryIDN");
		
		aq.id(R.id.header_title).text("Company");
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_idn= (TextView) view.findViewById(R.id.lv_idn);
				Intent i = new Intent(ExhibitorCompanyActivity.this, ExhibitorDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("CompanyIDN", tv_idn.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// This runs on each onStart, so the list reloads whenever the screen comes back into view,
		// and the progress bar tracks this request.
		aq.progress(R.id.progressBar1)	//progressbar while waiting
		.ajax(getString(R.string.expo_handleURL)
				+"ExhibitorListByCategoryIDN.ashx?ExhibitionIDN=1&CategoryIDN="
				+categoryIDN, JSONObject.class, this, "jsonCallback");
	}
	
	public void jsonCallback(String url, JSONObject json, AjaxStatus status){
		Log.v("", "xxxxx==>>"+url);
		Log.v("", "xxxxx==>>"+json);
		// Null json from a failed request leaves the list empty; a missing key in any element
		// stops the parse before setAdapter, so no rows appear.
		if(json != null){
			String jsonCategory= "Exhibitor";
			try {
				ArrayList<HashMap<String, Object>> itemList= new ArrayList<HashMap<String, Object>>();	
				for(int i=0 ; i<json.getJSONArray(jsonCategory).length() ; i++){
					HashMap<String, Object> map= new HashMap<String, Object>();
					
					//Extract fields from the json object
					String IDN= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("ExhibitorIDN");
					String Name= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("Name");
					String Category= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("Category");
					
					//add items to hashmap
					map.put("lv_idn", IDN);
					map.put("lv_icon", R.drawable.ic_company);
					map.put("lv_title", Name);
					// Category fills the second line of each row through the lv_listview layout.
					map.put("lv_desc", Category);
					
					itemList.add(map);
				}
				
				// add items to listview
				SimpleAdapter adapter = new SimpleAdapter(
						this, 
						itemList, 
						R.layout.lv_listview, 
						new String[]{"lv_idn", "lv_icon", "lv_title", "lv_desc"}, 
						new int[]{R.id.lv_idn, R.id.lv_icon, R.id.lv_title, R.id.lv_desc}
				);
				lv.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected int getLayoutResourceId() {
		// This layout must contain lv, header_title and progressBar1, which this class looks up by
		// id.
		return R.layout.activity_listviewback;
	}

}
