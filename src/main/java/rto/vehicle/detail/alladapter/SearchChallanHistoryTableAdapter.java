/*
 * Keeps a most-recent-first list of registration numbers searched for challans in the
 * SearchChallanHistory table, ranked by a search_order counter where a larger value means a newer
 * search. cursorToHistory and toContentValues convert between rows and SearchChallanHistory
 * objects. Every query method shares the one database field and reopens it through openDatabase
 * when needed. insertSearchChallanHistory chains a lookup by number, a read of the highest order
 * in use, and then an insert or update, all on one connection. Callers that pass isClose as false
 * leave that connection open for the next call.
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
import rto.vehicle.detail.allmodels.SearchChallanHistory;

/**
 * Reads and writes the SearchChallanHistory table. Each method reopens the connection when it is
 * null or closed, and closes it afterwards only when isClose is true.
 */
public class SearchChallanHistoryTableAdapter {
    public Context context;
    /**
     * Shared by every method; after a method closes it, the field stays non-null but closed, which
     * is why each method checks isOpen as well as null.
     */
    public SQLiteDatabase database;
    /**
     * Replaced on every openDatabase call with whatever TradetuDatabaseHelper.getInstance returns
     * for the context.
     */
    public TradetuDatabaseHelper databaseHelper;

    public SearchChallanHistoryTableAdapter(Context context) {
        this.context = context;
        openDatabase();
        // The helper is closed right after opening, so the first query reopens the connection.
        databaseHelper.close();
    }

    /**
     * Reads the row the cursor is on, so the caller must move the cursor onto a row first. Columns
     * are found by name, so their order in the SELECT does not matter.
     */
    @SuppressLint("Range")
    public static SearchChallanHistory cursorToHistory(Cursor cursor) {
        SearchChallanHistory history = new SearchChallanHistory();

        history.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        history.setRegistrationNo(cursor.getString(cursor.getColumnIndex("registration_no")));
        history.setSearchType(cursor.getString(cursor.getColumnIndex("search_type")));
        history.setSearchOrder(cursor.getInt(cursor.getColumnIndex("search_order")));

        return history;
    }

    /**
     * _id is left out, so inserts get a new id and updates never change it. Returns null for a
     * null object or a null registration number, and callers then write nothing.
     */
    public static ContentValues toContentValues(SearchChallanHistory obj) {
        if (obj == null || obj.getRegistrationNo() == null) {
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put("registration_no", obj.getRegistrationNo());
        cv.put("search_type", obj.getSearchType());
        cv.put("search_order", obj.getSearchOrder());

        return cv;
    }

    /**
     * Any exception is caught and printed, leaving database at its earlier value, which may be
     * null or closed; every caller therefore tests database for null before using it.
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
     * The id is bound as a string argument; an id that matches no row deletes nothing and raises
     * no error.
     */
    public void deleteHistoryById(String id, boolean isClose) {
        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        if (this.database != null) {
            this.database.delete("SearchChallanHistory", "_id" + "=?", new String[]{id});

            if (isClose) {
                database.close();
            }
        }
    }

    /**
     * Returns the first row whose registration_no equals registrationNo. Returns null when
     * registrationNo is null or empty, or when nothing matches.
     */
    public SearchChallanHistory getSearchChallanHistoryByDetails(String registrationNo, boolean isClose) {
        SearchChallanHistory history = null;

        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        if (Utils.isNullOrEmpty(registrationNo)) {
            return null;
        }

        if (this.database != null) {
            // Binding the number as an argument makes the match an exact string comparison; only
            // the first matching row is read below.
            Cursor cursor = this.database.rawQuery("SELECT * FROM SearchChallanHistory WHERE registration_no = ?", new String[]{registrationNo});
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

    /**
     * Most recent searches first. A limit of zero or less returns every row.
     */
    public ArrayList<SearchChallanHistory> getSearchChallanHistoryList(boolean isClose, int limit) {
        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }

        ArrayList<SearchChallanHistory> historyList = new ArrayList<>();
        if (this.database != null) {
            Cursor cursor;
            if (limit > 0) {
                // The limit is bound as text. Example: with 5 and stored orders 1 to 8, the rows
                // come back with orders 8, 7, 6, 5, 4.
                cursor = this.database.rawQuery("SELECT * FROM SearchChallanHistory ORDER BY search_order DESC LIMIT ?", new String[]{String.valueOf(limit)});
            } else {
                cursor = this.database.rawQuery("SELECT * FROM SearchChallanHistory ORDER BY search_order DESC", null);
            }

            // An empty table skips the loop, so the method returns an empty list rather than null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        historyList.add(cursorToHistory(cursor));
                    } while (cursor.moveToNext());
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
     * A new number is added on top. A repeated one moves its existing row to the top instead of
     * adding a duplicate.
     */
    @SuppressLint("Range")
    public void insertSearchChallanHistory(SearchChallanHistory history, boolean isClose) {
        if (history != null) {
            if (this.database == null || !this.database.isOpen()) {
                openDatabase();
            }

            // Passing false keeps the connection open for the writes below.
            SearchChallanHistory sh_history = getSearchChallanHistoryByDetails(history.getRegistrationNo(), false);

            if (this.database == null || !this.database.isOpen()) {
                openDatabase();
            }

            // An empty table leaves this at 0, so the first entry gets order 1.
            int search_order = 0;
            if (this.database != null) {
                // Only the first row of this descending query is read, which holds the highest
                // order in use. Example: stored orders 1, 2 and 5 give 5, so the next search gets
                // 6.
                Cursor cursor = this.database.rawQuery("SELECT * FROM SearchChallanHistory ORDER BY search_order DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    search_order = cursor.getInt(cursor.getColumnIndex("search_order"));
                }
                cursor.close();
            }

            // A new number is inserted with the highest order plus one. An existing row keeps its
            // _id and its stored search_type and only takes the new order, so the incoming
            // history's search_type is not written.
            if (sh_history == null) {
                history.setSearchOrder(search_order + 1);
                ContentValues contentValues = toContentValues(history);
                if (contentValues != null) {
                    this.database.insert("SearchChallanHistory", null, contentValues);
                }
            } else {
                // Example: a number stored at order 3 while the highest is 5 becomes 6; order 3 is
                // left unused, and the other rows are not renumbered.
                sh_history.setSearchOrder(search_order + 1);
                ContentValues contentValues = toContentValues(sh_history);
                if (contentValues != null) {
                    this.database.update("SearchChallanHistory", contentValues, "_id" + " = ?", new String[]{String.valueOf(sh_history.getId())});
                }
            }
            // The isOpen test means a connection that was never opened, or is already closed, is
            // left alone.
            if (isClose && this.database != null && this.database.isOpen()) {
                database.close();
            }
        }
    }
}
