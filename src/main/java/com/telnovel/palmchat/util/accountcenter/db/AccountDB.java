/*
 * Keeps one login record in the SQLite table AccountInfo of Palm.db, passing every written field
 * value through DesUtil.encrypt and every read value through DesUtil.decrypt. getInit hands out a
 * shared instance whose constructor creates the table when it is missing. savePalmAccount inserts
 * or updates depending on whether row id 1 yields a non-empty PalmID. All reads and updates
 * address row id 1, which SQLite assigns to the first insert into an empty table. Exceptions are
 * caught and printed, never rethrown, so callers see an empty or null result instead.
 */
package com.telnovel.palmchat.util.accountcenter.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.telnovel.palmchat.PalmchatApp;

import java.io.File;

public class AccountDB {
	public static final String DATABASE_NAME = "Palm.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "AccountInfo";
	private DatabaseHelper dbHelper;
	public static final String ROOT = Environment.getExternalStorageDirectory()+File.separator;
	public static final String DB_save_path =ROOT+".telnovel/db/";

	/**
	 * These names are concatenated into the CREATE, INSERT, UPDATE and SELECT statements as column
	 * names. Changing one changes the SQL, but a table already created keeps its old columns,
	 * because CreateTable uses IF NOT EXISTS.
	 */
	public static String KEY_PALM_ID ="PalmID";
	public static String KEY_PALM_PASSWORD = "Password";
	public static String KEY_LOGIN_TYPE ="type";

	public static String KEY_STATUS = "status";
	public static String KEY_FDSN= "fdsn";
	public static String KEY_GPSN= "gpsn";
	public static String KEY_PBSN= "pbsn";
	public static String KEY_THIRD_ACCOUNT= "thirdAccount";
	public static String KEY_EMAIL= "email";
	public static String KEY_PHONE= "phone";
	public static String KEY_CC= "cc";
	public static String KEY_MCC= "mcc";

	public static String KEY_PALM_ISLOGOUT ="IsLogout";

	private static AccountDB accountDB;

	/**
	 * Lazily builds the instance on first call. PalmchatApp.getApplication() must already return a
	 * context when that happens.
	 */
	public static AccountDB getInit(){
		if(accountDB == null){
			accountDB = new AccountDB();
		}
		return  accountDB;
	}
	
	/**
	 * Building the helper and ensuring the table exists happen once per instance, so later calls
	 * can assume the table is present.
	 */
	public AccountDB() {
		dbHelper = new DatabaseHelper(PalmchatApp.getApplication(), DATABASE_NAME, null, DATABASE_VERSION);
		if (!tabbleIsExist()) {
			CreateTable();
		}
	}

