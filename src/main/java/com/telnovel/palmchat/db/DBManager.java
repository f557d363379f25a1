/*
 * Keeps an in-memory SQLite database, since the helper is given no file name, holding a
 * group-member table and three location tables. The first open through
 * getInstance(...).getReadableDatabase() runs onCreate, which creates the tables and loads
 * countries, regions and cities from the bundled regions.json. query then runs raw SQL against
 * that shared instance. Because nothing is written to disk, the data is rebuilt in each process on
 * its first open.
 */
package com.telnovel.palmchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnovel.palmchat.PalmchatApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager extends SQLiteOpenHelper{

    public static final String TABLE_STATE = "t_state";
        /**
         * Countries table; regions refer to a row here only by the COUNTRY text, as no foreign key
         * is declared.
         */
        public interface StateData {
            String _ID = "_ID";
            String COUNTRY_CODE = "COUNTRY_CODE";
            String MCC = "MCC";
            String COUNTRY = "COUNTRY";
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

            /**
             * City rows carry their region's name in REGION rather than the region's _ID.
             */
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
     * Synchronized so that concurrent first calls build only one helper; the context from the
     * first caller is the one the helper keeps.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    private DBManager(Context context) {
		// A null name makes SQLiteOpenHelper open an in-memory database, so all tables and rows
		// are gone once the process ends.
		super(context, null, null, DB_VERSION);
	}
    public DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int verNum) {
        // The verNum argument is not passed on; DB_VERSION is always used instead.
        super(context, name, factory, DB_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_GROUPMEMBER+" (_id INTEGER primary key autoincrement, groud_id TEXT, nick_name TEXT, is_master INTEGER, phone TEXT, palmChatId TEXT);");
        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception thrown from
        // createRegions leaves none of these tables behind and the open fails.
        createRegions(db);
    }

    /**
     * Creates t_state (the countries), t_region and t_city and fills them from the app's data file
     * assets/regions.json: {"countries": [{"country", "country_code", "mcc", "regions":
     * [{"region", "cities": [...]}]}]}.
     */
    private void createRegions(SQLiteDatabase db) {
        db.execSQL(StateData.SQL);
        db.execSQL(RegionData.SQL);
        db.execSQL(CityData.SQL);
        try {
            InputStream in = PalmchatApp.getApplication().getAssets().open("regions.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 only at the end of the stream, so the loop copies the whole file in
            // 8 KB chunks before any parsing starts.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray countries = new JSONObject(out.toString("UTF-8")).getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                ContentValues state = new ContentValues();
                state.put(StateData.COUNTRY, country.getString("country"));
                state.put(StateData.COUNTRY_CODE, country.getString("country_code"));
                state.put(StateData.MCC, country.getString("mcc"));
                // For example, a country with two regions of three cities each yields one t_state
                // row, two t_region rows and six t_city rows.
                db.insert(TABLE_STATE, null, state);
                JSONArray regions = country.getJSONArray("regions");
                for (int j = 0; j < regions.length(); j++) {
                    ContentValues region = new ContentValues();
                    region.put(RegionData.COUNTRY, country.getString("country"));
                    region.put(RegionData.REGION, regions.getJSONObject(j).getString("region"));
                    db.insert(TABLE_REGION, null, region);
                    JSONArray cities = regions.getJSONObject(j).getJSONArray("cities");
                    for (int k = 0; k < cities.length(); k++) {
                        ContentValues city = new ContentValues();
                        city.put(CityData.REGION, regions.getJSONObject(j).getString("region"));
                        city.put(CityData.CITY, cities.getString(k));
                        db.insert(TABLE_CITY, null, city);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // Rethrown unchecked because onCreate cannot declare checked exceptions; a missing or
            // malformed file leaves the database unopenable.
            throw new IllegalStateException("region data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public Cursor query(String sql){
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        // Reads through the shared instance rather than this object, so getInstance must have run
        // first.
        sqLiteDatabase = mInstance.getReadableDatabase();
        try {
            cursor = sqLiteDatabase.rawQuery(sql,null);
        }catch (Exception e){
            // a failed query yields a null cursor
        }
        // Callers must check for null and close the cursor they receive.
        return cursor;
    }
}
