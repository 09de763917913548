/*
 * Shows the booth floor plan. onStart asks the server for an image file name, and htmlCallback
 * builds the image URL from that name and passes it to the large-image loader for iv_cover. Back
 * toggles the left menu, and a press while the menu is open offers to close the app.
 */
package com.drasano.expo.kligp;

import android.os.Bundle;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

public class BoothLocationActivity extends ActivityMaster {
	ImageView iv_cover;
	ImageLoaderLarge imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		iv_cover= (ImageView) findViewById(R.id.img_cover);
		imageLoader = new ImageLoaderLarge(this, R.drawable.icon_loading);
		
		aq.id(R.id.header_title).text("Booth Location");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// AQuery calls htmlCallback by name, so that method must stay public with this signature.
		// The request is sent on each onStart, so returning to the screen fetches the name again.
		aq.ajax(getString(R.string.expo_handleURL)+"ExhibitionBoothLocationByIDN.ashx?exhibitionidn=1",
				String.class, this, "htmlCallback");
	}
	
	public void htmlCallback(String url, String html, AjaxStatus status){
		// A failed request gives no name, and no image is asked for.
		if(html != null) imageLoader.DisplayImage(getString(R.string.expo_imageURL)+"floorplan/b_"+html, iv_cover);
	}
	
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
		return R.layout.activity_boothlocation;
	}
}
