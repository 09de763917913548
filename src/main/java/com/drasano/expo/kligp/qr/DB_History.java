package com.drasano.expo.kligp.qr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// --------------------------------------------------------------------------------------
// SQLite helper that stores the history of scanned QR codes.
// --------------------------------------------------------------------------------------
public class DB_History extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 2;
	
	// Database Name
    private static final String DATABASE_NAME = "HistoryQrDataBase";
    
    // TABLE Name
 	private static final String TABLE_NAME = "HistoryQR_Table";

 	// Columns to create
	public static final String FIELD_id = "_id";
	/**
	 * Column names are also used as cursor projections elsewhere; renaming one changes the schema,
	 * and existing installs only pick that up after a version bump.
	 */
	public static final String FIELD_DATETIME = "History_qr_datetime";
	public static final String FIELD_RESULT = "History_qr_result";
	public static final String FIELD_TITLE = "History_qr_title";
	
	// --------------------------------------------------------------------------------------
	// @param context - Context to use to open or create the database
	// --------------------------------------------------------------------------------------
	public DB_History(Context context) {
		// Raising DATABASE_VERSION triggers onUpgrade, which drops every stored history row.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {	
		// Create a table
		String Fields[] = {FIELD_DATETIME,FIELD_RESULT,FIELD_TITLE};
		// Builds columns in array order, so _id is column 0, datetime 1, result 2, title 3;
		// selectAllData and selctByIDN index by these positions.
		db.execSQL(CreateSQLiteTable(Fields)); 	// Create SQLite table		
	}
	
	// --------------------------------------------------------------------------------------
	// Build the CREATE TABLE statement
	// @param FieldNameforCreate - names of the text columns to create
	// Return string which is used to create the table
	// --------------------------------------------------------------------------------------
	private String CreateSQLiteTable(String FieldNameforCreate[]) {		
		// Build CREATE TABLE Table_Name SQL
		String  CreateTable = "CREATE TABLE " + TABLE_NAME 
				  	   	 + " (_id INTEGER primary key autoincrement," ;

		// Each field becomes a text column followed by a comma; with {A,B} this yields "...
		// autoincrement, A text, B text," before trimming.
		for(int i=0;i<FieldNameforCreate.length;i++){
			CreateTable = CreateTable + " " + FieldNameforCreate[i] + " text,";
		}
		
		// Replace the trailing comma with the closing bracket
		CreateTable = CreateTable.substring(0, CreateTable.length()-1);
		// Trimming removes exactly one character, so the statement is only valid while the loop
		// ends each column with a comma; an empty field array would cut the comma after the _id
		// column instead.
		CreateTable = CreateTable + ")";
		return CreateTable;
	}

	// --------------------------------------------------------------------------------------
	// @param db - Database Instance
	// @param oldVersion - Old database version
	// @param newVersion - New database version
	// --------------------------------------------------------------------------------------
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
	}
	
	
	// ##################################### INSERT DATA #################################################################
	// Insert a row using ContentValues
	// @param FieldDATETIME - Date and Time of QR scan
	// @param FieldRESULT - QR text result
	// @param FieldTITLE - Description of QR text result
	// Return long value - error if the value return is "-1"
	// --------------------------------------------------------------------------------------
	public long insertData(String FieldDATETIME, String FieldRESULT, String FieldTITLE){
		// Get database
		SQLiteDatabase db = this.getWritableDatabase();		

		// Set values to insert 
		ContentValues content = new ContentValues();
		content.put(FIELD_DATETIME, FieldDATETIME);
		content.put(FIELD_RESULT, FieldRESULT);
		content.put(FIELD_TITLE, FieldTITLE);
		// Returns the new row id, or -1 if the insert failed; null arguments are stored as SQL
		// NULL.
		long success = db.insert(TABLE_NAME, null, content);	

		// Close the record set
		db.close(); 
		// The database is closed after each call, so every operation reopens it through the
		// helper.
		return success;		
		}
	
	// ##################################### DELETE DATA #################################################################	
	// Delete a row by ID
	// @param recordID - auto increment record ID
	// --------------------------------------------------------------------------------------
	public void deleteData(String recordID){
		// Get database
		SQLiteDatabase db = this.getWritableDatabase();

		// Delete by ID
		String where = FIELD_id + " = ?";
		// The id is bound as an argument, so no quoting is needed; an id with no matching row
		// deletes nothing.
		String Value[] = {recordID};
		db.delete(TABLE_NAME, where, Value);

		// Close the record set
    	db.close(); 
		}
	
	// Delete all rows
	// --------------------------------------------------------------------------------------
	public void deleteAll(){
		// Get database
		SQLiteDatabase db = this.getWritableDatabase();

		// Delete All
		db.delete(TABLE_NAME,null,null);
		
		// Close the record set
    	db.close(); 
	}
	
	// ##################################### UPDATE DATA #################################################################
	// Update a row by ID
	// @param editedIDN - Selected ID number
	// @param FieldDATETIME - Date and Time of QR scan
	// @param FieldRESULT - QR text result
	// @param FieldTITLE - Description of QR text result	
	// --------------------------------------------------------------------------------------
	public void updateData(int editedIDN, String FieldDATETIME, String FieldRESULT, String FieldTITLE){
		// Get database
		SQLiteDatabase db = this.getWritableDatabase();	

		// Edit data by ID
		String where = FIELD_id + " = ?";
		// Bound as text; SQLite compares it against the integer _id by type affinity.
		String Value[] = {Integer.toString(editedIDN)};

		// Set values to Update
		ContentValues content = new ContentValues();
		content.put(FIELD_DATETIME, FieldDATETIME);
		content.put(FIELD_RESULT, FieldRESULT);
		content.put(FIELD_TITLE, FieldTITLE);

		// Modify the row in the table		
		db.update(TABLE_NAME, content, where, Value);

		// Close the record set
    	db.close(); 
		}

	// ##################################### SELECT DATA #################################################################
	// Select one column of all rows, newest first
	// @param columnNumber - column number
	// --------------------------------------------------------------------------------------
	public List<String> selectAllData(int columnNumber){
		// Returns an empty list when the table has no rows.
		List<String> labels = new ArrayList<String>();

		// Select All Query
	    String selectQuery = "SELECT  * FROM " + TABLE_NAME;

	 	// Open database for reading
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    // Get data using rawQuery (SQL Command ,Arguments) 
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToLast()) {
	        // Walks from last to first, so rows come out in reverse insertion order, the newest
	        // scan first, assuming rows are returned in _id order.
	        do {  	
	        	// columnNumber follows the creation order: 0 id, 1 datetime, 2 result, 3 title; an
	        	// index past 3 throws.
	        	labels.add(cursor.getString(columnNumber));
	        } while (cursor.moveToPrevious());
	    }
		
		// Close the record set
		cursor.close();
		db.close();
		return labels;
	}

	// --------------------------------------------------------------------------------------
	// Select one column of the row with the given ID
	// @param idn - selected database row id	
	// @param columnNumber - column number
	// Return null if no row matches
	// --------------------------------------------------------------------------------------
	public String selctByIDN(int idn, int columnNumber){
		// Stays null when no row has this id.
		String returnData = null;
		// Select by ID Query
	    String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE "+ FIELD_id +"=" + idn;

	 	// Open database for reading
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    // Get data using rawQuery (SQL Command ,Arguments) 
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all matching rows
		if (cursor.moveToLast()) {
	        // _id is the primary key, so at most one row matches and the loop runs once.
	        do {  	
	        	returnData = cursor.getString(columnNumber);
	        } while (cursor.moveToPrevious());
	    }	
			
		// Close the record set
		cursor.close();
		db.close();
		return returnData;
	}
}
