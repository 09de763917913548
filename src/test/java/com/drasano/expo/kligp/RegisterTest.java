/*
 * Drives RegisterActivity under Robolectric against the local backend that setUp starts. A test
 * fills the seven text fields, answers the six questions through their choice dialogs, ticks the
 * terms box and submits. It then checks the toast, the dialog or the started activity, the values
 * saved in UserProfile and what the backend recorded. Each online registration uses its own email,
 * because the backend's register answers "Registered,<id>" for an email it already holds rather
 * than giving a new id.
 */
package com.drasano.expo.kligp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasano.expo.kligp.support.UserProfile;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import expobackend.ExpoBackend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * A fresh activity is built for every test in setUp.
	 */
	RegisterActivity register;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	/**
	 * Values line up with ids by index, so the email passed in always lands in et_email, the fifth
	 * field. A bad value such as "not-an-email" reaches the format check this way.
	 */
	void fillFields(String email) {
		int[] ids = {R.id.et_name, R.id.et_designation, R.id.et_office, R.id.et_mobile, R.id.et_email,
				R.id.et_companyname, R.id.et_country};
		String[] values = {"Ana Lim", "Buyer", "0312345678", "0123456789", email, "Lim Trading", "Malaysia"};
		for (int i = 0; i < ids.length; i++) ((EditText) register.findViewById(ids[i])).setText(values[i]);
	}

	/** Ticks the given items of question q's dialog and presses OK, as the user does. */
	void answer(int q, int... items) {
		// q is 1-based: q = 1 clicks et_q1 (index 0), and a q outside 1 to 6 throws
		// ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.et_q1, R.id.et_q2, R.id.et_q3, R.id.et_q4, R.id.et_q5, R.id.et_q6};
		register.findViewById(ids[q - 1]).performClick();
		// The click on the field has just opened this dialog, so it is the latest one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Each item is a 0-based position in the dialog's list.
		for (int item : items) shadowOf(dialog).clickOnItem(item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that OK posted to the main thread, so the field shows the chosen answers
		// before the next step reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void answerAll() {
		// Question 1 items 0 and 3 give the text "Manufacturer, Retailer", the letters "A,D" sent
		// to the backend and "1,4" kept in the profile.
		answer(1, 0, 3);
		answer(2, 11, 16);
		answer(3, 1);
		answer(4, 8);
		answer(5, 2);
		answer(6, 0, 2);
	}

	/** Registers a visitor with this email through the whole form and waits for the backend's answer. */
	void registerOnline(String email) throws InterruptedException {
		fillFields(email);
		answerAll();
		((android.widget.CheckBox) register.findViewById(R.id.cb_tnc)).setChecked(true);
		register.btn_submitOnClick(null);
		// peekNextStartedActivity leaves the intent queued, so a test can still take it afterwards
		// with getNextStartedActivity.
		TestSupport.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
	}

	String submit() {
		register.btn_submitOnClick(null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aCompleteFormPostsLettersAndOpensThePassWithTheNewId() throws Exception {
		// A first registration shows this title and hides the back button.
		assertEquals("Free Registration", ((TextView) register.findViewById(R.id.header_title)).getText().toString());
		assertEquals(View.GONE, register.findViewById(R.id.btn_back).getVisibility());
		registerOnline("ana@lim.example");
		assertEquals("Manufacturer, Retailer", ((TextView) register.findViewById(R.id.et_q1)).getText().toString());
		assertEquals(QrMCardActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		UserProfile up = new UserProfile(register);
		Map<String, String> sent = ExpoBackend.visitor("ana@lim.example");
		// The profile keeps the id that the backend gave this email.
		assertEquals(sent.get("id"), up.getVisitorIDN());
		assertTrue(up.isRegister());
		assertEquals("A,D", sent.get("answer1"));
		assertEquals("L,Q", sent.get("answer2"));
		assertEquals("A,C", sent.get("answer6"));
		assertEquals("Lim Trading", up.getCompanyName());
		// The profile keeps 1-based positions, while the backend got letters: item 0 becomes 1 and
		// A, item 3 becomes 4 and D.
		assertEquals("1,4", up.getA1());
	}

	@Test
	public void checksRunInTheCodesOrderAndClearEmptiesTheAnswers() {
		// Each submit stops at the first failing check, so every step adds just enough for the
		// next check to fail: name, then email format, then questions, then terms.
		assertEquals("Name cannot be empty", submit());
		fillFields("not-an-email");
		assertEquals("Email format incorrect", submit());
		fillFields("ana@lim.example");
		// Only question 1 is answered, so the question check fails.
		answer(1, 0);
		assertEquals("Please answer all the question", submit());
		answerAll();
		assertEquals("Please check our terms and conditions.", submit());

		// Clear empties both the fields and the answers. The name check fails again, and after the
		// fields are refilled the answers are still required.
		register.btn_clearOnClick(null);
		assertEquals("", ((TextView) register.findViewById(R.id.et_q1)).getText().toString());
		assertEquals("Name cannot be empty", submit());
		fillFields("ana@lim.example");
		assertEquals("Please answer all the question", submit());
	}

	@Test
	public void anyOtherReplyFailsAndOfflineSavesAndOpensWelcome() {
		fillFields("off@line.example");
		answerAll();
		// htmlCallback is called directly with the reply "0", the backend's answer when a field is
		// missing, and this shows the failure dialog. A null reply starts no screen.
		register.htmlCallback("", "0", null);
		assertEquals("Register Fail, Please Try Again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		register.htmlCallback("", null, null);
		assertNull(shadowOf(register).getNextStartedActivity());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, submit goes down the offline path. It saves the profile with an
		// empty id and opens WelcomeActivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		((android.widget.CheckBox) register.findViewById(R.id.cb_tnc)).setChecked(true);
		register.btn_submitOnClick(null);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		UserProfile up = new UserProfile(register);
		assertTrue(up.isRegister());
		assertEquals("", up.getVisitorIDN());
		assertEquals("Ana Lim", up.getName());
	}

	@Test
	public void theTermsLinkOpensABrowser() {
		// The terms link opens an ACTION_VIEW intent on an http address.
		register.findViewById(R.id.tv_tnc).performClick();
		Intent browser = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getData().toString().startsWith("http"));
	}

	@Test
	public void theEditButtonOfThePassOpensTheSavedPassAndAChangeKeepsTheId() throws Exception {
		registerOnline("edit@lim.example");
		UserProfile up = new UserProfile(register);
		String id = up.getVisitorIDN();

		// The pass is built from the intent that the register screen started, so it shows the
		// visitor that was just saved.
		QrMCardActivity pass = Robolectric.buildActivity(QrMCardActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
		TestSupport.click(pass, "Edit QR Pass");
		// In edit mode the screen has its own title, shows back and hides the terms box. It is
		// filled from the profile: question 2's items 11 and 16 show as "Souvenirs, Others".
		RegisterActivity edit = Robolectric.buildActivity(RegisterActivity.class, shadowOf(pass).getNextStartedActivity()).setup().get();
		assertEquals("Edit Your QR Pass", ((TextView) edit.findViewById(R.id.header_title)).getText().toString());
		assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_back).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.cb_tnc).getVisibility());
		assertEquals("Ana Lim", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
		assertEquals("Souvenirs, Others", ((TextView) edit.findViewById(R.id.et_q2)).getText().toString());

		((EditText) edit.findViewById(R.id.et_designation)).setText("Director");
		// The terms box stays unticked here, and the submit still goes through.
		edit.btn_submitOnClick(null);
		TestSupport.waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
		QrMCardActivity changed = Robolectric.buildActivity(QrMCardActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
		assertEquals("Director", ((TextView) changed.findViewById(R.id.tv_qr_designation)).getText().toString());
		// The edit keeps the first id and the answers, with A2 still "12,17" from items 11 and 16.
		assertEquals(id, up.getVisitorIDN());
		assertEquals("12,17", up.getA2());
	}
}
