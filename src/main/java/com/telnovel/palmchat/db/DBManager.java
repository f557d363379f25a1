package com.telnovel.palmchat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper{

    public static final String TABLE_STATE = "t_state";
        public interface StateData {
            String _ID = "_ID";
            String COUNTRY_CODE = "COUNTRY_CODE";
            String MCC = "MCC";
            String COUNTRY = "COUNTRY";
            /**
             * CREATE TABLE IF NOT EXISTS lets this statement run again on an existing table
             * without failing.
             */
            String SQL = "CREATE TABLE IF NOT EXISTS "
                    +TABLE_STATE+" ("
                    +_ID+" INTEGER primary key autoincrement,"
                    +COUNTRY+" TEXT , "
                    +COUNTRY_CODE+" TEXT,"
					+MCC+" TEXT);";
        }

    public static final String TABLE_CITY = "t_city";
        public interface CityData {
            String _ID = "_ID";
            String REGION = "REGION";    // region
            String CITY = "CITY";

            String SQL = "CREATE TABLE IF NOT EXISTS "
                    +TABLE_CITY+" ("
                    +_ID+" INTEGER primary key autoincrement, "
                    +REGION+" TEXT,"
                    +CITY+" TEXT);";
        }

    public static final String TABLE_REGION = "t_region";
        public interface RegionData {
            String _ID = "_ID";
            String COUNTRY = "COUNTRY";
            String REGION = "REGION";
            String SQL = "CREATE TABLE IF NOT EXISTS "
                    +TABLE_REGION+" ("
                    +_ID+" INTEGER primary key autoincrement, "
                    +COUNTRY+" TEXT,"
                    +REGION+" TEXT);";
		}
		
	public static final String TABLE_GROUPMEMBER = "table_groupmember";
	public static final int DB_VERSION = 16;

    private static DBManager mInstance = null;
    /**
     * Synchronized so that concurrent first calls still create only one helper.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    private DBManager(Context context) {
		// A null name makes SQLiteOpenHelper open an in-memory database, so its contents last only
		// while this helper's connection stays open.
		super(context, null, null, DB_VERSION);
	}
    public DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int verNum) {
        // The verNum argument is ignored, so every instance opens at DB_VERSION.
        super(context, name, factory, DB_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_GROUPMEMBER+" (_id INTEGER primary key autoincrement, groud_id TEXT, nick_name TEXT, is_master INTEGER, phone TEXT, palmChatId TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * The caller owns the returned cursor and must close it. The SQL is run as given with no bound
     * arguments.
     */
    public Cursor query(String sql){
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        // This reads through the shared instance rather than this object, so getInstance must have
        // run first or mInstance is null here.
        sqLiteDatabase = mInstance.getReadableDatabase();
        try {
            cursor = sqLiteDatabase.rawQuery(sql,null);
        }catch (Exception e){
            // a failed query yields a null cursor
        }
        return cursor;
    }
}
