/*
 * Robolectric tests of the exhibitor screens over the test backend: the three-tab search screen, a
 * category's company list, keyword search, and a company profile with its image gallery and
 * contact actions. text reads a TextView inside a row by id. started reads one string extra from
 * the next activity a screen started, which each click check uses to see what was passed on.
 */
package com.drasano.expo.kligp;

import static com.drasano.expo.kligp.TestSupport.centre;
import static com.drasano.expo.kligp.TestSupport.clickRow;
import static com.drasano.expo.kligp.TestSupport.count;
import static com.drasano.expo.kligp.TestSupport.row;
import static com.drasano.expo.kligp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String started(android.app.Activity from, String extra) {
		return shadowOf(from).getNextStartedActivity().getStringExtra(extra);
	}

	@Test
	public void threeTabsFromTheBackendOpenTheirScreens() throws Exception {
		ExhibitorCategoryActivity search = Robolectric.buildActivity(ExhibitorCategoryActivity.class).setup().get();
		ListView category = search.lv_category, abc = search.lv_abc, op = search.lv_op;
		// All three lists load asynchronously, so the test waits for their full counts of 3, 4 and
		// 2 rows together.
		waitUntil(() -> count(category) == 3 && count(abc) == 4 && count(op) == 2);
		assertEquals("Apex Kitchenware", text(row(abc, 0), R.id.lv_title));
		assertEquals("Korea Pavilion", text(row(op, 1), R.id.lv_title));

		// Each tab button shows its own list, hides the others and swaps its drawable to the on
		// image while the others show off.
		search.btn_abc.performClick();
		assertEquals(View.VISIBLE, abc.getVisibility());
		assertEquals(View.GONE, category.getVisibility());
		assertEquals(R.drawable.tg_abc_on, shadowOf(search.btn_abc.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.tg_category_off, shadowOf(search.btn_category.getDrawable()).getCreatedFromResId());
		search.btn_op.performClick();
		assertEquals(View.VISIBLE, op.getVisibility());
		assertEquals(View.GONE, abc.getVisibility());

		// Each list passes a different extra: category rows and third-tab rows hand on
		// CategoryIDN, and abc rows hand on CompanyIDN.
		clickRow(category, 1);
		assertEquals("2", started(search, "CategoryIDN"));
		clickRow(op, 0);
		assertEquals("101", started(search, "CategoryIDN"));
		clickRow(abc, 0);
		assertEquals("13", started(search, "CompanyIDN"));

		((EditText) search.findViewById(R.id.et_search)).setText("pen");
		// The typed keyword is passed on unchanged under SearchKeyWord.
		TestSupport.click(search, "Search");
		assertEquals("pen", started(search, "SearchKeyWord"));
	}

	@Test
	public void theCompanyListHoldsEveryExhibitorOfItsCategory() throws Exception {
		Intent intent = new Intent().putExtra("CategoryIDN", "2");
		ExhibitorCompanyActivity company = Robolectric.buildActivity(ExhibitorCompanyActivity.class, intent).setup().get();
		// Waiting only for the first row and then asserting exactly two checks that the category's
		// exhibitors all arrive in one load.
		waitUntil(() -> count(company.lv) > 0);
		assertEquals(2, count(company.lv));
		assertEquals("Crane Pens", text(row(company.lv, 1), R.id.lv_title));
		clickRow(company.lv, 1);
		assertEquals("14", started(company, "CompanyIDN"));
	}

	@Test
	public void theKeywordSearchListsMatchesAndSearchesAgain() throws Exception {
		Intent intent = new Intent().putExtra("SearchKeyWord", "stationery");
		ExhibitorSearchActivity search = Robolectric.buildActivity(ExhibitorSearchActivity.class, intent).setup().get();
		waitUntil(() -> count(search.lv) == 2);

		EditText box = (EditText) search.findViewById(R.id.et_search);
		// An empty keyword leaves the existing two results in place rather than clearing the list.
		box.setText("");
		TestSupport.click(search, "Search");
		assertEquals(2, count(search.lv));

		box.setText("kitchen");
		TestSupport.click(search, "Search");
		waitUntil(() -> count(search.lv) == 1);
		assertEquals("Apex Kitchenware", text(row(search.lv, 0), R.id.lv_title));
		clickRow(search.lv, 0);
		assertEquals("13", started(search, "CompanyIDN"));
	}

	@Test
	public void theProfileShowsRealImagesInAGalleryAndItsActions() throws Exception {
		Intent intent = new Intent().putExtra("CompanyIDN", "11");
		// Built only to the create step, before any data has loaded, so tapping Website must start
		// nothing.
		ExhibitorDetailActivity early = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).create().get();
		TestSupport.click(early, "Website");
		assertNull(shadowOf(early).getNextStartedActivity());

		ExhibitorDetailActivity profile = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).setup().get();
		waitUntil(() -> profile.tv_title.getText().length() > 0);
		assertEquals("Orchid Gift Works", profile.tv_title.getText().toString());
		assertEquals("Hall 1, Booth A12", profile.tv_booth.getText().toString());
		// With images 2 and 4 hidden, only the three visible ones become gallery pages, and
		// tapping the third image opens page 1, the second of them.
		assertEquals(View.VISIBLE, profile.iv_img01.getVisibility());
		assertEquals(View.GONE, profile.iv_img02.getVisibility());
		assertEquals(View.VISIBLE, profile.iv_img03.getVisibility());
		assertEquals(View.GONE, profile.iv_img04.getVisibility());
		assertEquals(View.VISIBLE, profile.iv_img05.getVisibility());
		waitUntil(() -> centre(profile.iv_img03) == 0xFFEC407A);

		profile.iv_img03.performClick();
		PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View popup = gallery.getContentView();
		ViewPager pages = (ViewPager) popup.findViewById(R.id.guidePages);
		LinearLayout dots = (LinearLayout) popup.findViewById(R.id.ll_indicate);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(1, pages.getCurrentItem());
		// Selecting page 2 directly fills its dot and empties the first, so the indicator shows
		// one full dot for the current page.
		profile.onPageSelected(2);
		assertEquals(R.drawable.img_full_dot, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img_empty_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		popup.findViewById(R.id.btn_close).performClick();
		// The close button dismisses the gallery popup.
		assertFalse(gallery.isShowing());

		// Each action button starts an intent whose data is a tel, mailto, geo or http URI. Save
		// Contact passes the company name under the contacts insert NAME extra.
		TestSupport.click(profile, "Call");
		assertEquals("tel:+60312345678", shadowOf(profile).getNextStartedActivity().getDataString());
		TestSupport.click(profile, "Email");
		assertEquals("mailto:sales@orchid.example", shadowOf(profile).getNextStartedActivity().getDataString());
		TestSupport.click(profile, "Map");
		assertTrue(shadowOf(profile).getNextStartedActivity().getDataString().startsWith("geo:3.1579,101.7123"));
		TestSupport.click(profile, "Website");
		assertEquals("http://www.orchid.example", shadowOf(profile).getNextStartedActivity().getDataString());
		TestSupport.click(profile, "Save Contact");
		assertEquals("Orchid Gift Works", started(profile, ContactsContract.Intents.Insert.NAME));
		// Hall Map opens a popup whose image is also loaded asynchronously and is checked by its
		// centre colour.
		TestSupport.click(profile, "Hall Map");
		ImageView hallMap = (ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.image);
		waitUntil(() -> centre(hallMap) == 0xFF5C6BC0);
	}
}
