/*
 * Owns the schema of the single app database and hands out one shared helper per process. onCreate
 * builds all five tables the first time the file is opened. Three search-history tables keep rows
 * ordered by search_order. Two details tables keep the full answer JSON per number.
 */
package rto.vehicle.detail.allconst;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database, shared by the table adapters: search histories (vehicle, challan,
 * licence) and the saved vehicle and licence answers. The adapters close the database after their
 * calls; getWritableDatabase() opens it again.
 */
public class TradetuDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tradetu.db";
    private static final int DATABASE_VERSION = 1;

    private static TradetuDatabaseHelper instance;

    private TradetuDatabaseHelper(Context context) {
        // onCreate runs only when tradetu.db doesn't exist yet. A schema change therefore needs a
        // higher DATABASE_VERSION and matching onUpgrade steps, or existing installs keep the old
        // tables.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Holds the application context, so an activity passed in is not kept alive.
     */
    public static synchronized TradetuDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TradetuDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The history tables name their key _id, the column name Android's CursorAdapter requires.
        // The details tables below use id.
        db.execSQL("CREATE TABLE SearchVehicleHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, registration_no TEXT, name TEXT, search_order INTEGER)");
        db.execSQL("CREATE TABLE SearchChallanHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, registration_no TEXT, search_type TEXT, search_order INTEGER)");
        db.execSQL("CREATE TABLE SearchLicenseHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, dl_no TEXT, dob TEXT, name TEXT, search_order INTEGER)");
        // show_data holds the whole answer JSON of a search, newest row last.
        db.execSQL("CREATE TABLE VehicleDetailsHistory (id INTEGER PRIMARY KEY AUTOINCREMENT, registration_no TEXT, show_data TEXT)");
        db.execSQL("CREATE TABLE LicenseDetailsHistory (id INTEGER PRIMARY KEY AUTOINCREMENT, dl_no TEXT, dob TEXT, show_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema, so there is nothing to migrate.
    }
}
