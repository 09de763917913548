/*
 * Checks where the splash leads and how the Welcome screen's left menu behaves. The first test
 * closes the splash early and expects nothing to start. It then expects StartApp.launch to reach
 * RegisterActivity for a new user and WelcomeActivity once UserProfile records a registration. The
 * second test walks the back-press sequence and then taps every menu item in turn.
 */
package com.drasano.expo.kligp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasano.expo.kligp.support.UserProfile;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMenuTest {

	@Test
	public void splashOpensRegisterForANewUserAndWelcomeOnceRegistered() throws Exception {
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		closed.get().onBackPressed();
		closed.pause().stop().destroy();
		// The join waits up to 10 seconds for the splash's thread td to end, and idle then runs
		// anything it posted. Only after both can the null check see every start it might have
		// made.
		closed.get().td.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(closed.get()).getNextStartedActivity());

		// With nothing saved in the profile, the splash leads to registration.
		assertEquals(RegisterActivity.class.getName(), StartApp.launch().getComponent().getClassName());

		new UserProfile(RuntimeEnvironment.getApplication()).saveRegister(true);
		assertEquals(WelcomeActivity.class.getName(), StartApp.launch().getComponent().getClassName());
	}

	@Test
	public void backOpensTheLeftMenuThenAsksToCloseAndEachItemOpensItsScreen() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.header_title)).getText().toString());
		ViewGroup page = (ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
		// The page's first child is an image whose centre pixel gives the expected colour.
		assertEquals(0xFFFFE082, TestSupport.centre((android.widget.ImageView) page.getChildAt(0)));
		View menu = welcome.findViewById(R.id.menu_left);
		assertEquals(View.GONE, menu.getVisibility());

		// The first back press opens the menu and its shadow instead of leaving the screen.
		welcome.onBackPressed();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.img_shadow).getVisibility());

		// The second back press hides the menu and asks before closing. The negative button keeps
		// the screen open.
		welcome.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Close " + welcome.getString(R.string.app_name) + "?", shadowOf(exit).getMessage().toString());
		assertEquals(View.GONE, menu.getVisibility());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(!welcome.isFinishing());

		// The order must match the menu's children, because child i is expected to open
		// screens.get(i), and the counts must agree.
		List<Class<? extends android.app.Activity>> screens = Arrays.asList(WelcomeActivity.class, AboutusActivity.class, ExhibitorCategoryActivity.class,
				Activities2Activity.class, BoothLocationActivity.class, VienueLocationActivity.class,
				UpcomingEventActivity.class, NewsActivity.class, QrMCardActivity.class, CaptureActivity.class,
				QrHistoryActivity.class);
		ViewGroup items = (ViewGroup) menu;
		assertEquals(screens.size(), items.getChildCount());
		for (int i = 0; i < screens.size(); i++) {
			items.getChildAt(i).performClick();
			Intent next = shadowOf(welcome).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
			// Each started screen is also built and set up, to show that it opens from the menu's
			// intent without an exception.
			Robolectric.buildActivity(screens.get(i), next).setup();
		}
	}
}
