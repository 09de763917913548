/*
 * Shows upcoming-event images in a Gallery with left and right arrow buttons. Each onStart
 * requests the event list as JSON through aq. jsonCallback turns each entry's ImageName into an
 * image URL, installs a new adapter and refreshes the arrows. The arrow handlers and arrowStatus
 * share imageArrayLength and the selected position, so they do nothing useful until a response
 * arrives.
 */
package com.drasano.expo.kligp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.kligp.util.UI_TouchImageView;
import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingEventActivity extends ActivityMaster {
	GalleryImageAdapter adapter;
	String[] array_image; 
	ImageLoaderLarge imageLoader;
	/**
	 * Count of loaded images. It stays 0 until the first successful response, which keeps
	 * btn_rightOnClick from moving and arrowStatus from acting.
	 */
	int imageArrayLength;
	Gallery gallery;	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		gallery = (Gallery) findViewById(R.id.gallery1); 
		imageLoader = new ImageLoaderLarge(this , R.drawable.icon_loading);
	}
	
	
	@Override
	protected void onStart() { 
		super.onStart();	
		 
		// This runs on every start, so returning to the screen fetches the list again and replaces
		// the adapter.
		aq.ajax(getString(R.string.expo_handleURL)+"UpComingEventList.ashx?ExhibitionIDN=1", JSONObject.class, this, "jsonCallback");
	}
	
	public void btn_leftOnClick(View v){
		if (gallery.getSelectedItemPosition() > 0){
			gallery.setSelection(gallery.getSelectedItemPosition()-1, true);
			arrowStatus();
		} 
	} 
	
	
	public void btn_rightOnClick(View v){
		if (gallery.getSelectedItemPosition() < imageArrayLength-1){
			gallery.setSelection(gallery.getSelectedItemPosition()+1, true); 
			arrowStatus();
		} 
	}
	
	// Hides the arrow that would move past either end of the gallery.
	private void arrowStatus() { 
		// With zero or one image the arrows are left as they are. For example, with three images,
		// position 0 hides the left arrow, position 2 hides the right one, and position 1 shows
		// both.
		if (imageArrayLength>1){
			if (gallery.getSelectedItemPosition() == 0){
				aq.id(R.id.btn_lefta).gone();
				aq.id(R.id.btn_righta).visible();
			}else if (gallery.getSelectedItemPosition() == imageArrayLength-1){
				aq.id(R.id.btn_lefta).visible();
				aq.id(R.id.btn_righta).gone();
			}else if (gallery.getSelectedItemPosition() >= 0 && gallery.getSelectedItemPosition() <= (imageArrayLength-1)  ){
				aq.id(R.id.btn_lefta).visible();
				aq.id(R.id.btn_righta).visible();
			}else{
				aq.id(R.id.btn_lefta).gone();
				aq.id(R.id.btn_righta).gone();
			}
		}
		
	}	
	

	
	public void jsonCallback(String url, JSONObject json, AjaxStatus status){
		
		// A null json means the request failed, and the gallery keeps whatever adapter it had.
		if(json != null){
			try { 
				String jsonCategory = "UpComingEvent";
			 				
				 array_image = new String[json.getJSONArray(jsonCategory).length()];
				 
				 for (int i = 0; i< json.getJSONArray(jsonCategory).length(); i++){
					 array_image[i] = getString(R.string.expo_imageURL) + "UpComingEvent/b_" + 
							 json.getJSONArray(jsonCategory).getJSONObject(i).getString("ImageName");
				 }
				 
				 // This is set only after every URL is built, so a parse failure leaves the
				 // previous count and adapter in place.
				 imageArrayLength = json.getJSONArray(jsonCategory).length();
			adapter = new GalleryImageAdapter(array_image);
			gallery.setAdapter(adapter); 
			
			arrowStatus();
		} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		} 
	}


	private class GalleryImageAdapter extends BaseAdapter {

		private String[] images;

		GalleryImageAdapter(String[] images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.length;
		}


		
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			if (convertView == null) {
				// The layout is inflated only when no recycled view is passed in; a reused view
				// keeps its layout and only gets a new image loaded.
				convertView = getLayoutInflater().inflate(R.layout.item_photogallery, null);
			} 
			
			UI_TouchImageView imageView = (UI_TouchImageView) convertView.findViewById(R.id.image);
			
			imageLoader.DisplayImage(images[position], imageView);
	
				
			return convertView; 
		}

	}
	
	
	
	
	@Override
	public void onBackPressed() {
		// When isLeftMenu is set, the exit dialog is shown; otherwise the back press calls
		// LeftMenuOn instead of leaving.
		if(isLeftMenu){
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_upcomingevent;
	}
	
}