	/**
	 * check table is existed or not
	 * 
	 * @return true existed false no existed
	 */
	public boolean tabbleIsExist() {
		// Counts rows in sqlite_master of type table named AccountInfo. An exception leaves the
		// result false, which only makes callers run CREATE TABLE IF NOT EXISTS again.
		boolean result = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select count(*) from sqlite_master where type ='table' and name ='" + TABLE_NAME + "' ";
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	private void CreateTable() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Column order here is ID, PalmID, Password, type, status, fdsn, gpsn, pbsn,
			// thirdAccount, email, phone, cc, mcc. selecAfLoginInfoData reads by position 0 to 12
			// and depends on this order.
			String sql = "CREATE TABLE IF NOT EXISTS AccountInfo " + "(ID INTEGER PRIMARY KEY, " + KEY_PALM_ID + " TEXT," + KEY_PALM_PASSWORD + " TEXT," + KEY_LOGIN_TYPE + " TEXT," + KEY_STATUS + " TEXT default '1'," + KEY_FDSN + " TEXT default ''," + KEY_GPSN + " TEXT default ''," + KEY_PBSN + " TEXT default ''," + KEY_THIRD_ACCOUNT + " TEXT default ''," + KEY_EMAIL + " TEXT default ''," + KEY_PHONE + " TEXT default ''," + KEY_CC + " TEXT default ''," + KEY_MCC + " TEXT default '');";
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void insertItem(AccountInfo accountInfo) {
		try {
			// Re-checks the table so an insert still works if the table was removed after
			// construction.
			if(!tabbleIsExist()){
				CreateTable();
			}
			if (accountInfo != null) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// Twelve placeholders match the twelve listed columns. ID is left out so SQLite
				// assigns it, giving 1 in an empty table.
				String sql = "insert into AccountInfo (" + KEY_PALM_ID + "," + KEY_PALM_PASSWORD + "," + KEY_LOGIN_TYPE+ "," + KEY_STATUS+ "," + KEY_FDSN+ "," + KEY_GPSN+ "," + KEY_PBSN+ "," + KEY_THIRD_ACCOUNT+ "," + KEY_EMAIL+ "," + KEY_PHONE+ "," + KEY_CC+ "," + KEY_MCC+ ")"+ "values (?,?,?,?,?,?,?,?,?,?,?,?)";
				// Numeric fields become text before encryption, for example status 1 becomes "1"
				// and gpsn 5 becomes "5", so the read path can parse them back with
				// Integer.parseInt.
				db.execSQL(sql, new String[] {
						DesUtil.encrypt(accountInfo.afid),
						DesUtil.encrypt(accountInfo.password),
						DesUtil.encrypt(String.valueOf(accountInfo.type)),
						DesUtil.encrypt(accountInfo.status + ""),
						DesUtil.encrypt(accountInfo.fdsn),
						DesUtil.encrypt(accountInfo.gpsn + ""),
						DesUtil.encrypt(accountInfo.pbsn + ""),
						DesUtil.encrypt(accountInfo.third_account),
						DesUtil.encrypt(accountInfo.email),
						DesUtil.encrypt(accountInfo.phone),
						DesUtil.encrypt(accountInfo.cc),
						DesUtil.encrypt(accountInfo.mcc)
						});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void savePalmAccount(AccountInfo accountInfo){
		if(accountInfo != null){
			// selectPalmId returns "" both when row 1 is absent and when reading fails, and either
			// case leads to an insert.
			String dbpalmid = selectPalmId();
			if(TextUtils.isEmpty(dbpalmid)){
				insertItem(accountInfo);
			}else{
				updateAccountInfo(accountInfo);
			}
		} else{
			// A null account only sets row 1's status to TELNOVEL_LOGIN_INFO_NORMAL (0). If no row
			// exists, the update changes nothing.
			updateByKey(KEY_STATUS,String.valueOf(AccountInfo.TELNOVEL_LOGIN_INFO_NORMAL));
		}
	}

	public void updateAccountInfo(AccountInfo accountInfo){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Overwrites all twelve fields of row 1, in the same order and with the same
			// conversions as insertItem.
			String sql = "update AccountInfo set " + KEY_PALM_ID + "=?," +
					KEY_PALM_PASSWORD + "=?," + KEY_LOGIN_TYPE+ "=?," +
					KEY_STATUS+ "=?," + KEY_FDSN+ "=?," + KEY_GPSN+ "=?," +
					KEY_PBSN + "=?," + KEY_THIRD_ACCOUNT+ "=?," + KEY_EMAIL + "=?," +
					KEY_PHONE+ "=?," + KEY_CC+ "=?," + KEY_MCC + "=? where id = 1";
			db.execSQL(sql, new String[] {
					DesUtil.encrypt(accountInfo.afid),
					DesUtil.encrypt(accountInfo.password),
					DesUtil.encrypt(String.valueOf(accountInfo.type)),
					DesUtil.encrypt(accountInfo.status + ""),
					DesUtil.encrypt(accountInfo.fdsn),
					DesUtil.encrypt(accountInfo.gpsn + ""),
					DesUtil.encrypt(accountInfo.pbsn + ""),
					DesUtil.encrypt(accountInfo.third_account),
					DesUtil.encrypt(accountInfo.email),
					DesUtil.encrypt(accountInfo.phone),
					DesUtil.encrypt(accountInfo.cc),
					DesUtil.encrypt(accountInfo.mcc)
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateByKey(String key,String value){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The key is placed into the SQL as a column name, so it must be one of the column
			// constants above. Only the value is bound and encrypted.
			String sql = "update AccountInfo set " + key + "=? where id = 1";
			db.execSQL(sql, new String[] {DesUtil.encrypt(value)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public AccountInfo selecAfLoginInfoData() {
		AccountInfo accountInfo = null;
		Cursor cur = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select * from AccountInfo where id = ?";
			cur = db.rawQuery(sql, new String[] { "1" });
			if (cur.moveToFirst()) {
				accountInfo = new AccountInfo();
				// Positions follow the CreateTable order, from 0 for ID through 12 for mcc.
				accountInfo._id = Integer.parseInt(cur.getString(0));
				accountInfo.afid = DesUtil.decrypt(cur.getString(1));
				accountInfo.password = DesUtil.decrypt(cur.getString(2));
				// type, status and gpsn are parsed from the decrypted text. A value that does not
				// decrypt to an integer throws NumberFormatException, and the catch below then
				// returns null.
				accountInfo.type = Integer.parseInt(DesUtil.decrypt(cur.getString(3)));
				
				accountInfo.status = Integer.parseInt(DesUtil.decrypt(cur.getString(4)));
				accountInfo.fdsn = DesUtil.decrypt(cur.getString(5));
				accountInfo.gpsn = Integer.parseInt(DesUtil.decrypt(cur.getString(6)));
				accountInfo.pbsn = DesUtil.decrypt(cur.getString(7));
				accountInfo.third_account = DesUtil.decrypt(cur.getString(8));
				accountInfo.email = DesUtil.decrypt(cur.getString(9));
				accountInfo.phone = DesUtil.decrypt(cur.getString(10));
				accountInfo.cc = DesUtil.decrypt(cur.getString(11));
				accountInfo.mcc = DesUtil.decrypt(cur.getString(12));
			}
		} catch (Exception e) {
			// a partially read record is discarded
			accountInfo = null;
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return accountInfo;
	}

	public String selectPalmId() {
			Cursor cur = null;
			String palmid = "";
			try {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				String sql = "select " + KEY_PALM_ID + " from AccountInfo where id = ?";
				cur = db.rawQuery(sql, new String[] { "1" });
				if (cur.moveToFirst()) {
					// Reads the column by name rather than by position. palmid stays "" when row 1
					// does not exist.
					palmid = DesUtil.decrypt(cur.getString(cur.getColumnIndex(KEY_PALM_ID)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null)
					cur.close();
			}
		Log.e("AccountDB", palmid);
		return palmid;
	}

}
