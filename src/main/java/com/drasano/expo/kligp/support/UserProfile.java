/*
 * Keeps one visitor profile in the shared "save" preferences through Obj_Save. saveUserProfile
 * writes every field as a string under a fixed key, and each getter reads one of those keys back,
 * so keys and getters must stay paired by name: a getter reading a key never written gets ""
 * rather than an error. The registration flag is kept apart under "isRegister", so saving a
 * profile does not mark the visitor registered; callers set that with saveRegister.
 */
package com.drasano.expo.kligp.support;

import android.content.Context;

import com.drasano.expo.kligp.util.Obj_Save;

public class UserProfile {
	Obj_Save memory;
	Context context;
	
	public UserProfile(Context context) {
		this.context = context;
		memory = new Obj_Save(this.context);
	}
	
	/**
	 * Writes all twenty keys on each call, replacing any earlier profile; each saveString commits
	 * on its own, so the fields are not written as one unit.
	 */
	public void saveUserProfile(String et_name, String et_designation, String et_office, String et_mobile, String et_email,String et_companyname,String et_country, 
			String a1, String a2, String a3, String a4, String a5, String a6, 
			String answer1, String answer2, String answer3, String answer4, String answer5, String answer6,String IDN){
		memory.saveString("et_name", et_name);
		memory.saveString("et_designation", et_designation);
		memory.saveString("et_office", et_office);
		memory.saveString("et_mobile", et_mobile);
		memory.saveString("et_email", et_email);
		memory.saveString("et_companyname", et_companyname);
		memory.saveString("et_country", et_country);
		memory.saveString("a1", a1);
		memory.saveString("a2", a2);
		memory.saveString("a3", a3);
		memory.saveString("a4", a4);
		memory.saveString("a5", a5);
		memory.saveString("a6", a6);
		memory.saveString("answer1", answer1);
		memory.saveString("answer2", answer2);
		memory.saveString("answer3", answer3);
		memory.saveString("answer4", answer4);
		memory.saveString("answer5", answer5);
		memory.saveString("answer6", answer6);
		memory.saveString("IDN", IDN);
	}
	
	public void saveRegister(boolean isRegister){
		memory.saveBoolean("isRegister", isRegister);
	}
	
	/**
	 * Returns false until saveRegister(true) has run, because Obj_Save.loadBoolean defaults to
	 * false for a missing key.
	 */
	public boolean isRegister(){
		return memory.loadBoolean("isRegister");
	}
	
	public String getName(){
		return memory.loadString("et_name");
	}
	public String getDesignation(){
		return memory.loadString("et_designation");
	}
	public String getOffice(){
		return memory.loadString("et_office");
	}
	public String getMobile(){
		return memory.loadString("et_mobile");
	}
	public String getEmail(){
		return memory.loadString("et_email");
	}
	public String getCompanyName(){
		return memory.loadString("et_companyname");
	}
	public String getCountry(){
		return memory.loadString("et_country");
	}
	public String getA1(){
		return memory.loadString("a1");
	}
	public String getA2(){
		return memory.loadString("a2");
	}
	public String getA3(){
		return memory.loadString("a3");
	}
	public String getA4(){
		return memory.loadString("a4");
	}
	public String getA5(){
		return memory.loadString("a5");
	}
	/**
	 * Reads the value passed as IDN to saveUserProfile.
	 */
	public String getVisitorIDN(){
		return memory.loadString("IDN");
	}
	public String getA6(){
		return memory.loadString("a6");
	}
	public String getAnswer1(){
		return memory.loadString("answer1");
	}
	public String getAnswer2(){
		return memory.loadString("answer2");
	}
	public String getAnswer3(){
		return memory.loadString("answer3");
	}
	public String getAnswer4(){
		return memory.loadString("answer4");
	}
	public String getAnswer5(){
		return memory.loadString("answer5");
	}
	public String getAnswer6(){
		return memory.loadString("answer6");
	}
}
