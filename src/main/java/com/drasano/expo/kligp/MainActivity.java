/*
 * Shows an animated splash screen, then sends the user to the next screen. onCreate registers with
 * GCM when isConneting() is true and starts a thread that sleeps 3.6 seconds before calling temp.
 * temp repeats that registration check, then opens WelcomeActivity when the profile's isRegister()
 * is true or RegisterActivity otherwise, and finishes the splash. onDestroy interrupts the thread,
 * so a splash that has already closed does not go on to the next screen.
 */
package com.drasano.expo.kligp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;
import com.drasano.expo.kligp.support.UserProfile;
import com.drasano.expo.kligp.util.Obj_InternetConnection;

public class MainActivity extends Activity {
	UserProfile up;
	Obj_InternetConnection ic;
	String regId;
	private AnimationDrawable animDrawable;
	private ImageView iv_anim;
	Thread td;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        up = new UserProfile(this);
        ic = new Obj_InternetConnection(this);
		if(ic.isConneting()) {	
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);					
		}
		
		// Show the landing screen briefly, then move on
		td = new Thread(new Runnable() {				
			@Override
			public void run() {
				try {
					// 3600 ms is how long the splash stays on screen.
					Thread.sleep(3600);
					// Not reached when onDestroy interrupts the sleep; it runs on the background
					// thread, not the UI thread.
					temp();
				} catch (Exception ex) {
					ex.printStackTrace();
				}				
				
			}
		});
		
		td.start();		
    }

    @Override
    protected void onDestroy() {
    	// A splash closed by back, or recreated on rotation, no longer opens the next screen.
    	td.interrupt();
    	super.onDestroy();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
        // Runs on every focus change, not only the first. The animation starts here rather than in
        // onCreate because the view must be attached to its window before it can run.
        iv_anim = (ImageView) findViewById(R.id.landing_anim);
        animDrawable = (AnimationDrawable) iv_anim.getDrawable();
        animDrawable.start();        
    }
    
    
    public void temp(){
    	if(ic.isConneting()) {	
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);					
		}
		
		if (up.isRegister()) {
			Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);			
			startActivity(intent);
			// finish() drops the splash from the back stack, so back from the next screen does not
			// return to it.
			finish();
		}else {
			Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
			startActivity(intent);
			finish();
		}
    }
}
