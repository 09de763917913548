package com.drasano.expo.kligp.util;

import android.content.Context;

/**
 * Splits a QR pass text, one field per line as TITLE:content, into titles and contents paired by
 * index. A line without a colon is all content, with an empty title.
 */
public class Obj_EncodeQrCode {
	String[] encodeTitle;
	String[] encodeContent;

	public Obj_EncodeQrCode(Context context) {
	}

	public void encodingQrCode(String qrText) {
		// split drops trailing empty strings, so a final newline adds no pair. An empty text still
		// gives one pair with an empty title and empty content.
		String[] lines = qrText.split("\n");
		encodeTitle = new String[lines.length];
		encodeContent = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			encodeTitle[i] = colon < 0 ? "" : lines[i].substring(0, colon).trim();
			// With no colon, colon is -1 and substring(0) keeps the whole line. Only the first
			// colon splits: "EMAIL:a:b" gives content "a:b".
			encodeContent[i] = lines[i].substring(colon + 1).trim();
		}
	}

	public String[] getEncodeTitle() {
		return encodeTitle;
	}

	public String[] getEncodeContent() {
		return encodeContent;
	}

	/**
	 * The label shown for each title; titles with no label here, such as IDN, ANSWER1 or ROLES,
	 * keep their own name.
	 */
	public String[] getEncodeTitleFilter(String[] titles) {
		// labels[i] stays paired with titles[i]. Matching is exact and case-sensitive, so "name"
		// keeps its own text.
		String[] labels = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			if (titles[i].equals("NAME")) labels[i] = "Name";
			else if (titles[i].equals("DESIGNATION")) labels[i] = "Designation";
			else if (titles[i].equals("OFFICE")) labels[i] = "Office Number";
			else if (titles[i].equals("MOBILE")) labels[i] = "Mobile Number";
			else if (titles[i].equals("EMAIL")) labels[i] = "Email";
			else if (titles[i].equals("COMPANY")) labels[i] = "Company Name";
			else if (titles[i].equals("COUNTRY")) labels[i] = "Country";
			else labels[i] = titles[i];
		}
		return labels;
	}
}
