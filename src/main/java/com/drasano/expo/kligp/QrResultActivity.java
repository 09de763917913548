/*
 * Shows the fields of one scanned QR code and records the scan in the history once. The result
 * text arrives as the "QrResult" extra, and onStart parses it with Obj_EncodeQrCode. It lists each
 * title with its upper-cased value, skipping fields that start with ANSWER, ROLES or IDN. It then
 * inserts a DB_History row stamped by getDateTime, but only when isHistory is still false.
 */
package com.drasano.expo.kligp;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drasano.expo.kligp.qr.DB_History;
import com.drasano.expo.kligp.util.Obj_EncodeQrCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class QrResultActivity extends ActivityMaster {	
	DB_History db_h;
	Obj_EncodeQrCode qrCode;
	
	ListView lv;
	ImageButton lv_btn_footer;
	
	Calendar calendar ;
	SimpleDateFormat sdf ;
	
	String QrResult;
	String QrResultTitle;
	
	boolean isHistory, isFavourites;
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_qrresult;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		lv = (ListView) findViewById(R.id.lv);
		
		db_h = new DB_History(this);
		qrCode = new Obj_EncodeQrCode(this);
		
		aq.id(R.id.header_title).text("QR Code");
	
		Bundle b = getIntent().getExtras();
		
		// A missing extra leaves isHistory true, so a caller must pass false explicitly to have
		// the scan saved.
		isHistory = b.getBoolean("isHistory", true);
		isFavourites = b.getBoolean("isFavourites", false);
		QrResult = b.getString("QrResult");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		List<String> list_RESULT = db_h.selectAllData(2);
		// A match with any stored result marks the scan as history, so scanning the same code
		// again adds no duplicate row.
		for (int i = 0; i < list_RESULT.toArray().length; i++) {
			if(QrResult.equals(list_RESULT.get(i).toString())) isHistory = true;
		}
		
		qrCode.encodingQrCode(QrResult);
		
		ArrayList<HashMap<String, Object>> listItem;
		HashMap<String, Object> map;
		
		listItem = new ArrayList<HashMap<String, Object>>();
		
		// Skip internal fields; list the rest
		for (int i = 0; i < qrCode.getEncodeTitle().length; i++) {
			map = new HashMap<String, Object>();
			
			// The empty branches drop these fields; only the final else adds a row.
			if(qrCode.getEncodeTitleFilter(qrCode.getEncodeTitle())[i].startsWith("ANSWER"));
			else if (qrCode.getEncodeTitleFilter(qrCode.getEncodeTitle())[i].startsWith("ROLES")) ;
			else if(qrCode.getEncodeTitleFilter(qrCode.getEncodeTitle())[i].startsWith("IDN"));
			else{
				map.put("title", qrCode.getEncodeTitleFilter(qrCode.getEncodeTitle())[i]);
				map.put("info", qrCode.getEncodeContent()[i].toUpperCase());
				
				listItem.add(map);		
		    }
		}
		
		// The first content field becomes the title of the history entry.
		QrResultTitle = qrCode.getEncodeContent()[0];
		
		if (!isHistory) db_h.insertData(getDateTime(), QrResult, QrResultTitle);
		
		SimpleAdapter listItemAdapter;
		listItemAdapter = new SimpleAdapter(this,
				  							listItem,
				  							R.layout.lv_qrresult,
				  							new String[]{"title", "info"},
				  							new int[]{R.id.lv_title, R.id.lv_desc}
        								   );
		lv.setAdapter(listItemAdapter);
	}
	
	public String getDateTime(){
		calendar = Calendar.getInstance();
		// Puts the time first, then day, month and year; this is the string stored as the history
		// entry's date.
		sdf = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy");
		String dateTime = sdf.format(calendar.getTime());
		return dateTime;
	}	
}
