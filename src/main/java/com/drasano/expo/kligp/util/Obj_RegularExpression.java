/*
 * Holds stateless helpers for form input: regex checks, string and number conversions, URL and
 * Base64 encoding, hex MD5 and SHA-256 digests, the current Unix time and the device ID. Every
 * check uses matches(), so the whole string must fit the pattern, not just a part of it. The
 * conversions pass parse errors straight to the caller, while the encoding and digest helpers
 * catch their checked exceptions and return a fallback.
 */
package com.drasano.expo.kligp.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Obj_RegularExpression {

	/**
	 * Only plain spaces change; "a b" becomes "a%20b", and other reserved characters stay as they
	 * are.
	 */
	public String replaceSpace(String input) {
		return input.replaceAll(" ", "%20");
	}
	
	public boolean isEmpty(String input){
		return TextUtils.isEmpty(input);
	}
	
	public boolean isDigits(String input){
		return TextUtils.isDigitsOnly(input);
	}
		
	public boolean isNameValid(String name) {
		// Lowercase letters, digits and spaces only, at least one character, so "John" fails and
		// "john 2" passes.
		Pattern pattern = Pattern.compile("^[a-z0-9 ]+$");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	public boolean isEmailValid(String name) {
		Pattern pattern = Pattern
				.compile("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}
	
	public boolean isURLValid(String name) {
		return Patterns.WEB_URL.matcher(name).matches();
	}

	public boolean isPasswordValid(String name) {
		// Six to twenty lowercase letters or digits; "abc12" fails at five characters.
		Pattern pattern = Pattern.compile("^[a-z0-9]{6,20}$");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	public boolean isTelephoneValid(String name) {
		Pattern pattern = Pattern.compile("^\\d+$");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	public boolean isICNumberValid(String name) {
		// Exactly twelve digits, with no separators.
		Pattern pattern = Pattern.compile("^\\d{12}$");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	public double toDouble(String value) {
		return Double.parseDouble(value);
	}

	public int toINT(String value) {
		return Integer.parseInt(value);
	}

	public Long toLong(String value) {
		return Long.valueOf(value);
	}
	
	public String toString(Double value){
		return Double.toString(value);
	}
	
	public String toString(int value){
		return String.valueOf(value);
	}
	
	public String toString(Long value){
		return String.valueOf(value);
	}
	
	/**
	 * Returns null if the encoding is reported unsupported; spaces become "+" here, unlike
	 * replaceSpace.
	 */
	public String toUTF8(String string){
		String encoded = null;
		try {
			encoded = URLEncoder.encode( string, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded;
	}

	public String toSHA256(String input) {
    	MessageDigest mDigest;
    	String sha256 = "";
		try {
			mDigest = MessageDigest.getInstance("SHA-256");
	        // Hashes all the bytes of the text in the platform-default encoding.
	        mDigest.update(input.getBytes());
	        // a SHA-256 hash is 64 characters long in hex
	        BigInteger bigInt = new BigInteger(1, mDigest.digest());

	    // To get the hex hash as a String, specifying radix to 16.
	    // this version does not add any leading zeros...
	    sha256 = bigInt.toString(16);

	    // so pad them in here
	    while (sha256.length() < 64)
	    {
	        // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a prints as
	        // 63 hex characters; this loop restores the 64-character width.
	        sha256 = "0" + sha256;
	    }
		
			 		
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// Stays "" if SHA-256 is unavailable.
		return sha256;
	}
	
	public String toMD5(String input) {
		MessageDigest mDigest;
		String md5 = "";
		try {
			mDigest = MessageDigest.getInstance("MD5");
	        mDigest.update(input.getBytes());
	        md5 = new BigInteger(1, mDigest.digest()).toString(16);
	        // Same padding as toSHA256, here to 32 hex characters for the 16-byte MD5 digest.
	        while(md5.length() < 32 ){
	        	md5= "0"+ md5;
	        }
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} 
        return md5; 
	}
	
	public String getUnixTime(){
		// Integer division drops the milliseconds, e.g. 1,500 ms gives "1".
		long unixTime = System.currentTimeMillis() / 1000L;
		return Long.toString(unixTime);
	}
	
	public String toBase64(String input) {
		// Base64.DEFAULT wraps lines and ends with a newline, so the result carries line breaks.
		return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
	}

	public String DecodeBase64(String base64){
		byte[] data;
		String text = "";
		try {
			data = Base64.decode(base64, Base64.DEFAULT);
			// Decoded bytes are read as UTF-8, while toBase64 encodes with the platform default
			// charset.
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return text;
	}
	
	public String getIMEI(Context context){
		String m_szImei="";
		final TelephonyManager m_telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		m_szImei = m_telephonyManager.getDeviceId();
		return m_szImei;
	}

}
