/*
 * Opens each information screen under Robolectric against the local backend and checks its text
 * and navigation. Images loaded over HTTP are identified by the colour of the pixel at their
 * centre, which TestSupport.centre reads as 0 until a bitmap is shown. waitUntil runs the main
 * looper until the screens' background loads finish, and it fails after 15 seconds.
 */
package com.drasano.expo.kligp;

import static com.drasano.expo.kligp.TestSupport.centre;
import static com.drasano.expo.kligp.TestSupport.clickRow;
import static com.drasano.expo.kligp.TestSupport.count;
import static com.drasano.expo.kligp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	/**
	 * Reads the text of a TextView in the activity as a String.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutUsOpensBothAboutPagesWithTheirText() {
		AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
		TestSupport.click(about, "About the Organiser");
		// The About screen's click only queues an intent, so the test builds the page itself from
		// it.
		AboutMGPAActivity mgpa = Robolectric.buildActivity(AboutMGPAActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		assertEquals(mgpa.getString(R.string.about_mgpa), text(mgpa, R.id.tv_desc));
		TestSupport.click(about, "About the Fair");
		AboutKLIGPActivity kligp = Robolectric.buildActivity(AboutKLIGPActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		assertEquals(kligp.getString(R.string.expo_KLIGP), text(kligp, R.id.tv_desc));
		// Back on an About page finishes that page.
		kligp.findViewById(R.id.btn_back).performClick();
		assertEquals(true, kligp.isFinishing());
	}

	@Test
	public void theVenueScreenShowsTheVenueAndBackOpensTheMenu() {
		VienueLocationActivity venue = Robolectric.buildActivity(VienueLocationActivity.class).setup().get();
		assertEquals("Venue Location", text(venue, R.id.header_title));
		assertEquals(true, text(venue, R.id.tv_vname).length() > 0);
		assertEquals(true, text(venue, R.id.tv_vaddress).length() > 0);
		// Back on the venue screen opens the left menu instead of closing the screen.
		venue.onBackPressed();
		assertEquals(View.VISIBLE, venue.findViewById(R.id.menu_left).getVisibility());
	}

	@Test
	public void theBoothLocationShowsTheFloorPlanThatTheBackendNames() throws Exception {
		BoothLocationActivity booth = Robolectric.buildActivity(BoothLocationActivity.class).setup().get();
		// The booth screen is done once the floor plan image that the backend names shows its
		// expected centre colour.
		waitUntil(() -> centre(booth.iv_cover) == 0xFF26A69A);
	}

	@Test
	public void upcomingEventsShowTheGalleryWithArrowsHiddenAtTheEnds() throws Exception {
		// After create() alone no gallery data has loaded. The arrow handlers are called on it
		// only to show that they run without an exception.
		UpcomingEventActivity early = Robolectric.buildActivity(UpcomingEventActivity.class).create().get();
		early.btn_rightOnClick(null);
		early.btn_leftOnClick(null);

		UpcomingEventActivity events = Robolectric.buildActivity(UpcomingEventActivity.class).setup().get();
		waitUntil(() -> events.adapter != null);
		// The backend's three events fill the gallery. On the first item the left arrow is hidden
		// and the right arrow shows.
		assertEquals(3, events.gallery.getAdapter().getCount());
		assertEquals(View.GONE, events.findViewById(R.id.btn_lefta).getVisibility());
		assertEquals(View.VISIBLE, events.findViewById(R.id.btn_righta).getVisibility());
		waitUntil(() -> events.gallery.getSelectedView() != null);
		ImageView first = (ImageView) events.gallery.getSelectedView().findViewById(R.id.image);
		waitUntil(() -> centre(first) == 0xFFFFA726);

		// Waits for the gallery to lay out a child before it is scrolled with the arrows.
		waitUntil(() -> events.gallery.getChildCount() == 1);
		events.findViewById(R.id.btn_righta).performClick();
		assertEquals(View.VISIBLE, events.findViewById(R.id.btn_lefta).getVisibility());
		assertEquals(View.VISIBLE, events.findViewById(R.id.btn_righta).getVisibility());
		// After two presses of the right arrow the gallery is at position 2, the last of three
		// items, so the right arrow hides and the left one stays.
		events.findViewById(R.id.btn_righta).performClick();
		assertEquals(2, events.gallery.getSelectedItemPosition());
		assertEquals(View.VISIBLE, events.findViewById(R.id.btn_lefta).getVisibility());
		assertEquals(View.GONE, events.findViewById(R.id.btn_righta).getVisibility());
	}

	@Test
	public void newsOpensADetailWithItsImageAndPopup() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitUntil(() -> count(news.lv) == 2);
		// Row 1 is the second news item, and its image name travels to the detail screen as the
		// NewsImageURL extra.
		clickRow(news.lv, 1);
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals("news2.png", intent.getStringExtra("NewsImageURL"));
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		assertEquals("Free shuttle", detail.tv_title.getText().toString());
		waitUntil(() -> centre(detail.iv_news) == 0xFF66BB6A);
		// Tapping the image opens a popup whose ImageView loads the same picture.
		detail.iv_news.performClick();
		ImageView popup = (ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.image);
		waitUntil(() -> centre(popup) == 0xFF66BB6A);
	}
}
