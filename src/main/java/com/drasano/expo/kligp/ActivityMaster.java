/*
 * Base for the app's screens. onCreate inflates the layout that a subclass names through
 * getLayoutResourceId, then builds the AQuery helper and the other shared objects that subclasses
 * reach through protected or package fields. Each navigation handler opens another screen with
 * FLAG_ACTIVITY_CLEAR_TOP and turns off the transition animation; every one except the scanner
 * handler also finishes this screen. LeftMenuOn and LeftMenuOff show or hide the slide-in menu,
 * its toggle buttons and a shadow, and keep isLeftMenu in step so that subclasses' back handling
 * knows which state is showing. Helpers convert bitmaps to and from PNG bytes, hide the soft
 * keyboard and ask before closing the app.
 */
package com.drasano.expo.kligp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.androidquery.AQuery;
import com.drasano.expo.kligp.support.UserProfile;
import com.drasano.expo.kligp.util.Obj_Dialog;
import com.drasano.expo.kligp.util.Obj_InternetConnection;

import java.io.ByteArrayOutputStream;

/**
 * Subclasses must call super.onCreate before findViewById, because the content view is only set
 * there.
 */
public abstract class ActivityMaster extends Activity {
	protected Obj_Dialog dialog;
	protected Obj_InternetConnection ic;
	protected AQuery aq;
	
	UserProfile up;
	/**
	 * LeftMenuOn sets this to true and LeftMenuOff sets it to false; subclasses' onBackPressed
	 * reads it to choose between opening the menu and closing it.
	 */
	protected boolean isLeftMenu= false;
	
	/**
	 * This is loaded once in onCreate and reused on each LeftMenuOn, so the menu must not be
	 * opened before onCreate has run.
	 */
	private Animation animLeft;
	
	/**
	 * This is called from onCreate before any view lookup, so the layout returned must contain the
	 * ids used by the menu methods and the header code.
	 */
	protected abstract int getLayoutResourceId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before the AQuery helper is built so that its id lookups resolve
		// against this layout.
		setContentView(getLayoutResourceId());
		aq= new AQuery(this);
		dialog= new Obj_Dialog(this);
		ic= new Obj_InternetConnection(this);
		up= new UserProfile(this);
		
		animLeft= AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Each handler is public and takes a single View, which is the signature a layout's
	 * android:onClick attribute requires.
	 */
	public void btn_backOnClick(View v){
		finish();
	}
	
	public void btn_welcomeOnClick(View v){
		Intent i = new Intent(getBaseContext(), WelcomeActivity.class);
		// With CLEAR_TOP, if the target screen is already in the task, the screens above it are
		// removed instead of a second copy being stacked; finish then removes this screen as well.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_aboutusOnClick(View v){
		Intent i = new Intent(getBaseContext(), AboutusActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_companyOnClick(View v) {
		Intent i = new Intent(getBaseContext(), ExhibitorCategoryActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_activitiesOnClick(View v){
		Intent i = new Intent(getBaseContext(), Activities2Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_boothlocationOnClick(View v){
		Intent i = new Intent(getBaseContext(), BoothLocationActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_venuelocationOnClick(View v){
		Intent i = new Intent(getBaseContext(), VienueLocationActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_upcomingeventOnClick(View v){
		Intent i = new Intent(getBaseContext(), UpcomingEventActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_newsOnClick(View v){
		Intent i = new Intent(getBaseContext(), NewsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_qrmcardOnClick(View v){
		Intent i = new Intent(getBaseContext(), QrMCardActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	/**
	 * Unlike the other handlers, this one does not call finish, so leaving the scanner returns to
	 * the current screen.
	 */
	public void btn_qrscannerOnClick(View v){
		Intent i = new Intent(getBaseContext(), CaptureActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(0, 0);		//animation
	}
	
	public void btn_viewscannedOnClick(View v){
		Intent i = new Intent(getBaseContext(), QrHistoryActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);		//animation
	}
	
	// Left Menu
	public void btn_menuOffOnClick(View v) {
		LeftMenuOff();
	}
	
	public void btn_menuOnOnClick(View v) {
		LeftMenuOn();
	}
	
	/**
	 * The menu and its close button slide in from the left, and the open button is hidden so that
	 * only one toggle is visible at a time.
	 */
	public void LeftMenuOn() {
		isLeftMenu=true;
		aq.id(R.id.menu_left).visible().animate(animLeft);
		aq.id(R.id.btn_menuOff).visible().animate(animLeft);
		aq.id(R.id.btn_menuOff).visible();
		aq.id(R.id.btn_menuOn).gone();
		aq.id(R.id.img_shadow).visible();
	}
	
	/**
	 * Hides the menu without animation and shows the open button again.
	 */
	public void LeftMenuOff() {
		isLeftMenu=false;
		aq.id(R.id.menu_left).gone();
		aq.id(R.id.btn_menuOff).gone();
		aq.id(R.id.btn_menuOn).visible();
		aq.id(R.id.img_shadow).gone();
	}
	
	/**
	 * PNG is lossless, so the quality argument has no effect; the whole bitmap is encoded into
	 * memory.
	 */
	public byte[] getByteArray(Bitmap bitmap){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/ , bos);
		return bos.toByteArray();
	}
	
	/**
	 * BitmapFactory returns null when the bytes cannot be decoded, and a null array throws
	 * NullPointerException at image.length.
	 */
	public Bitmap getBitmap(byte[] image){
		return BitmapFactory.decodeByteArray(image,0,image.length);
	}
	
	public void hidedKeyboard(){
		InputMethodManager inputManager =
		        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass. HIDE_NOT_ALWAYS keeps the
		// keyboard open if it was shown with SHOW_FORCED.
		if(getCurrentFocus()!=null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Yes finishes this screen and then ends the whole process through System.exit; No only closes
	 * the left menu.
	 */
	public void dialog_exitBox(Context c){
		new AlertDialog.Builder(c)
		.setTitle("")
		.setMessage("Close "+getString(R.string.app_name)+"?")
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						System.exit(0);
					}
				})
		.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LeftMenuOff();
					}
				}).show();
	}


}
