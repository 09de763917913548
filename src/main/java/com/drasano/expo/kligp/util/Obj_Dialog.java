/*
 * Shows dialogs on the given Context: a one-button alert, and a progress dialog held in a field so
 * that a later dismissProgressDialog call can close it.
 */
package com.drasano.expo.kligp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Obj_Dialog {
	Context context;
	ProgressDialog progressDialog;
	
	public Obj_Dialog(Context context) {
		this.context = context;
	}
	
	public void showAlertDialog(String dialog_Title, String dialog_Message, String button_Message){
		new AlertDialog.Builder(context)
		.setTitle(dialog_Title)
		.setMessage(dialog_Message)
		.setNegativeButton(button_Message, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) { 
		        // the button only closes the dialog
		    }
		})
		 .show();
	}
	
	public void showProgressDialog(String dialog_Title, String dialog_Message){
		progressDialog = ProgressDialog.show(context, dialog_Title, dialog_Message);
	}
	
	/**
	 * Must follow showProgressDialog, since the field is null before that; only the most recently
	 * shown progress dialog is reachable here.
	 */
	public void dismissProgressDialog(){
		progressDialog.dismiss();
	}
}
