/*
 * Stores and reads licence lookup results in the LicenseDetailsHistory table, keyed by the dl_no
 * column, through the shared database helper instance. Each method opens the database itself and
 * closes it before returning, so calls do not share an open connection.
 */
package rto.vehicle.detail.alladapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import rto.vehicle.detail.allconst.TradetuDatabaseHelper;
import rto.vehicle.detail.allmodels.LicenseDetailsDatabaseModel;

public class LicenseDetailsTableAdapter {
    public TradetuDatabaseHelper databaseHelper;

    public LicenseDetailsTableAdapter(Context context) {
        databaseHelper = TradetuDatabaseHelper.getInstance(context);
    }

    /**
     * Removes every row whose dl_no equals dlNo. The value is bound as an argument rather than
     * placed into the SQL text.
     */
    public void deleteHistoryByArgs(String dlNo) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("DELETE FROM LicenseDetailsHistory WHERE dl_no = ?", new String[]{String.valueOf(dlNo)});
        db.close();
    }

    @SuppressLint("Range")
    public LicenseDetailsDatabaseModel readLicenseDetails(String dlNo) {
        LicenseDetailsDatabaseModel model = new LicenseDetailsDatabaseModel();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // ORDER BY id DESC LIMIT 1 picks the newest row for this number, so the loop body runs at
        // most once. With no match, the returned model is freshly built and carries only its
        // default field values.
        Cursor c = db.rawQuery("SELECT * FROM LicenseDetailsHistory WHERE dl_no = ? ORDER BY id DESC LIMIT 1",
                new String[]{String.valueOf(dlNo)});
        while (c.moveToNext()) {
            try {
                model.setId(c.getInt(c.getColumnIndex("id")));
                model.setDlNo(c.getString(c.getColumnIndex("dl_no")));
                model.setDob(c.getString(c.getColumnIndex("dob")));
                model.setData(c.getString(c.getColumnIndex("show_data")));
            } finally {
                db.close();
                c.close();
            }
        }
        db.close();
        c.close();
        return model;
    }

    public long saveLicenseDetails(String dlNo, String dob, String data) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dl_no", dlNo);
        values.put("dob", dob);
        values.put("show_data", data);
        // insert returns the new row id, or -1 if the row could not be added.
        long result_id = db.insert("LicenseDetailsHistory", null, values);
        db.close();
        return result_id;
    }
}
