/*
 * Robolectric tests of the activities screens against the test backend set before each test. They
 * cover the simple list opening a detail and its image popup, the cached list with its bell
 * reminders, alarms and notification, a reminder set again under one id, and a changed server list
 * that can't be read. The helpers register a bound ScheduleService, open the cached list screen
 * with an explicit intent, and read which drawable a row's bell shows.
 */
package com.drasano.expo.kligp;

import static com.drasano.expo.kligp.TestSupport.centre;
import static com.drasano.expo.kligp.TestSupport.clickRow;
import static com.drasano.expo.kligp.TestSupport.count;
import static com.drasano.expo.kligp.TestSupport.row;
import static com.drasano.expo.kligp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.expo.kligp.alarm.DB_Activities;
import com.drasano.expo.kligp.alarm.util.NotificationDialogActivity;
import com.drasano.expo.kligp.alarm.util.NotifyService;
import com.drasano.expo.kligp.alarm.util.ScheduleService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void theListOpensADetailWithItsImageAndPopup() throws Exception {
		Activities2Activity list = Robolectric.buildActivity(Activities2Activity.class).setup().get();
		// Rows arrive asynchronously, so the test polls with waitUntil and makes the GONE check
		// only after both rows are there.
		waitUntil(() -> count(list.lv) == 2);
		assertEquals(View.GONE, list.pb.getVisibility());
		clickRow(list.lv, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("act1.png", intent.getStringExtra("ActivitiesImageURL"));

		ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).setup().get();
		assertEquals("Opening Ceremony", detail.tv_title.getText().toString());
		assertEquals("The fair is opened in Hall 1.", detail.tv_desc.getText().toString());
		// The image loads off the UI thread, so the test waits until the view's centre pixel takes
		// the expected colour before opening the popup. It waits the same way for the popup's own
		// copy.
		waitUntil(() -> centre(detail.iv_news) == 0xFFEF5350);
		detail.iv_news.performClick();
		ImageView popup = (ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.image);
		waitUntil(() -> centre(popup) == 0xFFEF5350);
	}

	static ScheduleService scheduler() {
		Context app = RuntimeEnvironment.getApplication();
		ScheduleService scheduler = Robolectric.buildService(ScheduleService.class).create().get();
		// Registering the service's binder lets a bindService call from the screens under test
		// connect to this very instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, ScheduleService.class), scheduler.onBind(null));
		return scheduler;
	}

	static ActivitiesActivity open() {
		return Robolectric.buildActivity(ActivitiesActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class)).setup().get();
	}

	static int bell(View row) {
		// Compares by the resource id the drawable was created from, such as
		// R.drawable.btn_alarm_on after a tap.
		return shadowOf(((ImageView) row.findViewById(R.id.btn_bell)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theBellSetsAReminderThatNotifiesAndTheListIsCachedInSqlite() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		scheduler();
		ActivitiesActivity first = open();
		// The first open, with nothing cached yet, stores the two activities in SQLite and
		// finishes itself to reload; waiting on isFinishing marks that point.
		waitUntil(first::isFinishing);
		assertEquals(2, new DB_Activities(app).selectAllData(2).size());

		// the reload opens the screen again, which now finds the marker unchanged and reads SQLite
		Intent again = shadowOf(first).getNextStartedActivity();
		assertEquals(ActivitiesActivity.class.getName(), again.getComponent().getClassName());
		ActivitiesActivity second = Robolectric.buildActivity(ActivitiesActivity.class, again).setup().get();
		waitUntil(() -> count(second.lv) == 2);
		assertTrue(!second.isFinishing());
		View row = row(second.lv, 0);
		assertEquals("Opening Ceremony", ((TextView) row.findViewById(R.id.lv_title)).getText().toString());

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ImageView bell = (ImageView) row.findViewById(R.id.btn_bell);
		bell.performClick();
		assertEquals(R.drawable.btn_alarm_on, bell(row));
		// Index 7 of selectAllData holds the bell state as the text True or False, as these
		// asserts read it back for the first row.
		assertEquals("True", new DB_Activities(app).selectAllData(7).get(0));
		// Reading the row again checks that the list itself shows the new state, not only the
		// tapped view.
		assertEquals(R.drawable.btn_alarm_on, bell(row(second.lv, 0)));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertNotNull(alarm);

		// The alarm's saved intent is what the system would deliver, so starting NotifyService
		// with it plays the alarm going off.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(NotificationDialogActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(NotificationDialogActivity.class, open).setup();
		// The dialog title carries a trailing space after the activity title, and the assert keeps
		// it.
		assertEquals("Opening Ceremony ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// the second activity rings on the same day and at the same time a month later: its own alarm
		row(second.lv, 1).findViewById(R.id.btn_bell).performClick();
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		// the first reminder is taken off through its row's dialog
		clickRow(second.lv, 0);
		// The negative button of the row's dialog takes the reminder off; idling the main looper
		// runs the posted work before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_alarm_off, bell(row(second.lv, 0)));
		assertEquals("False", new DB_Activities(app).selectAllData(7).get(0));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		// Only the second activity's alarm remains, identified by the title extra its intent
		// carries.
		assertEquals("Packaging Talk", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()
				.getStringExtra(NotifyService.INTENT_DTITLE));

		// a newer database version makes the table anew
		DB_Activities db = new DB_Activities(app);
		// Upgrading from version 1 to 2 drops the stored rows, so column 0 comes back empty.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertTrue(db.selectAllData(0).isEmpty());
	}

	@Test
	public void aReminderSetAgainUnderItsIdCarriesItsNewText() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ScheduleService scheduler = scheduler();
		for (String title : new String[] {"Packaging Talk", "Packaging Talk, Hall 2"}) {
			// The same id 1200945 is used for both titles. Each round checks that the alarm and
			// the notification posted under that id carry the latest title, not the first one.
			scheduler.setAlarm(Calendar.getInstance(), 1200945, title, "Trends in gift packaging.");
			Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
			assertEquals(title, fired.getStringExtra(NotifyService.INTENT_DTITLE));
			Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
			Intent open = shadowOf(shadowOf(nm).getNotification(1200945).contentIntent).getSavedIntent();
			assertEquals(title, open.getStringExtra(NotifyService.INTENT_DTITLE));
		}
	}

	@Test
	public void aChangedListThatCantBeReadIsAskedForAgainAtTheNextOpen() throws Exception {
		scheduler();
		ActivitiesActivity first = open();
		waitUntil(first::isFinishing);

		// the server's list changes, and its second activity has lost its ring time
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/expo-data.json")), StandardCharsets.UTF_8));
		// Removing RingTime from the second entry makes the changed list one the screen cannot
		// read.
		data.getJSONArray("ActivitiesList").getJSONObject(1).remove("RingTime");
		File changed = File.createTempFile("expo-data", ".json");
		changed.deleteOnExit();
		Files.write(changed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// The expo.data system property points the backend at the edited copy. It is cleared in
		// finally because system properties outlive the test in the same JVM.
		System.setProperty("expo.data", changed.getPath());
		try {
			// Opening twice checks that the failed read is tried again rather than settled: each
			// open must end its loading, stay open and show no rows.
			for (int opens = 0; opens < 2; opens++) {
				ActivitiesActivity again = open();
				waitUntil(() -> again.pb.getVisibility() == View.GONE);
				assertFalse(again.isFinishing());
				assertEquals(0, count(again.lv));
			}
		} finally {
			System.clearProperty("expo.data");
		}
	}
}
