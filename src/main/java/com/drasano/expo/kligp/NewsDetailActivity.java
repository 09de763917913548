/*
 * Shows one news item from the "NewsTitle", "NewsDesc" and "NewsImageURL" extras passed by the
 * news list. The image file name is joined to the expo_imageURL string with a "News/" folder and
 * loaded into the page. Tapping the image opens the same URL in a full-screen popup, which closes
 * on any tap.
 */
package com.drasano.expo.kligp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

public class NewsDetailActivity extends ActivityMaster {
	ImageLoaderLarge imageLoader;
	
	ImageView iv_news;
	TextView tv_title, tv_desc;
	
	String newsImageURL, newsDesc, newsTitle; 
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_newsdetail;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle b = getIntent().getExtras();
		
		imageLoader = new ImageLoaderLarge(this, R.drawable.icon_loading);
		
		iv_news = (ImageView) findViewById(R.id.iv_news);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		
		newsImageURL = b.getString("NewsImageURL");
		newsTitle = b.getString("NewsTitle");
		newsDesc = b.getString("NewsDesc");
		
		aq.id(R.id.header_title).text("News Detail");
		
		// Empty values keep the layout's default text or image instead of overwriting it.
		if(!newsTitle.isEmpty()) tv_title.setText(newsTitle);
		if(!newsDesc.isEmpty()) tv_desc.setText(newsDesc);
		if(!newsImageURL.isEmpty()) imageLoader.DisplayImage(getString(R.string.expo_imageURL)+"News/"+newsImageURL, iv_news);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void btn_newsImageOnClick(View v){
		if(!newsImageURL.isEmpty()) popupPhoto(getString(R.string.expo_imageURL)+"News/"+newsImageURL);
	}
	
	private void popupPhoto(String imgURL) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.item_photogallery, null);
		// The final true makes the popup focusable, so it receives key events.
		final PopupWindow popup = new PopupWindow(popupView,
												  LayoutParams.MATCH_PARENT,
												  LayoutParams.MATCH_PARENT,
												  true);
		
		ImageView image = (ImageView) popupView.findViewById(R.id.image);
		// Translucent black, so the page shows dimmed behind the photo.
		popupView.setBackgroundColor(0x90000000);
		imageLoader.DisplayImage(imgURL, image);

		// A background drawable is set so that the popup can handle outside touches and back
		// presses.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopuoAnimation);
		popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

		// A tap anywhere on the overlay, the photo included, closes it.
		popupView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
	}
}
