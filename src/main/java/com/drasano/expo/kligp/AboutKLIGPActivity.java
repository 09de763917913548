package com.drasano.expo.kligp;

import android.os.Bundle;

/**
 * Shows the fair's text under a back header.
 */
public class AboutKLIGPActivity extends ActivityMaster {

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_about_kligp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same title as AboutMGPAActivity; the two screens differ only in their layout.
		aq.id(R.id.header_title).text("About Us");
	}
}
