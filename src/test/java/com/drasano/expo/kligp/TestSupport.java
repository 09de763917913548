package com.drasano.expo.kligp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import expobackend.ExpoBackend;

/** Starts the backend stand-in, waits for AQuery's answers on the main looper, and taps list rows. */
final class TestSupport {

	static void backend() throws Exception {
		ExpoBackend.start();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The wait lasts up to 15 s. The main looper is idled before every check so callbacks
		// posted from network threads run, and the loop sleeps 20 ms between checks to let those
		// threads work.
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Clicks the control of the screen that shows this text. */
	static void click(android.app.Activity activity, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Matching ignores case and accepts text that contains the string. The first clickable
		// match wins, and matches that are not clickable are passed over.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("nothing to click shows " + text);
	}

	static int count(ListView lv) {
		// This is 0 until the adapter is set, so it can be polled before the list loads.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	static View row(ListView lv, int position) {
		// This builds a new row with no view to reuse, not the row on screen.
		return lv.getAdapter().getView(position, null, lv);
	}

	static void clickRow(ListView lv, int position) {
		// The position also serves as the row id.
		lv.performItemClick(row(lv, position), position, position);
	}

	/** The colour at the middle of the image that the view shows, 0 while it shows no bitmap. */
	static int centre(ImageView iv) {
		// This is 0 while a placeholder or nothing is shown.
		if (!(iv.getDrawable() instanceof BitmapDrawable)) return 0;
		android.graphics.Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		// For example, a 200 by 100 bitmap gives pixel (100, 50).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
}
