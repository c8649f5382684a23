/*
 * Stores and reads the saved results of vehicle searches in the VehicleDetailsHistory table, with
 * the result kept as text in show_data. Every method gets a writable database from the shared
 * helper and closes it before returning, so no connection is held between calls. Saving always
 * appends a row, reading picks the highest id for a number, and deleting clears all of a number's
 * rows.
 */
package rto.vehicle.detail.alladapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import rto.vehicle.detail.allconst.TradetuDatabaseHelper;
import rto.vehicle.detail.allmodels.VehicleDetailsDatabaseModel;

/**
 * Reads and writes the VehicleDetailsHistory table, the saved answers of vehicle searches, through
 * the shared database helper. Each method opens and closes the database itself.
 */
public class VehicleDetailsTableAdapter {
    /**
     * Obtained once in the constructor and reused by every method.
     */
    public TradetuDatabaseHelper databaseHelper;

    public VehicleDetailsTableAdapter(Context context) {
        databaseHelper = TradetuDatabaseHelper.getInstance(context);
    }

    /**
     * Removes every saved row for this registration number, not just the latest.
     */
    public void deleteHistoryByArgs(String registrationNo) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // String.valueOf turns a null number into the text "null", so a null argument deletes rows
        // stored with that text instead of matching nothing.
        db.execSQL("DELETE FROM VehicleDetailsHistory WHERE registration_no = ?", new String[]{String.valueOf(registrationNo)});
        db.close();
    }

    /**
     * Returns the newest row for this registration number. With no row, the model's data stays
     * null.
     */
    @SuppressLint("Range")
    public VehicleDetailsDatabaseModel readVehicleDetails(String registrationNo) {
        VehicleDetailsDatabaseModel model = new VehicleDetailsDatabaseModel();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Sorting by id descending with LIMIT 1 returns only the last row saved for the number;
        // older rows are ignored.
        Cursor c = db.rawQuery("SELECT * FROM VehicleDetailsHistory WHERE registration_no = ? ORDER BY id DESC LIMIT 1",
                new String[]{String.valueOf(registrationNo)});
        // When moveToFirst fails there is no row, so the model's fields keep their defaults.
        if (c.moveToFirst()) {
            model.setId(c.getInt(c.getColumnIndex("id")));
            model.setRegistrationNo(c.getString(c.getColumnIndex("registration_no")));
            model.setData(c.getString(c.getColumnIndex("show_data")));
        }
        c.close();
        db.close();
        return model;
    }

    /**
     * Each save adds a new row, so repeated searches keep older rows and readVehicleDetails picks
     * the newest. Returns the new row id, or -1 if the insert failed.
     */
    public long saveVehicleDetails(String registrationNo, String data) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("registration_no", registrationNo);
        values.put("show_data", data);
        long result_id = db.insert("VehicleDetailsHistory", null, values);
        db.close();
        return result_id;
    }
}
