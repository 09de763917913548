/*
 * Shows the about screen, whose two button handlers each start another about page. A back press
 * opens the left menu when it is closed; when it is open, the menu is closed and the exit dialog
 * is shown.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class AboutusActivity extends ActivityMaster 
{
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_aboutus;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void onStart() 
	{
        super.onStart();  
    }
	
		public void btn_MGPAOnClick(View v)
		{
			Intent i = new Intent(this,AboutMGPAActivity.class);
			startActivity(i);
		}
	
	public void btn_KLIGPOnClick(View v)
	{
		Intent i = new Intent(this,AboutKLIGPActivity.class);
		startActivity(i);
	}
	
	//Universal Method//
	@Override
	 public void onBackPressed() //Back Button Event
	 {
		if (isLeftMenu) {				
			LeftMenuOff();
			dialog_exitBox(this);
		} else {
			LeftMenuOn();
		}
	 }
}
