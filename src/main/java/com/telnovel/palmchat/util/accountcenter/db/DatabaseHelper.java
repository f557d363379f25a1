/*
 * Opens the SQLite database under the name and version its caller supplies; neither lifecycle hook
 * below touches the schema.
 */
package com.telnovel.palmchat.util.accountcenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the account database; AccountDB creates its table itself.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Raising the version lands here, and nothing runs, so existing tables keep whatever layout
	 * they already have.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
