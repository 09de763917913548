package com.drasano.expo.kligp;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
