/*
 * Reads and writes the SearchLicenseHistory table, which records searched driving licence numbers
 * with date of birth, name and a search order. cursorToHistory and toContentValues map rows to and
 * from SearchLicenseHistory objects. Each database method reopens the shared helper's writable
 * database when the handle is null or closed, and its isClose flag says whether to close it
 * afterwards, so a chain of calls passes false until the last. Inserting a number already stored
 * updates that row instead, and each insert or update gives the row a search order one above the
 * current highest, which puts it first when listed.
 */
package rto.vehicle.detail.alladapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import rto.vehicle.detail.allconst.TradetuDatabaseHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.SearchLicenseHistory;

public class SearchLicenseHistoryTableAdapter {
    public Context context;
    /**
     * Reused across calls; stays null when opening fails, and the methods then skip their database
     * work.
     */
    public SQLiteDatabase database;
    public TradetuDatabaseHelper databaseHelper;

    /**
     * Opens once and closes the helper again; later calls find the handle closed and reopen
     * through the isOpen check.
     */
    public SearchLicenseHistoryTableAdapter(Context context) {
        this.context = context;
        openDatabase();
        databaseHelper.close();
    }

    @SuppressLint("Range")
    public static SearchLicenseHistory cursorToHistory(Cursor cursor) {
        SearchLicenseHistory history = new SearchLicenseHistory();

        history.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        history.setDlNo(cursor.getString(cursor.getColumnIndex("dl_no")));
        history.setDob(cursor.getString(cursor.getColumnIndex("dob")));
        history.setName(cursor.getString(cursor.getColumnIndex("name")));
        history.setSearchOrder(cursor.getInt(cursor.getColumnIndex("search_order")));

        return history;
    }

    /**
     * _id is left out, so an update keeps the row's id; null means there is nothing to store, and
     * callers then skip the write.
     */
    public static ContentValues toContentValues(SearchLicenseHistory obj) {
        if (obj == null || obj.getDlNo() == null) {
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put("dl_no", obj.getDlNo());
        cv.put("dob", obj.getDob());
        cv.put("name", obj.getName());
        cv.put("search_order", obj.getSearchOrder());

        return cv;
    }

    /**
     * Failures are caught and printed, leaving database unchanged (null if it never opened), so
     * callers test it for null rather than catching the declared exceptions.
     */
    public final void openDatabase() throws SQLException, NullPointerException {
        try {
            databaseHelper = TradetuDatabaseHelper.getInstance(context);
            database = databaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row whose _id equals id; nothing happens when no handle could be obtained.
     */
    public void deleteHistoryById(String id, boolean isClose) {
        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        if (this.database != null) {
            this.database.delete("SearchLicenseHistory", "_id" + "=?", new String[]{id});

            if (isClose) {
                database.close();
            }
        }
    }

    /**
     * Returns the first row whose dl_no equals dlNo. Returns null when dlNo is null or empty, or
     * when nothing matches.
     */
    public SearchLicenseHistory getSearchLicenseHistoryByDetails(String dlNo, boolean isClose) {
        SearchLicenseHistory history = null;

        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        if (Utils.isNullOrEmpty(dlNo)) {
            return null;
        }

        if (this.database != null) {
            // dlNo is passed as a bound argument; if several rows share the number, only the first
            // returned is used.
            Cursor cursor = this.database.rawQuery("SELECT * FROM " + "SearchLicenseHistory" + " WHERE dl_no = ?", new String[]{dlNo});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                history = cursorToHistory(cursor);
            }
            cursor.close();

            if (isClose) {
                database.close();
            }
        }
        return history;
    }

    public ArrayList<SearchLicenseHistory> getSearchLicenseHistoryList(boolean isClose, int limit) {
        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        ArrayList<SearchLicenseHistory> historyList = new ArrayList<>();
        if (this.database != null) {
            Cursor cursor;
            // Most recent searches first; a positive limit caps the row count
            if (limit > 0) {
                // limit is an int, so the appended text is always a plain number.
                cursor = this.database.rawQuery("SELECT * FROM SearchLicenseHistory ORDER BY search_order DESC LIMIT " + limit, null);
            } else {
                cursor = this.database.rawQuery("SELECT * FROM SearchLicenseHistory ORDER BY search_order DESC", null);
            }

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        historyList.add(cursorToHistory(cursor));
                    } while (cursor.moveToNext()); // step to the next row only if there is a row to move to.
                }
            }
            cursor.close();
            if (isClose) {
                database.close();
            }
        }
        return historyList;
    }

    /**
     * Does nothing for a null history. With stored orders 1, 2 and 3, a new number is saved with
     * order 4, and searching the number at order 1 again moves that row to 4, ahead of the rest.
     */
    public void insertSearchLicenseHistory(SearchLicenseHistory history, boolean isClose) {
        if (history != null) {
            if (this.database == null || !this.database.isOpen()) {
                openDatabase();
            }

            // Passing false keeps the handle open for the order query and the write below.
            SearchLicenseHistory sh_history = getSearchLicenseHistoryByDetails(history.getDlNo(), false);

            // Checked again so the order query and the write run on an open handle whatever the
            // lookup left behind.
            if (this.database == null || !this.database.isOpen()) {
                openDatabase();
            }

            // Stays 0 on an empty table, so the first row saved gets order 1.
            int search_order = 0;
            if (this.database != null) {
                // The first row holds the highest search order so far
                Cursor cursor = this.database.rawQuery("SELECT * FROM SearchLicenseHistory ORDER BY search_order DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    search_order = cursor.getInt(cursor.getColumnIndex("search_order"));
                }
                cursor.close();
            }

            if (sh_history == null) {
                // A new number is inserted with the next order; toContentValues returns null when
                // the licence number is null, so nothing is written then.
                history.setSearchOrder(search_order + 1);
                ContentValues contentValues = toContentValues(history);
                if (contentValues != null) {
                    this.database.insert("SearchLicenseHistory", null, contentValues);
                }
            } else {
                // The stored row keeps its id and date of birth; its name is replaced only when
                // the new search brings a non-null one.
                sh_history.setSearchOrder(search_order + 1);

                if (history.getName() != null) {
                    sh_history.setName(history.getName());
                }
                ContentValues contentValues = toContentValues(sh_history);
                if (contentValues != null) {
                    this.database.update("SearchLicenseHistory", contentValues, "_id" + " = ?", new String[]{String.valueOf(sh_history.getId())});
                }
            }
            // Closed only on request and only if a handle is still open.
            if (isClose && this.database != null && this.database.isOpen()) {
                database.close();
            }
        }
    }
}
