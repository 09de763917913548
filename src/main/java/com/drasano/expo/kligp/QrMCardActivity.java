/*
 * Fills the pass screen from the profile getters and draws a QR code of the same values, one
 * TITLE:value line per field with the name first, so Obj_EncodeQrCode can split it back into
 * titles and contents by index. The text fields and the code are set in onStart rather than
 * onCreate, so they are read again each time the screen comes back, such as after the edit
 * button's screen. Back never finishes this screen directly; it always goes through the inherited
 * left-menu methods.
 */
package com.drasano.expo.kligp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * The visitor's QR pass: the saved profile, and a QR code of it with the name first, as
 * Obj_EncodeQrCode reads it back.
 */
public class QrMCardActivity extends ActivityMaster {

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_qrmcard;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq.id(R.id.header_title).text("My QR Pass");
	}

	@Override
	protected void onStart() {
		super.onStart();

		aq.id(R.id.tv_qr_name).text(up.getName());
		aq.id(R.id.tv_qr_designation).text(up.getDesignation());
		aq.id(R.id.tv_qr_office).text(up.getOffice());
		aq.id(R.id.tv_qr_mobile).text(up.getMobile());
		aq.id(R.id.tv_qr_email).text(up.getEmail());
		aq.id(R.id.tv_qr_companyname).text(up.getCompanyName());
		aq.id(R.id.tv_qr_country).text(up.getCountry());

		// The reader splits on newlines and ends each title at the first colon, so a value may
		// contain colons but not newlines. IDN sits at index 7, after the seven shown fields, and
		// the six answers follow it.
		String qrText = "NAME:" + up.getName()
				+ "\nDESIGNATION:" + up.getDesignation()
				+ "\nOFFICE:" + up.getOffice()
				+ "\nMOBILE:" + up.getMobile()
				+ "\nEMAIL:" + up.getEmail()
				+ "\nCOMPANY:" + up.getCompanyName()
				+ "\nCOUNTRY:" + up.getCountry()
				+ "\nIDN:" + up.getVisitorIDN()
				+ "\nANSWER1:" + up.getA1()
				+ "\nANSWER2:" + up.getA2()
				+ "\nANSWER3:" + up.getA3()
				+ "\nANSWER4:" + up.getA4()
				+ "\nANSWER5:" + up.getA5()
				+ "\nANSWER6:" + up.getA6();
		aq.id(R.id.img_qr).image(encodeQrBitmap(qrText, 400));
	}

	private Bitmap encodeQrBitmap(String text, int size) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			// Row-major copy: pixel (x, y) goes to y * size + x, so at size 400 the array holds
			// 160000 entries, black for set modules and white otherwise.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void btn_editqrpassOnClick(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	@Override
	public void onBackPressed() {
		if(isLeftMenu){
			LeftMenuOff();
			dialog_exitBox(this);
		}else{
			LeftMenuOn();
		}
	}
}
