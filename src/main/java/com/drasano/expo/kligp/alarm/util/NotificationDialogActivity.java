/*
 * Shows a reminder's title and detail, taken from the launching intent, in a dialog that the back
 * key cannot dismiss. Pressing OK finishes the activity.
 */
package com.drasano.expo.kligp.alarm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drasano.expo.kligp.R;

public class NotificationDialogActivity extends Activity {
	
	/**
	 * These keys hold the same strings as NotifyService's INTENT_DTITLE and INTENT_DDETAIL, so the
	 * extras NotifyService puts on the notification's intent are read here.
	 */
	public static final String n_INTENT_DTITLE = "com.drasano.expo.kligp.alarm.INTENT_DTITLE";
	public static final String n_INTENT_DDETAIL = "com.drasano.expo.kligp.alarm.INTENT_DDETAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        final String d_title = getIntent().getStringExtra(n_INTENT_DTITLE);
        final String d_detail = getIntent().getStringExtra(n_INTENT_DDETAIL);

        // Set up a dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(d_title+" ").setMessage(d_detail+" ")
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close
                        finish();
                    }
                }).setCancelable(false).show();
    }

}
