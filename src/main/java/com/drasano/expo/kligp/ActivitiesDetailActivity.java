/*
 * Shows one activity's title, description and image from the extras that Activities2Activity puts
 * in the Intent, and opens the image full-screen in a popup when it is tapped. Each text or image
 * is applied only when its extra is non-empty, and the layout's defaults stay otherwise.
 */
package com.drasano.expo.kligp;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

public class ActivitiesDetailActivity extends ActivityMaster
{
	ImageView iv_news;
	TextView tv_title, tv_desc;
	
	//Data
		ImageLoaderLarge imageLoader;
		
		String activitiesImageURL, activitiesTitle, activitiesDesc;
		
	@Override
	protected int getLayoutResourceId() { return R.layout.activity_newsdetail; }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); //Go to parent class ActivityMaster
		
		Bundle b = getIntent().getExtras(); //passing Method (getIntent)
		
		//Initial
				imageLoader = new ImageLoaderLarge(this, R.drawable.icon_loading);
				iv_news = (ImageView) findViewById(R.id.iv_news);
				tv_title = (TextView) findViewById(R.id.tv_title);
				tv_desc = (TextView) findViewById(R.id.tv_desc);
				
				// A missing key returns null, and the isEmpty checks below would then throw, so
				// callers must supply all three keys.
				activitiesImageURL = b.getString("ActivitiesImageURL");
				activitiesTitle = b.getString("ActivitiesTitle");
				activitiesDesc = b.getString("ActivitiesDesc");
				
				//update UI
				aq.id(R.id.header_title).text("Activities Detail");
				
				if(!activitiesTitle.isEmpty()) //Can be empty
				{
					tv_title.setText(activitiesTitle);
				}
				
				if(!activitiesDesc.isEmpty()) //Can be empty
				{
					tv_desc.setText(activitiesDesc);
				}
				
				if(!activitiesImageURL.isEmpty()) //Can be empty
				{
					// The extra is a file name under the server's Event/ image folder, joined to
					// expo_imageURL.
					imageLoader.DisplayImage(getString(R.string.expo_imageURL) + "Event/" +  activitiesImageURL, iv_news);
				}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart(); 
	}
	
	
	public void btn_newsImageOnClick(View v)
		{
			// With no image name the tap does nothing.
			if(!activitiesImageURL.isEmpty())
			{
				popupPhoto(getString(R.string.expo_imageURL) + "Event/" + activitiesImageURL);
			}
		}
		
		//Popup Photo Gallery Method
		private void popupPhoto(String imgURL) {
			View popupView;
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.item_photogallery, null);
			
			// Full-screen and focusable, so the popup takes key and touch input until it is
			// dismissed.
			final PopupWindow popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			final ImageView image = (ImageView) popupView.findViewById(R.id.image);
			
			// Semi-transparent black behind the image, with 0x90 as the alpha.
			popupView.setBackgroundColor(0x90000000);
			
			imageLoader.DisplayImage(imgURL, image);
			
			// PopupWindow reacts to back and outside touches only when it has a background, so an
			// empty BitmapDrawable is set.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setAnimationStyle(R.style.PopuoAnimation);
			popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

			//click the really close it. anywhere on the screen.
			popupView.setOnClickListener(new View.OnClickListener() {
				// The popup view fills the screen, so a tap anywhere closes it.
				public void onClick(View v) {
					popup.dismiss();
				}
			});
		}
}
