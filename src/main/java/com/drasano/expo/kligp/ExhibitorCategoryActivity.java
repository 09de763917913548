/*
 * Exhibitor browsing screen with three lists: by category, by company name, and overseas.
 * showCategoryType makes one of them visible and highlights its tab. onStart requests all three
 * lists at once, and each callback parses its own JSON array into rows and sets the adapter of one
 * ListView, so the responses may arrive in any order. A row tap reads the row's hidden id text and
 * opens either the company list for a category or a company's detail screen; the search button
 * passes the typed keyword to the search screen.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorCategoryActivity extends ActivityMaster {
	/**
	 * Rows for lv_category and lv_op use the lv_category layout, and rows for lv_abc use
	 * lv_listview; every row has an lv_idn TextView that the click handlers read.
	 */
	ListView lv_category, lv_abc, lv_op;
	ImageView btn_category, btn_abc, btn_op; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		lv_category= (ListView) findViewById(R.id.lv_category);
		lv_abc= (ListView) findViewById(R.id.lv_abc);
		lv_op= (ListView) findViewById(R.id.lv_op);
		btn_category = (ImageView) findViewById(R.id.btn_category);
		btn_abc = (ImageView) findViewById(R.id.btn_abc);
		btn_op = (ImageView) findViewById(R.id.btn_op);
		
		aq.id(R.id.header_title).text("Company / Product Search");
		
		btn_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryType(1);
			}
		});
		
		btn_abc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryType(2);
			}
		});
		
		btn_op.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryType(3);
			}
		});
		
		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is taken from the text bound to the row's lv_idn view, not from position,
				// so it always matches whatever the adapter placed in that row.
				TextView tv_idn= (TextView) view.findViewById(R.id.lv_idn);
				Intent i = new Intent(ExhibitorCategoryActivity.this, ExhibitorCompanyActivity.class);
				Bundle b = new Bundle();
				b.putString("CategoryIDN", tv_idn.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
		
		lv_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows in this list are companies, so the detail screen is opened with CompanyIDN
				// instead of a category id.
				TextView tv_idn= (TextView) view.findViewById(R.id.lv_idn);
				Intent i = new Intent(ExhibitorCategoryActivity.this, ExhibitorDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("CompanyIDN", tv_idn.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
		
		lv_op.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Overseas rows carry category ids and open the same company list as lv_category
				// does.
				TextView tv_idn= (TextView) view.findViewById(R.id.lv_idn);
				Intent i = new Intent(ExhibitorCategoryActivity.this, ExhibitorCompanyActivity.class);
				Bundle b = new Bundle();
				b.putString("CategoryIDN", tv_idn.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
		
	}
	
	/**
	 * The keyword is passed exactly as typed, including when it is an empty string.
	 */
	public void btn_searchOnClick(View v){
		String keyword= aq.id(R.id.et_search).getText().toString();
		Intent i = new Intent(this, ExhibitorSearchActivity.class);
		Bundle b = new Bundle();
		b.putString("SearchKeyWord", keyword);
		i.putExtras(b);
		startActivityForResult(i, 0);
	}
	
	/**
	 * 1 shows the category list, 2 the alphabetical company list and 3 the overseas list; any
	 * other value changes nothing. After a valid call exactly one list is visible and only its tab
	 * shows the _on image.
	 */
	private void showCategoryType(int filterType) {
		switch (filterType) {
		case 1:
			lv_category.setVisibility(View.VISIBLE);
			lv_abc.setVisibility(View.GONE);
			lv_op.setVisibility(View.GONE);
			
			btn_category.setImageResource(R.drawable.tg_category_on);
			btn_abc.setImageResource(R.drawable.tg_abc_off);
			btn_op.setImageResource(R.drawable.tg_op_off);
			break;
		case 2:
			lv_category.setVisibility(View.GONE);
			lv_abc.setVisibility(View.VISIBLE);
			lv_op.setVisibility(View.GONE);
			
			btn_category.setImageResource(R.drawable.tg_category_off);
			btn_abc.setImageResource(R.drawable.tg_abc_on);
			btn_op.setImageResource(R.drawable.tg_op_off);
			break;
		case 3:
			lv_category.setVisibility(View.GONE);
			lv_abc.setVisibility(View.GONE);
			lv_op.setVisibility(View.VISIBLE);
			
			btn_category.setImageResource(R.drawable.tg_category_off);
			btn_abc.setImageResource(R.drawable.tg_abc_off);
			btn_op.setImageResource(R.drawable.tg_op_on);
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// aq.progress applies only to the next ajax call, so the progress bar tracks the category
		// request alone and the other two lists load without it.
		aq.progress(R.id.progressBar1)	//progressbar while waiting
		.ajax(getString(R.string.expo_handleURL)+"ExhibitorCategoryList.ashx", JSONObject.class, this, "jsonCallback");
		
		// This is the same endpoint the company screen uses, but without CategoryIDN, so the full
		// exhibitor list is returned.
		aq.ajax(getString(R.string.expo_handleURL)+"ExhibitorListByCategoryIDN.ashx?ExhibitionIDN=1", JSONObject.class, this, "json2Callback");
		
		aq.ajax(getString(R.string.expo_handleURL)+"ExhibitorOverseaList.ashx", JSONObject.class, this, "json3Callback");
		
	}
	
	/**
	 * Expects a Category array of objects with IDN and Name; for example, an element with IDN "5"
	 * and Name "Food" becomes one row titled Food with the category icon and hidden id 5.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status){
		Log.v("", "xxxxx list==>>"+url);
		Log.v("", "xxxxx list==>>"+json);
		// A failed request arrives as null json and leaves the list unchanged.
		if(json != null){
			String jsonCategory= "Category";
			try {
				ArrayList<HashMap<String, Object>> itemList= new ArrayList<HashMap<String, Object>>();	
				for(int i=0 ; i<json.getJSONArray(jsonCategory).length() ; i++){
					HashMap<String, Object> map= new HashMap<String, Object>();
					
					//Extract fields from the json object
					String IDN= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("IDN");
					String Name= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("Name");
					
					//add items to hashmap
					map.put("lv_idn", IDN);
					// SimpleAdapter binds an int value to the ImageView as a drawable resource id.
					map.put("lv_icon", R.drawable.ic_category);
					map.put("lv_title", Name);
					
					itemList.add(map);
				}
				
				// add items to listview
				SimpleAdapter adapter = new SimpleAdapter(
						this, 
						itemList, 
						R.layout.lv_category, 
						new String[]{"lv_idn", "lv_icon", "lv_title"}, 
						new int[]{R.id.lv_idn, R.id.lv_icon, R.id.lv_title}
				);
				// The adapter is set only after every element has parsed; a missing key throws
				// inside the loop, the exception is printed and the list keeps its previous
				// content.
				lv_category.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each Exhibitor element needs ExhibitorIDN, Name and Category, and Category becomes the row's
	 * second line.
	 */
	public void json2Callback(String url, JSONObject json, AjaxStatus status){
		Log.v("", "xxxxx --abc>>"+url);
		Log.v("", "xxxxx --abc"+json);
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
				lv_abc.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the same keys as jsonCallback; only the icon and the target list are different.
	 */
	public void json3Callback(String url, JSONObject json, AjaxStatus status){
		Log.v("", "xxxxx --oversea>>"+url);
		Log.v("", "xxxxx --oversea>>"+json);
		if(json != null){
			String jsonCategory= "Category";
			try {
				ArrayList<HashMap<String, Object>> itemList= new ArrayList<HashMap<String, Object>>();	
				for(int i=0 ; i<json.getJSONArray(jsonCategory).length() ; i++){
					HashMap<String, Object> map= new HashMap<String, Object>();
					
					//Extract fields from the json object
					String IDN= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("IDN");
					String Name= json
							.getJSONArray(jsonCategory)
							.getJSONObject(i)
							.getString("Name");
					
					//add items to hashmap
					map.put("lv_idn", IDN);
					map.put("lv_icon", R.drawable.ic_earth);
					map.put("lv_title", Name);
					
					itemList.add(map);
				}
				
				// add items to listview
				SimpleAdapter adapter = new SimpleAdapter(
						this, 
						itemList, 
						R.layout.lv_category, 
						new String[]{"lv_idn", "lv_icon", "lv_title"}, 
						new int[]{R.id.lv_idn, R.id.lv_icon, R.id.lv_title}
				);
				lv_op.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The first press opens the left menu; a press while the menu is open closes it and shows the
	 * exit dialog.
	 */
	@Override
	public void onBackPressed() {
		if(isLeftMenu){
			LeftMenuOff();
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibitorcategory;
	}
}
