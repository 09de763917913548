/*
 * Stores activity rows in one SQLite table whose columns are an autoincrement _id followed by
 * seven text fields, and offers insert, delete, full update and single-column reads. Every method
 * opens the database itself and closes it before returning, so no connection is held between
 * calls. The adapter's bell toggle relies on updateData to persist a flipped ForceRing value
 * together with the row's other fields.
 */
package com.drasano.expo.kligp.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DB_Activities extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "EXPO_ActivitiesDataBase"; 
	/**
	 * Raising this number makes onUpgrade drop the table with all its rows and create it again
	 * empty.
	 */
	private static final int DATABASE_VERSION = 1; 
	private static final String TABLE_NAME = "Activities_Table";

	public static final String FIELD_id = "_id";
	public static final String FIELD_idn = "idn";
	public static final String FIELD_Name = "Name";
	public static final String FIELD_Description = "Description";
	public static final String FIELD_StartTime = "StartTime";
	public static final String FIELD_EndTime = "EndTime";
	public static final String FIELD_RingTime = "RingTime";
	public static final String FIELD_ForceRing = "ForceRing";
 
	public DB_Activities(Context activity) {
		super(activity, DATABASE_NAME, null, DATABASE_VERSION); 
	}

	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE " + TABLE_NAME + " (" +
				FIELD_id + " INTEGER primary key autoincrement, "+
				FIELD_idn + " text," +
				FIELD_Name + " text," +
				FIELD_Description + " text," +
				FIELD_StartTime + " text," +
				FIELD_EndTime + " text," + 
				FIELD_RingTime + " text," + 
				FIELD_ForceRing + " text" +
				")";
 
		db.execSQL(sql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);    
	}
 

	/**
	 * Returns the new row's _id, or -1 when SQLite reports an insert error.
	 */
	public long insertData(String idn,String Name,String Description,String StartTime,String EndTime,String RingTime,String ForceRing) { 
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
 
		cv.put(FIELD_idn, idn);
		cv.put(FIELD_Name, Name);
		cv.put(FIELD_Description, Description);
		cv.put(FIELD_StartTime, StartTime);
		cv.put(FIELD_EndTime, EndTime);
		cv.put(FIELD_RingTime, RingTime);
		cv.put(FIELD_ForceRing, ForceRing);
		
		long row = db.insert(TABLE_NAME, null, cv);
		db.close(); 
		return row;
	}

	/**
	 * Deletes the row whose _id equals the given text; when no row matches, nothing is deleted.
	 */
	public void deleteData(String id) { 
		SQLiteDatabase db = getWritableDatabase();
		String selection = FIELD_id + " = ?";
		String[] selectionArgs = { id };
		db.delete(TABLE_NAME, selection, selectionArgs);
		db.close();
	}

	public void deleteAll() {  
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * Overwrites all seven text columns of the row with this _id, so every value must be passed
	 * even when it is unchanged. An id with no row updates nothing.
	 */
	public void updateData(int id,String idn,String Name,String Description,String StartTime,String EndTime,String RingTime,String ForceRing) {
		SQLiteDatabase db = getWritableDatabase();
		String selection = FIELD_id + " = ?";
		String[] selectionArgs = { Integer.toString(id)};
		ContentValues cv = new ContentValues();

		cv.put(FIELD_idn, idn);
		cv.put(FIELD_Name, Name);
		cv.put(FIELD_Description, Description);
		cv.put(FIELD_StartTime, StartTime);
		cv.put(FIELD_EndTime, EndTime);
		cv.put(FIELD_RingTime, RingTime);
		cv.put(FIELD_ForceRing, ForceRing);
		db.update(TABLE_NAME, cv, selection, selectionArgs);
		db.close();
	}


	/**
	 * Returns the chosen column of every row, in the order the query yields them; an empty table
	 * gives an empty list. The index counts columns in creation order, which SELECT * follows.
	 */
	public List<String> selectAllData(int db_column) { // 0 == _id, 1 == idn, 2 == Name, 3 == Description, 4 == StartTime, 5 == EndTime, 6 == RingTime, 7 == ForceRing
		List<String> labels = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(db_column));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return labels;
    }

}
