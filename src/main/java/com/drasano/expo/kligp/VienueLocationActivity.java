package com.drasano.expo.kligp;

import android.os.Bundle;

/**
 * The venue's name, contact, address and website, as the layout gives them.
 */
public class VienueLocationActivity extends ActivityMaster {

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_venuelocation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq.id(R.id.header_title).text("Venue Location");
	}

	@Override
	public void onBackPressed() {
		// As on the QR pass screen, back never calls super: it either calls LeftMenuOn or calls
		// LeftMenuOff and dialog_exitBox.
		if(isLeftMenu){
			LeftMenuOff();
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}
}
