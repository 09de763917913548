/*
 * Wraps one private SharedPreferences file named "save", so every instance and every caller share
 * the same keys; a key written as one type should be read back with the matching load method. Each
 * save fetches an editor and calls commit, which writes synchronously before returning. Each load
 * returns a default, 0, false or "", when the key is missing, and swallows any exception.
 */
package com.drasano.expo.kligp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Obj_Save {
	Context context;

	public Obj_Save(Context context){
		this.context = context;
	}

	public void saveInt(String key, int value){
		SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int loadInt(String key){
		int value = 0;
		try{
			value = context.getSharedPreferences("save", Context.MODE_PRIVATE).getInt(key
					, 0);
		}catch(Exception e){

		}

		return value;
	}
	
	public void saveLong(String key, long value){
		SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long loadLong(String key){
		long value = 0;
		try{
			value = context.getSharedPreferences("save", Context.MODE_PRIVATE).getLong(key, 0);
		}catch(Exception e){

		}

		return value;
	}

	public void saveFloat(String key, float value){
		SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public float loadFloat(String key){
		float value = 0;
		try{
			value = context.getSharedPreferences("save", Context.MODE_PRIVATE).getFloat(key, 0);
		}catch(Exception e){

		}

		return value;
	}

	public void saveString(String key, String value){
		SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String loadString(String key){
		// "Loading Fail" survives only if the lookup throws, such as when the key holds a
		// non-string value; a missing key gives "".
		String value = "Loading Fail";
		try{
			value = context.getSharedPreferences("save", Context.MODE_PRIVATE).getString(key, "");
		}catch(Exception e){

		}

		return value;
	}

	public void saveBoolean(String key, Boolean value){
		SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public Boolean loadBoolean(String key){
		// Starts as false and getBoolean returns a primitive, so callers that unbox the result
		// never see null.
		Boolean value = false;
		try{
			SharedPreferences settings = context.getSharedPreferences("save", Context.MODE_PRIVATE);
			value = settings.getBoolean(key, false);
		}catch(Exception e){

		}


		return value;
	}

	
}
