/*
 * Stores the app's local state in a SQLite database of three tables: a base URL, a phone number
 * with its Firebase UID, and one user's profile. Each add method opens a writable handle, inserts
 * one row and closes the handle. Each get method reads the first returned row into a string map
 * under fixed keys, or leaves the map empty when the table has no rows. deleteAllTables clears
 * every row, and getInstance hands out one shared handler built on the application context.
 */
package in.dorrilio.student.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

	private static final String TAG = SQLiteHandler.class.getSimpleName();

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "studentcontineo";
	// Table names
	private static final String TABLE_INSTANCE = "instance_url";
	private static final String TABLE_FIREBASE_AUTH = "firebase_auth";
	private static final String TABLE_USER_INFO = "user_info";
	// Table column names
	private static final String INSTANCE_URL = "baseurl";
	private static final String FIREBASE_PHONE = "firebase_ph";
	private static final String FIREBASE_UID = "firebase_uid";
	private static final String USER_ID = "uid";
	private static final String USER_NAME = "name";
	private static final String USER_USERNAME = "userName";
	private static final String USER_EMAIL = "email";
	private static final String USER_AVATAR = "avatar";
	private static final String USER_ROLLNO = "rollNo";
	private static final String USER_GENDER = "gender";
	private static final String USER_DOB = "dob";
	private static final String USER_DEPT_CODE = "deptCode";
	private static final String USER_DEPT_NAME = "deptName";

	/**
	 * Lazily created by getInstance; the constructor stays public, so code that calls it directly
	 * gets a separate helper on the same database file.
	 */
	private static SQLiteHandler mInstance =null;
	/**
	 * Synchronized so two threads calling at once cannot both see null and build two helpers; the
	 * application context is kept rather than the caller's context.
	 */
	public static synchronized SQLiteHandler getInstance(Context ctx)
	{
		Log.d(TAG, "instance check");
		if(mInstance==null) {
			mInstance= new SQLiteHandler(ctx.getApplicationContext());
			Log.d(TAG, "instance is null");
		}
		return mInstance;
	}

	public SQLiteHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// No table declares a primary key or uniqueness constraint, so repeated inserts add rows
		// instead of replacing the old one.
		String Instance_Url = "CREATE TABLE " + TABLE_INSTANCE + "(" + INSTANCE_URL
				+" TEXT)";
		db.execSQL(Instance_Url);

		String Firebase_Auth = "CREATE TABLE " + TABLE_FIREBASE_AUTH + "(" + FIREBASE_PHONE
				+" TEXT," + FIREBASE_UID
				+" TEXT)";
		db.execSQL(Firebase_Auth);

		// Column order matters to getUserInfo, which reads by index: uid is 0, and deptName comes
		// before deptCode, at 8 and 9.
		String Create_Login_Table = "CREATE TABLE " + TABLE_USER_INFO + "(" + USER_ID
				+" INTEGER,"+ USER_NAME
				+" TEXT," + USER_USERNAME
				+" TEXT," + USER_EMAIL
				+" TEXT," + USER_AVATAR
				+" TEXT," + USER_ROLLNO
				+" TEXT," + USER_GENDER
				+" TEXT," + USER_DOB
				+" TEXT," + USER_DEPT_NAME
				+" TEXT," + USER_DEPT_CODE
				+" TEXT)";
		db.execSQL(Create_Login_Table);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANCE);
		// An upgrade drops all three tables and rebuilds them through onCreate, so every stored
		// url, auth pair and profile is lost when DATABASE_VERSION rises.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIREBASE_AUTH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Storing base url in database
	 * */
	public void addInstance(String baseUrl) {
		// Inserts a new row on every call; a second call with a different url leaves two rows, and
		// getinstance reads only whichever row the query returns first.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(INSTANCE_URL, baseUrl); // BaseUrl
		// Inserting Row
		long id = db.insert(TABLE_INSTANCE, null, values);
		db.close(); // Closing database connection

		// insert returns -1 on failure, and the id is only logged, so a failed insert is not
		// reported to the caller.
		Log.d(TAG, "StudentApp_AddInstance: "+id);
	}
	public void addFirebaseAuth(String phone, String fUid){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(FIREBASE_PHONE, phone); // Phone
		values.put(FIREBASE_UID, fUid); // Firebase UID
		// Inserting Row
		long id = db.insert(TABLE_FIREBASE_AUTH, null, values);
		db.close(); // Closing database connection

		Log.d(TAG, "StudentApp_addFirebaseAuth: "+id);
	}
	/**
	 * uid goes into an INTEGER column, but every getter reads it back with getString, so callers
	 * receive it as text: 42 comes back as "42".
	 */
	public void addUserInfo(int uid, String name, String userName, String email, String avatar, String rollNo, String gender, String dob, String deptName, String deptCode) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(USER_ID, uid); // UserId
		values.put(USER_NAME, name); // Name
		values.put(USER_USERNAME, userName); // UserName
		values.put(USER_EMAIL, email); // Email
		values.put(USER_AVATAR, avatar); // Avatar
		values.put(USER_ROLLNO, rollNo); // Roll number
		values.put(USER_GENDER, gender); // Gender
		values.put(USER_DOB, dob); // DOB
		values.put(USER_DEPT_NAME, deptName); // Department Name
		values.put(USER_DEPT_CODE, deptCode); // Department Code
		// Inserting Row
		long id = db.insert(TABLE_USER_INFO, null, values);
		db.close(); // Closing database connection

		Log.d(TAG, "StudentApp_AddUserInfo: " + id);
	}


	/**
	 * Getting BaseUrl from database
	 * */
	public HashMap<String, String> getinstance() {
		HashMap<String, String> instance = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_INSTANCE;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			// On an empty table getCount is 0, so nothing is put and the caller gets an empty map,
			// never null.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Column 0 is the table's only column, baseurl; a row stored with a null url
				// yields a null value under this key.
				instance.put("baseurl", cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		// return instance
		Log.d(TAG, "StudentApp_GetInstance: " + instance.toString());

		return instance;
	}
	public HashMap<String, String> getFirebaseAuth() {
		HashMap<String, String> firebase_Auth = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_FIREBASE_AUTH;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Indexes follow the CREATE order: 0 is the phone and 1 is the Firebase UID.
				firebase_Auth.put("Ph", cursor.getString(0));
				firebase_Auth.put("Uid", cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		// return firebase_Auth
		Log.d(TAG, "StudentApp_GetFirebaseAuth: " + firebase_Auth.toString());

		return firebase_Auth;
	}
	public HashMap<String, String> getUserInfo() {
		HashMap<String, String> user_Info = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_USER_INFO;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			cursor.moveToFirst();
			if(cursor.getCount()>0) {
				// Returned keys differ from column names in places: uid comes back as userId and
				// name as Name, so callers must use these keys.
				user_Info.put("userId", cursor.getString(0));
				user_Info.put("Name", cursor.getString(1));
				user_Info.put("userName", cursor.getString(2));
				user_Info.put("email", cursor.getString(3));
				user_Info.put("avatar", cursor.getString(4));
				user_Info.put("rollNo", cursor.getString(5));
				user_Info.put("gender", cursor.getString(6));
				user_Info.put("dob", cursor.getString(7));
				user_Info.put("deptName", cursor.getString(8));
				user_Info.put("deptCode", cursor.getString(9));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		// return user
		Log.d(TAG, "StudentApp_GetUserInfo: " + user_Info.toString());

		return user_Info;
	}
	public HashMap<String, String> getUserProfile() {
		HashMap<String, String> user_Info = new HashMap<String, String>();
		// Only four columns are selected, so indexes 0 to 3 follow this list rather than the table
		// order: avatar is index 3 here but 4 in getUserInfo.
		String selectQuery = "SELECT  "+USER_ID +","+USER_NAME+","+USER_USERNAME+","+USER_AVATAR +" FROM " + TABLE_USER_INFO;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			cursor.moveToFirst();
			if(cursor.getCount()>0) {
				user_Info.put("userId", cursor.getString(0));
				user_Info.put("Name", cursor.getString(1));
				user_Info.put("userName", cursor.getString(2));
				user_Info.put("avatar", cursor.getString(3));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		// return user
		Log.d(TAG, "StudentApp_GetUserProfile: " + user_Info.toString());

		return user_Info;
	}

	/**
	 * Deletes all rows from all tables
	 * */
	public void deleteAllTables(){
		// Removes rows but keeps the tables, so afterwards every getter returns an empty map and
		// the add methods work again at once.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FIREBASE_AUTH, null, null);
		db.delete(TABLE_USER_INFO, null, null);
		db.delete(TABLE_INSTANCE, null, null);
		db.close();
	}
}
