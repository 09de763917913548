/*
 * Stand-in for Google Cloud Messaging's client helper: no registry serves it and its push service
 * is gone. checkDevice passes, register sends nothing, and getRegistrationId answers "" as the
 * real one does until an id arrives.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	/**
	 * This does nothing here, unlike the library, which starts a registration request to the push
	 * service.
	 */
	public static void register(Context context, String... senderIds) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}
