/*
 * Shows one exhibitor's profile screen. onCreate reads the CompanyIDN extra and wires twelve
 * thumbnail slots, onStart requests the exhibitor's details as JSON, and jsonCallback fills the
 * title, booth text and contact fields and shows each usable image. The file names of the shown
 * images go, in slot order, into list, which popupGallery and GuidePageAdapter read to build a
 * swipeable full-size gallery whose indicator dots onPageSelected keeps in step. The button
 * handlers read the fields jsonCallback stored, so they depend on a response having been parsed.
 * popupWindow holds the open gallery so that both its close button and onBackPressed can dismiss
 * it.
 */
package com.drasano.expo.kligp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract.Intents;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.kligp.util.UI_ClickAbleImageView;
import com.drasano.expo.kligp.util.UI_TouchImageView;
import com.drasano.expo.kligp.util.imageloader.ImageLoaderLarge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorDetailActivity extends ActivityMaster
implements ViewPager.OnPageChangeListener{

	/**
	 * Exhibitor id taken from the CompanyIDN extra and sent as ExhibitorIDN in every onStart
	 * request.
	 */
	String 	companyIDN;
	/**
	 * Shared by the thumbnails in jsonCallback and by the full-size pages in GuidePageAdapter.
	 */
	ImageLoaderLarge 	imageLoader; 

	private ViewPager viewPager;
	private LinearLayout linearLayout;
	/**
	 * One inflated page per entry of list, rebuilt by every popupGallery call and indexed by page
	 * position in GuidePageAdapter.
	 */
	private ArrayList<View> pageViews;
	/**
	 * File names that passed the jsonCallback filter, in slot order. Positions in list are gallery
	 * page positions, not slot numbers.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * The gallery popup, or null once its close button or a back press has dismissed it;
	 * onBackPressed checks this before leaving the activity.
	 */
	PopupWindow popupWindow;

	/**
	 * Raw Img01 to Img12 values from the response; popupGallery maps a slot number back to its
	 * file name through these.
	 */
	String 	img01,
	img02,
	img03,
	img04,
	img05,
	img06,
	img07,
	img08,
	img09,
	img10,
	img11,
	img12;

	/**
	 * Filled by jsonCallback and read by the button handlers; they stay null until the first
	 * response has been parsed.
	 */
	String	j_Name,
	j_Email,
	j_Website,
	j_ContactPhone,
	j_Latitude,
	j_Longitude,
	j_ExhibitionLocation,
	j_HallMapImage;

	TextView tv_title, tv_booth;

	ImageView iv_img01, iv_img02, iv_img03, iv_img04, iv_img05, iv_img06, iv_img07, iv_img08, iv_img09, iv_img10, iv_img11, iv_img12;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent is expected to carry the CompanyIDN string read below.
		Bundle b = getIntent().getExtras();

		imageLoader = new ImageLoaderLarge(this, R.drawable.ic_photo);

		iv_img01 = (ImageView) findViewById(R.id.iv_img01);
		iv_img02 = (ImageView) findViewById(R.id.iv_img02);
		iv_img03 = (ImageView) findViewById(R.id.iv_img03);
		iv_img04 = (ImageView) findViewById(R.id.iv_img04);
		iv_img05 = (ImageView) findViewById(R.id.iv_img05);
		iv_img06 = (ImageView) findViewById(R.id.iv_img06);
		iv_img07 = (ImageView) findViewById(R.id.iv_img07);
		iv_img08 = (ImageView) findViewById(R.id.iv_img08);
		iv_img09 = (ImageView) findViewById(R.id.iv_img09);
		iv_img10 = (ImageView) findViewById(R.id.iv_img10);
		iv_img11 = (ImageView) findViewById(R.id.iv_img11);
		iv_img12 = (ImageView) findViewById(R.id.iv_img12);


		companyIDN 	= 	b.getString("CompanyIDN");

		tv_title	=	(TextView) findViewById(R.id.tv_title);
		tv_booth	=	(TextView) findViewById(R.id.tv_booth);

		aq.id(R.id.header_title).text("Profile");

		// Each thumbnail passes its fixed slot number (0 to 11); popupGallery opens on that slot's image.
		iv_img01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img01, 0);
			}
		});
		iv_img02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img02, 1);
			}
		});
		iv_img03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img03, 2);
			}
		});
		iv_img04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img04, 3);
			}
		});
		iv_img05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img05, 4);
			}
		});
		iv_img06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img06, 5);
			}
		});
		iv_img07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img07, 6);
			}
		});
		iv_img08.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img08, 7);
			}
		});
		iv_img09.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img09, 8);
			}
		});
		iv_img10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img10, 9);
			}
		});
		iv_img11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img11, 10);
			}
		});
		iv_img12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGallery(iv_img12, 11);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		String	URL_EXHIBITOR_DETAIL;
		// ExhibitionIDN is fixed at 1 and only the exhibitor id varies; companyIDN 25 gives the
		// handle URL followed by
		// ExhibitorDetailsByExhibitorIDN.ashx?ExhibitionIDN=1&ExhibitorIDN=25. Because this runs
		// in onStart, the details are fetched again each time the activity returns to the
		// foreground.
		URL_EXHIBITOR_DETAIL = this.getString(R.string.expo_handleURL) + "ExhibitorDetailsByExhibitorIDN.ashx?"
				+ "ExhibitionIDN=" + "1" 
				+ "&ExhibitorIDN=" + companyIDN;
		// AQuery shows progressBar1 while loading, then invokes the public method named
		// jsonCallback on this activity by name, so that method's name and signature must stay as
		// they are.
		aq.progress(R.id.progressBar1).ajax(URL_EXHIBITOR_DETAIL, JSONObject.class, this, "jsonCallback");	
	}

	/**
	 * json is null when the request or its parsing failed, and then nothing changes. Each field
	 * comes from the first element of the Exhibitor array; a missing key throws JSONException,
	 * which is only printed, leaving the fields read before it updated and the rest at their
	 * earlier values.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		Log.v("","xxxxx==>>" + url);
		Log.v("","xxxxx==>>" + json);
		if (json != null) {
			String jsonCategory = "Exhibitor";
			try {
				// Cleared first because onStart fetches again on every return to the foreground,
				// and each response would otherwise append its images a second time.
				list.clear();

				j_Name 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Name");
				j_Email					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Email");
				j_Website				= 	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Website");
				j_ContactPhone 			=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("ContactPhone");
				j_Latitude			 	= 	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Latitude");
				j_Longitude			 	= 	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Longitude");
				j_ExhibitionLocation 	=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("ExhibitionLocation");
				j_HallMapImage	 		= 	json.getJSONArray(jsonCategory).getJSONObject(0).getString("HallMapImage");
				img01 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img01");
				img02 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img02");
				img03 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img03");
				img04 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img04");
				img05 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img05");
				img06 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img06");
				img07 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img07");
				img08 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img08");
				img09 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img09");
				img10 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img10");
				img11 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img11");
				img12 					=	json.getJSONArray(jsonCategory).getJSONObject(0).getString("Img12");

				tv_title.setText(j_Name);
				tv_booth.setText(j_ExhibitionLocation);

				// show only real images: skip "#" placeholders and the sample image
				if(!img01.startsWith("#") && !img01.endsWith("#")){
					// The outer test drops any value that starts or ends with #, so #, #abc and
					// abc# all stay hidden; the same two tests repeat for every slot.
					if(!img01.equals("sample.png")){
						// Thumbnails load the s_ prefixed file while the gallery later loads the
						// plain name; img01 a.jpg requests the product image URL followed by
						// s_a.jpg here.
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img01, iv_img01);
						iv_img01.setVisibility(View.VISIBLE);
						// Slots append in order, so with Img01 "#", Img02 a.jpg and Img03 b.jpg
						// the list becomes [a.jpg, b.jpg] and slot 2's image ends up as gallery
						// page 1.
						list.add(img01);
					}
				}
				if(!img02.startsWith("#") && !img02.endsWith("#")){
					if(!img02.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img02, iv_img02);
						iv_img02.setVisibility(View.VISIBLE);
						list.add(img02);
					}
				}if(!img03.startsWith("#") && !img03.endsWith("#")){
					if(!img03.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img03, iv_img03);
						iv_img03.setVisibility(View.VISIBLE);
						list.add(img03);
					}
				}
				if(!img04.startsWith("#") && !img04.endsWith("#")){
					if(!img04.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img04, iv_img04);
						iv_img04.setVisibility(View.VISIBLE);
						list.add(img04);
					}
				}if(!img05.startsWith("#") && !img05.endsWith("#")){
					if(!img05.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img05, iv_img05);
						iv_img05.setVisibility(View.VISIBLE);
						list.add(img05);
					}
				}
				if(!img06.startsWith("#") && !img06.endsWith("#")){
					if(!img06.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img06, iv_img06);
						iv_img06.setVisibility(View.VISIBLE);
						list.add(img06);
					}
				}if(!img07.startsWith("#") && !img07.endsWith("#")){
					if(!img07.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img07, iv_img07);
						iv_img07.setVisibility(View.VISIBLE);
						list.add(img07);
					}
				}
				if(!img08.startsWith("#") && !img08.endsWith("#")){
					if(!img08.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img08, iv_img08);
						iv_img08.setVisibility(View.VISIBLE);
						list.add(img08);
					}
				}if(!img09.startsWith("#") && !img09.endsWith("#")){
					if(!img09.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img09, iv_img09);
						iv_img09.setVisibility(View.VISIBLE);
						list.add(img09);
					}
				}
				if(!img10.startsWith("#") && !img10.endsWith("#")){
					if(!img10.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img10, iv_img10);
						iv_img10.setVisibility(View.VISIBLE);
						list.add(img10);
					}
				}if(!img11.startsWith("#") && !img11.endsWith("#")){
					if(!img11.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img11, iv_img11);
						iv_img11.setVisibility(View.VISIBLE);
						list.add(img11);
					}
				}
				if(!img12.startsWith("#") && !img12.endsWith("#")){
					if(!img12.equals("sample.png")){
						imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+"s_"+img12, iv_img12);
						iv_img12.setVisibility(View.VISIBLE);
						list.add(img12);
					}
				}
			}	
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows one image full screen in a new popup that is not stored in popupWindow, so
	 * onBackPressed never sees it; btn_layoutOnClick uses it for the hall map.
	 */
	private void popupPhoto(String imgURL) {

		// initialize a pop up window type
		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View popupView = inflater.inflate(R.layout.item_photogallery, null);

		// Focusable, together with the background set below, lets this popup take the back key and
		// dismiss itself.
		final PopupWindow popup = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ImageView image = (ImageView) popupView.findViewById(R.id.image);
		// An alpha of 0x90 is 144 of 255, about 56 percent opaque black.
		popupView.setBackgroundColor(0x90000000);	// semi-transparent background

		// AQuery arguments: memory and file caching on, a target width of 1500 pixels for
		// downsampling, and 0 for no fallback image.
		aq.id(image).image(imgURL, true, true, 1500, 0);

		// A non-null background is what makes PopupWindow handle outside touches and the back key;
		// the empty BitmapDrawable itself draws nothing.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopuoAnimation);
		popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

		// ===== YOU CAN CLOSE THE POP UP WINDOW BY TAP ANYWHERE ON THE SCREEN =====
		popupView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
	}
	/**
	 * Builds a new gallery popup on every call, with one page and one indicator dot per entry in
	 * list. It opens on the page of slot index's image.
	 */
	private void popupGallery(View imageView, int index) {

		// 1, สร้าง array เพื่อเก็บ index ของหน้าที่จะแสดงทั้งหมด
		pageViews = new ArrayList<View>();

		// ภานใน pageviews เราใส่ layout ของ หน้าแต่ละหน้าๆ ที่จะแสดง
		LayoutInflater inflater = LayoutInflater.from(this);

		// 2, สร้าง popup เปล่าๆ ขึ้นมา
		View popupView = inflater.inflate(R.layout.popup_gallery_exhibitor_detail, null);

		// 3, ประกาศตัวแปร view pager ขึ้นมา (ใช้ viewpager ในการแสดงสไลด์) 
		// R.id.guidePages คือ ไอดีของ ViewPager ใน popup_layout ของเรา
		viewPager = (ViewPager) popupView.findViewById(R.id.guidePages);

		// Not focusable, unlike popupPhoto's window, so the back key reaches this activity's
		// onBackPressed, which closes the gallery through this field. Each call replaces the field
		// with a new window.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopuoAnimation);
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

		// ตัว linearLayout ที่เก็บ ไอคอนอยู่ ในกรณีที่เราขยับ viewpager จะได้รู้ว่าต้องให้ไอคอนไหนเปลี่ยนบ้าง
		linearLayout = (LinearLayout) popupView.findViewById(R.id.ll_indicate);
		// Each pass adds one empty page and one dot, so pageViews, the dots and list all have the
		// same size and share indexes. Page i shows list entry i; when two slots hold the same
		// name, indexOf below picks the earlier page.
		for(int i=0; i<list.size(); i++){
			pageViews.add(inflater.inflate(R.layout.popup_item_gallery_exhibitor_detail, null));
			ImageView iv = new ImageView(this);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 3 on each side, so neighbouring dots sit 6 pixels apart.
			params.setMargins(3, 0, 3, 0);
			iv.setLayoutParams(params);

			linearLayout.addView(iv);
			// Dot 0 starts filled to match the pager's initial page 0.
			if(i == 0){
				iv.setImageResource(R.drawable.img_full_dot);
			}else{
				iv.setImageResource(R.drawable.img_empty_dot);
			}
		}
		// 5,ใส่ adapter เพื่อ ทำให้ viewpager เราแสดงหน้าของรูป guide ของเรา
		// private class GuidePageAdapter (ดูด้านล่างสุดของ method นี้)
		viewPager.setAdapter(new GuidePageAdapter(list));
		// 6,ใส่ listener เพื่อ ตรวจจับ ว่า viewpager ของเรา ถูก เลื่อนไป ตอนไหน
		viewPager.setOnPageChangeListener(this);
		// This runs after setAdapter, because the position needs the page count. Hidden slots have no
		// page, so the slot's image is looked up in list. The listener set above fills its dot.
		viewPager.setCurrentItem(list.indexOf(new String[] {img01, img02, img03, img04, img05, img06, img07, img08, img09, img10, img11, img12}[index]));
		// 7. action เมื่อ เรากดปุ่ม close
		UI_ClickAbleImageView btn_close = (UI_ClickAbleImageView) popupView.findViewById(R.id.btn_close);
		// Clearing the field after dismissing lets the next back press fall through to the normal
		// activity handling in onBackPressed.
		btn_close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// close
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					} else {
						// do nothing
					}
				}
			}
		});
	}

	/**
	 * Uses the View-based PagerAdapter callbacks. Pages come from the outer pageViews and file
	 * names from the list passed in, whose sizes match because popupGallery builds one page per
	 * entry.
	 */
	private class GuidePageAdapter extends PagerAdapter {

		/**
		 * Holds the same list object the activity passes in, not a copy.
		 */
		private List<String> list;
		public GuidePageAdapter(List<String> list) {
			this.list = list;
		}

		@Override  
		public int getCount() {  
			// Counts pages rather than names; the two agree only because popupGallery sizes
			// pageViews from list.
			return pageViews.size();  
		}  

		@Override  
		public boolean isViewFromObject(View view, Object object) {  
			// instantiateItem returns the page view itself, so an identity comparison is enough to
			// match a page to its key.
			return view == object;  
		}  

		@Override  
		public int getItemPosition(Object object) {  
			return super.getItemPosition(object);  
		}  

		/**
		 * Removes the page from the pager but keeps it in pageViews, so instantiateItem can add
		 * the same view back when it scrolls into range again.
		 */
		@Override  
		public void destroyItem(View container, int position, Object object) {  
			((ViewPager) container).removeView(pageViews.get(position));  
		}  

		@Override  
		public Object instantiateItem(View container, int position) {  
			((ViewPager) container).addView(pageViews.get(position));  
			View view = pageViews.get(position);
			String s= list.get(position);

			UI_TouchImageView iv = (UI_TouchImageView) view.findViewById(R.id.image);
			// Loads the plain file name, without the s_ prefix the thumbnails use, and does so
			// again each time this page is instantiated.
			imageLoader.DisplayImage(getString(R.string.expo_imageProductURL)+s, iv);

			return pageViews.get(position);  
		}   

		@Override  
		public void restoreState(Parcelable state, ClassLoader loader) {  
		}  

		@Override  
		public Parcelable saveState() {  
			// No pager state is saved, so restoreState has nothing to restore.
			return null;  
		}  

		@Override  
		public void startUpdate(View container) {  
		}  

		@Override  
		public void finishUpdate(View container) {  
		}  
	}
	public void btn_callOnClick(View v) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call by itself; a
		// phone of 12345 gives tel:12345.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+j_ContactPhone)); 
		startActivity(callIntent);
	}


	public void btn_emailOnClick(View v) {
		// ACTION_SENDTO with a mailto URI restricts the handlers to apps that accept mailto
		// addresses.
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:"+j_Email));
		startActivity(i);
	}
	public void btn_mapOnClick(View v) {

		// Latitude 13.7 and longitude 100.5 give geo:13.7,100.5?q=13.7%2C100.5&z=16, since
		// Uri.encode escapes the comma; z=16 is the requested zoom level.
		String uriBegin = "geo:" + j_Latitude + "," + j_Longitude;
		String query = j_Latitude + "," + j_Longitude;
		String encodedQuery = Uri.encode(query);
		String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	public void btn_webOnClick(View v) {

		if(j_Website != null && !j_Website.isEmpty()){
			if(j_Website.startsWith("http")){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(j_Website));
				startActivity(i);
			}else{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://"+j_Website));
				startActivity(i);
			}
		}
	}
	public void btn_layoutOnClick(View v) {

		// Hall map files live under HallMap/ below the exhibitor image base and open in
		// popupPhoto, not in the gallery.
		popupPhoto(getString(R.string.expo_imageExhibitorURL)+"HallMap/"+j_HallMapImage);
		Log.v("", "ccc==>>" + getString(R.string.expo_imageExhibitorURL)+"HallMap/"+j_HallMapImage);

	}
	public void btn_saveContactOnClick(View v) {
		addContact();

	}
	private void addContact() {
		// ACTION_INSERT on the contacts content URI opens the contact editor prefilled with name,
		// phone and email; nothing is saved until the user confirms there.
		Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
				Uri.parse("content://com.android.contacts"), "contacts"));
		intent.putExtra(Intents.Insert.NAME, j_Name);
		intent.putExtra(Intents.Insert.PHONE, j_ContactPhone);
		intent.putExtra(Intents.Insert.EMAIL, j_Email);
		startActivity(intent);
	}

	/**
	 * Back first closes a stored gallery popup; only when none is stored does the activity handle
	 * back normally. popupPhoto's focusable window handles its own back key before this runs.
	 */
	public void onBackPressed() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			} else {
				// do nothing
			}
		} else {
			super.onBackPressed();
		}

	}
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibitordetail;
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Fills the dot whose index equals the new page and empties all the others; dots and pages
		// line up because popupGallery adds them in the same loop.
		for(int i=0; i<linearLayout.getChildCount(); i++){
			ImageView iv = (ImageView) linearLayout.getChildAt(i);
			if(i == position){
				iv.setImageResource(R.drawable.img_full_dot);
			}else{
				iv.setImageResource(R.drawable.img_empty_dot);
			}
		}
	}
}
