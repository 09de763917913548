/*
 * Lists previously scanned QR codes from DB_History, opens a result screen on tap, and deletes an
 * entry after a confirmed long press. setupListView rebuilds the shared itemList from the database
 * on every start and after each delete. This keeps the positions the listeners receive in step
 * with itemList, so they can index straight into it to find the row's "idn".
 */
package com.drasano.expo.kligp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.expo.kligp.qr.DB_History;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QrHistoryActivity extends ActivityMaster {
	DB_History db_h;
	ListView lv;
	
	ArrayList<HashMap<String, Object>> itemList;
	HashMap<String, Object> map;
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_qrhistory;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db_h = new DB_History(this);
		lv = (ListView) findViewById(R.id.lv);
		itemList = new ArrayList<HashMap<String,Object>>();
		
		aq.id(R.id.header_title).text("View Scanned History");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				TextView lv_result = (TextView) view.findViewById(R.id.lv_result);
								
				Intent i = new Intent(QrHistoryActivity.this, QrResultActivity.class);
				Bundle b = new Bundle();
				// Only "QrResult" is passed, so in QrResultActivity isHistory defaults to true and
				// no new history row is stored.
				b.putString("QrResult", lv_result.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}			
		});
		
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(QrHistoryActivity.this);							

				builder.setMessage("Delete this?");
				
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position comes from the list as it was shown. It matches itemList
						// because setupListView refills both together.
						String idn = itemList.get(position).get("idn").toString();
						db_h.deleteData(idn);
						setupListView();
					}
				});
				
				builder.setNegativeButton("No", null);
				builder.show();
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}			
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		setupListView();
	}
	
	public void setupListView(){
		// The four column lists are read with the same index, so they must hold one entry per row
		// in the same order. list_id sets the number of rows.
		List<String> list_id = db_h.selectAllData(0);
		List<String> list_DATETIME = db_h.selectAllData(1);
		List<String> list_RESULT = db_h.selectAllData(2);
		List<String> list_TITLE = db_h.selectAllData(3);
		
		// Cleared rather than replaced, because the long-press dialog reads itemList by position.
		itemList.clear();
		for (int i = 0; i < list_id.toArray().length; i++) {			
			map = new HashMap<String, Object>();
			map.put("idn", list_id.get(i).toString());
			map.put("icon", R.drawable.ic_human);
			map.put("title", list_TITLE.get(i).toString());
			map.put("date", list_DATETIME.get(i).toString());
			map.put("result", list_RESULT.get(i).toString());
			
			itemList.add(map);
		}
		// "idn" binds to R.id.lv_idn and "result" to R.id.lv_result, which is the view the click
		// listener reads back.
		SimpleAdapter adapter = new SimpleAdapter(this,
												  itemList,
												  R.layout.lv_listview,
												  new String[]{"idn", "icon", "title", "date", "result"},
												  new int[]{R.id.lv_idn, R.id.lv_icon, R.id.lv_title, R.id.lv_desc, R.id.lv_result}
												  );

		lv.setAdapter(adapter);
	}
	
	@Override 
	public void onBackPressed() {
		// Back never finishes the screen directly; what happens depends on isLeftMenu.
		if(isLeftMenu){
			LeftMenuOff();
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}
	
}
