/*
 * A content provider over DBManager's group-member table. query matches the uri either to the
 * table's own columns or, for the member uri, to a projection map that reads palmChatId as
 * hotalk_id. insert, update and delete go to the same table whatever uri they are given. Each call
 * asks DBManager for its writable database, and onCreate opens nothing.
 */
package com.telnovel.palmchat.ui.activity.groupchat.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.telnovel.palmchat.db.DBManager;

import java.util.HashMap;

/**
 * Serves GroupMember.CONTENT_URI (read and write) and Member.CONTENT_URI (read) from
 * DBManager's table_groupmember, the table MemberDBHelpManager.getMemberCount counts.
 */
public class GroupMemberProvider extends ContentProvider {

	public static final String AUTHORITY = "com.telnovel.palmchat.groupmember";

	private static final int GROUP_MEMBER = 1;
	private static final int MEMBER = 2;
	/**
	 * Filled once in the static block; an unknown uri matches NO_MATCH, which query rejects with
	 * an IllegalArgumentException.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	/** Member's columns on the group-member table. */
	private static final HashMap<String, String> MEMBER_COLUMNS = new HashMap<String, String>();

	static {
		MATCHER.addURI(AUTHORITY, "groupmember", GROUP_MEMBER);
		MATCHER.addURI(AUTHORITY, "member", MEMBER);
		MEMBER_COLUMNS.put("groud_id", "groud_id");
		MEMBER_COLUMNS.put("hotalk_id", "palmChatId AS hotalk_id");
		MEMBER_COLUMNS.put("nick_name", "nick_name");
		MEMBER_COLUMNS.put("is_master", "is_master");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private SQLiteDatabase db() {
		return DBManager.getInstance(getContext()).getWritableDatabase();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(DBManager.TABLE_GROUPMEMBER);
		switch (MATCHER.match(uri)) {
		case GROUP_MEMBER:
			break;
		case MEMBER:
			// Asked-for columns are looked up in this map, and a null projection selects every
			// mapped column, with palmChatId renamed to hotalk_id.
			builder.setProjectionMap(MEMBER_COLUMNS);
			break;
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		// No group-by or having clause; the caller's selection, arguments and sort order pass
		// through as given.
		return builder.query(db(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db().insert(DBManager.TABLE_GROUPMEMBER, null, values);
		// SQLiteDatabase.insert returns -1 on failure, reported here as a null uri; otherwise the
		// new row id is appended to the uri given, e.g. id 7 on the groupmember uri gives
		// .../groupmember/7.
		return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the number of rows changed. The uri is never matched here or in delete, so a
		// write to the member uri changes the same table.
		return db().update(DBManager.TABLE_GROUPMEMBER, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db().delete(DBManager.TABLE_GROUPMEMBER, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
