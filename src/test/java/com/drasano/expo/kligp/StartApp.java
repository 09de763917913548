package com.drasano.expo.kligp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does: MainActivity with the MAIN/LAUNCHER intent, lets the splash
 * run and prints the screen that it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Launches MainActivity and answers the screen that the splash opens. */
	static Intent launch() throws InterruptedException {
		// The explicit component names MainActivity, as the launcher's intent does.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.drasano.expo.kligp", MainActivity.class.getName());
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Focus is given by hand, then td is joined for up to 10 s. Idling the main looper runs
		// what td posted, so the next screen's intent is queued.
		splash.get().onWindowFocusChanged(true);
		splash.get().td.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		// A splash that is still open has not moved on, so this fails here rather than returning
		// null.
		if (!splash.get().isFinishing()) throw new AssertionError("the splash did not finish");
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		Intent next = launch();
		// For a class in the app's package the short class name starts with a dot, as in
		// ".WelcomeActivity", and substring(1) drops it.
		System.out.println("The app started and reached " + next.getComponent().getShortClassName().substring(1));
	}
}
