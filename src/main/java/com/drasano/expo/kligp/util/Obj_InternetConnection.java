/*
 * Reports whether the device has an active network, using the ConnectivityManager fetched once at
 * construction.
 */
package com.drasano.expo.kligp.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class Obj_InternetConnection {
	Context context;
	ConnectivityManager cm;

	public Obj_InternetConnection(Context context) {
		this.context = context;
		cm = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Only checks that an active network object exists; it does not test a connection.
	 */
	public boolean isConneting() {
		boolean flag = true;
		if (cm.getActiveNetworkInfo() != null) {
			flag = true;
		} else
			flag = false;
		return flag;
	}
}
