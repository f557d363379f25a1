package com.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The engine's own local database: saved profiles, message states, image paths, group settings, like flags. */
class EngineDb extends SQLiteOpenHelper {

	/** Message kinds in the msg table. */
	static final int MSG_SINGLE = 1, MSG_GROUP = 2;

	EngineDb(Context context) {
		// Version 1. Raising it calls onUpgrade, which as it stands changes no table.
		super(context, "af_core.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE profile (afid TEXT PRIMARY KEY, type INTEGER, json TEXT)");
		// Keyed by kind and id together, so a single and a group message may share an id.
		db.execSQL("CREATE TABLE msg (kind INTEGER, id INTEGER, cid TEXT, status INTEGER, PRIMARY KEY (kind, id))");
		db.execSQL("CREATE TABLE attach_image (id INTEGER PRIMARY KEY, large_path TEXT)");
		db.execSQL("CREATE TABLE grp_setting (afid TEXT PRIMARY KEY, tips INTEGER)");
		db.execSQL("CREATE TABLE like_flag (mid TEXT PRIMARY KEY, liked INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Inserts or replaces one row; 0 on success, -1 on failure. */
	int put(String table, ContentValues values) {
		// CONFLICT_REPLACE deletes the row with the same key and inserts the new one, so columns
		// missing from values do not keep their old contents.
		return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1 ? -1 : 0;
	}

	/** The first column of the first row the query gives, or null. */
	String get(String sql, String... args) {
		try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
			// Only column 0 of the first row is read. An empty result gives null.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	int delete(String table, String where, String... args) {
		// Returns the number of rows deleted, 0 when none matched.
		return getWritableDatabase().delete(table, where, args);
	}
}
