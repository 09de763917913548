/*
 * Welcome screen that sets the header title and, on creation, asks MarketService at level 1 to
 * check the app version; onStart adds nothing beyond the parent's.
 */
package com.drasano.expo.kligp;

import android.os.Bundle;
import android.util.Log;

import com.androidquery.service.MarketService;
import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

public class WelcomeActivity extends ActivityMaster { 
	ImageLoaderLarge imageLoader;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoaderLarge(this , R.drawable.pg_welcome);
		aq.id(R.id.header_title).text("Welcome");
		
        
        MarketService ms = new MarketService(this);
        ms.level(1).checkVersion();
        
        Log.v("","ssss==>>"+ms);
	} 
	
	
	@Override
	protected void onStart() { 
		super.onStart();		
	}
  
	
	@Override
	public void onBackPressed() {
		// When isLeftMenu is set, LeftMenuOff runs before the exit dialog appears; otherwise the
		// back press calls LeftMenuOn.
		if(isLeftMenu){
			LeftMenuOff();
			
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
		
		
	}
	
	 
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_welcome;
	}
}
