/*
 * Robolectric tests of the QR flow. They check that the pass screen's code decodes back into the
 * expected fields, and that a camera preview frame carrying a code opens the result as a new scan.
 * They also check that the result screen hides internal fields and saves a new scan once, and that
 * the history list reopens and deletes entries. PASS is a ten-line pass text whose IDN, ANSWER1
 * and ROLES lines are not shown on the result screen.
 */
package com.drasano.expo.kligp;

import static com.drasano.expo.kligp.TestSupport.clickRow;
import static com.drasano.expo.kligp.TestSupport.count;
import static com.drasano.expo.kligp.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.expo.kligp.qr.DB_History;
import com.drasano.expo.kligp.support.UserProfile;
import com.drasano.expo.kligp.util.Obj_EncodeQrCode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QrTest {
	static final String PASS = "NAME:Ana Lim\nDESIGNATION:Buyer\nOFFICE:031\nMOBILE:012\nEMAIL:ana@lim.example"
			+ "\nCOMPANY:Lim Trading\nCOUNTRY:Malaysia\nIDN:1001\nANSWER1:1,4\nROLES:buyer";

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static DB_History history() {
		return new DB_History(RuntimeEnvironment.getApplication());
	}

	@Test
	public void thePassShowsTheProfileAndItsQrCodeReadsBack() throws Exception {
		UserProfile up = new UserProfile(RuntimeEnvironment.getApplication());
		// The last argument becomes the IDN, and the six before the empty strings become the
		// answers, as the decoded contents below show in that order.
		up.saveUserProfile("Ana Lim", "Buyer", "031", "012", "ana@lim.example", "Lim Trading", "Malaysia",
				"1,4", "12", "2", "9", "3", "1,3", "", "", "", "", "", "", "1001");
		QrMCardActivity pass = Robolectric.buildActivity(QrMCardActivity.class).setup().get();
		assertEquals("Ana Lim", text(pass, R.id.tv_qr_name));
		assertEquals("Lim Trading", text(pass, R.id.tv_qr_companyname));

		Bitmap qr = ((BitmapDrawable) ((ImageView) pass.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// PURE_BARCODE suits an image that holds only the generated code and nothing else.
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		Obj_EncodeQrCode code = new Obj_EncodeQrCode(pass);
		code.encodingQrCode(read);
		assertEquals("Name", code.getEncodeTitleFilter(code.getEncodeTitle())[0]);
		// Fourteen contents: seven shown fields, the IDN, then six answers, in the order the pass
		// screen writes them.
		assertEquals(Arrays.asList("Ana Lim", "Buyer", "031", "012", "ana@lim.example", "Lim Trading", "Malaysia",
				"1001", "1,4", "12", "2", "9", "3", "1,3"), Arrays.asList(code.getEncodeContent()));
		assertEquals("IDN", code.getEncodeTitle()[7]);
	}

	@Test
	public void aPreviewFrameWithAQrCodeOpensTheResultAsANewScan() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		// Width * height * 3 / 2 is the size of an NV21 frame, with the luminance plane first.
		// Filling it with 0xff gives an all-white image with no code, so nothing starts.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		shadowOf(capture.camera).invokePreviewCallback(frame);
		assertNull(shadowOf(capture).getNextStartedActivity());

		BitMatrix code = new QRCodeWriter().encode(PASS, BarcodeFormat.QR_CODE, 240, 240);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				// Dark modules are written as 0 into the luminance plane at an offset of 10 pixels
				// each way, so the preview must be at least 250 pixels in each direction.
				if (code.get(x, y)) frame[(y + 10) * size.width + x + 10] = 0;
			}
		}
		// The camera is held in a local first because onPause clears the field before the release
		// is checked.
		Camera camera = capture.camera;
		shadowOf(camera).invokePreviewCallback(frame);
		Intent result = shadowOf(capture).getNextStartedActivity();
		assertEquals(PASS, result.getStringExtra("QrResult"));
		capture.onPause();
		assertEquals(true, shadowOf(camera).isReleased());

		Robolectric.buildActivity(QrResultActivity.class, result).setup();
		// Opening the result as a new scan stores the full text in column 2 and the name in column
		// 3 of the history.
		assertEquals(Arrays.asList(PASS), history().selectAllData(2));
		assertEquals(Arrays.asList("Ana Lim"), history().selectAllData(3));
	}

	@Test
	public void theResultHidesInternalFieldsAndANewScanIsSavedOnce() {
		Intent scan = new Intent().putExtra("QrResult", PASS).putExtra("isHistory", false);
		QrResultActivity result = Robolectric.buildActivity(QrResultActivity.class, scan).setup().get();
		// Seven rows: the ten PASS lines minus IDN, ANSWER1 and ROLES. Values are shown
		// upper-cased, as the name row reads.
		assertEquals(7, count(result.lv));
		assertEquals("Name", ((TextView) row(result.lv, 0).findViewById(R.id.lv_title)).getText().toString());
		assertEquals("ANA LIM", ((TextView) row(result.lv, 0).findViewById(R.id.lv_desc)).getText().toString());
		assertEquals("Country", ((TextView) row(result.lv, 6).findViewById(R.id.lv_title)).getText().toString());

		// Launching the same scan intent a second time still leaves one history row.
		Robolectric.buildActivity(QrResultActivity.class, scan).setup();
		assertEquals(1, history().selectAllData(0).size());
	}

	@Test
	public void historyListsNewestFirstReopensOnTapAndDeletesOnLongPress() {
		history().insertData("10:00:00 01-12-2026", "NAME:First", "First");
		history().insertData("11:00:00 01-12-2026", PASS, "Ana Lim");
		QrHistoryActivity list = Robolectric.buildActivity(QrHistoryActivity.class).setup().get();
		// The later of the two inserted times is listed first.
		assertEquals("Ana Lim", ((TextView) row(list.lv, 0).findViewById(R.id.lv_title)).getText().toString());

		clickRow(list.lv, 1);
		Intent reopen = shadowOf(list).getNextStartedActivity();
		assertEquals("NAME:First", reopen.getStringExtra("QrResult"));
		Robolectric.buildActivity(QrResultActivity.class, reopen).setup();
		// Reopening from history adds no row, so the count stays at two.
		assertEquals(2, history().selectAllData(0).size());

		View first = list.lv.getChildAt(0);
		float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Holding the press for a second of looper time before releasing goes past the long-press
		// delay, so it counts as a long press rather than a tap and no activity is started.
		list.lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(list).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this?", shadowOf(ask).getMessage().toString());
		// Confirming deletes the pressed newest entry, leaving only the first one in the table and
		// the list.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("First"), history().selectAllData(3));
		assertEquals(1, count(list.lv));
	}
}
