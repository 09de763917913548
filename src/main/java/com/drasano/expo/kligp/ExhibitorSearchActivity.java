/*
 * Searches exhibitors by keyword and lists them, opening a detail screen for the tapped one.
 * onCreate reads the starting keyword from the "SearchKeyWord" extra, onStart sends it to the
 * ExhibitorListByKeyword handler, and btn_searchOnClick sends a newly typed keyword the same way.
 * Both requests name jsonCallback as the reply handler, which turns the "Exhibitor" array into
 * list rows. Each row's exhibitor IDN is stored in its lv_idn view, so the click listener can read
 * it back and pass it on as "CompanyIDN".
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.net.Uri;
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

public class ExhibitorSearchActivity extends ActivityMaster {
	ListView lv;
	
	/**
	 * Set once from the launching intent. onStart reuses it on every start, so returning from a
	 * detail screen reruns the original search rather than the last typed one.
	 */
	String SearchKeyWord;
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_search;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		lv = (ListView) findViewById(R.id.lv);
	
		Bundle b = getIntent().getExtras();
		SearchKeyWord = b.getString("SearchKeyWord");
		
		aq.id(R.id.header_title).text("Search");
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_idn = (TextView) view.findViewById(R.id.lv_idn);
				Intent i = new Intent(ExhibitorSearchActivity.this, ExhibitorDetailActivity.class);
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
		
		// Uri.encode escapes the keyword for the query string, so "solar panel" becomes
		// "solar%20panel".
		String strURL = getString(R.string.expo_handleURL)+"ExhibitorListByKeyword.ashx?exhibitionidn=1&Keyword="+Uri.encode(SearchKeyWord);
		aq.progress(R.id.progressBar1).ajax(strURL, JSONObject.class, this, "jsonCallback");
	}
	
		
	public void btn_searchOnClick(View v){
		String keyword = ((TextView)aq.id(R.id.et_search).getView()).getText().toString();
		
		// An empty field sends nothing. Clearing the adapter first empties the old results while
		// the new request is in flight.
		if (!keyword.isEmpty()) {
				aq.id(R.id.et_search).text("");
				lv.setAdapter(null);
				
				String strURL = getString(R.string.expo_handleURL)+"ExhibitorListByKeyword.ashx?exhibitionidn=1&Keyword="+Uri.encode(keyword);
				aq.progress(R.id.progressBar1).ajax(strURL, JSONObject.class, this, "jsonCallback");
		}
	}
	
	/**
	 * Both requests refer to this method by its name as a string, so renaming it means changing
	 * both strings. A null json leaves the list as it was.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status){
		if(json != null){
			String jsonCategory = "Exhibitor";
			try {	
					ArrayList<HashMap<String, Object>> itemList;
					HashMap<String, Object> map;
					itemList = new ArrayList<HashMap<String,Object>>();
					for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {
					  map = new HashMap<String, Object>();
				      
					  //getting data
					  String IDN = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ExhibitorIDN");
					  String Name = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");
					  String Category = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Category");

					  //putting data into hashmap
					  map.put("lv_idn", IDN);
					  map.put("lv_icon", R.drawable.ic_company);
					  map.put("lv_title", Name);
					  map.put("lv_desc", Category);
					  
					  itemList.add(map);
					}
					// The key array and the view id array pair up by position. lv_idn must stay
					// bound to R.id.lv_idn because the click listener reads the IDN from that
					// view.
					SimpleAdapter adapter = new SimpleAdapter(this, 
				    		  									  itemList,
				    		  									  R.layout.lv_listview,
				    		  									  new String[] {"lv_idn", "lv_icon", "lv_title", "lv_desc"},
				    		  									  new int[] {R.id.lv_idn, R.id.lv_icon, R.id.lv_title, R.id.lv_desc}
				    												  );
					
					lv.setAdapter(adapter);
			
			} catch (JSONException e) {
				// The adapter is set only after every row parses, so one record missing
				// ExhibitorIDN, Name or Category leaves the whole list unchanged.
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
