/*
 * Keeps a local SQLite store, through one shared instance, of three kinds of data: queued API
 * requests (URL, JSON body and an integer status), received notifications keyed by tracking id
 * with a read status and an identity, and a current/previous push token pair. Every public method
 * is synchronized on that instance and fetches a writable handle through getDatabase. Most methods
 * close that handle in finally, so each call opens and releases the database on its own. Failures
 * are caught rather than thrown, and methods that return a result then report a sentinel (-1,
 * -999, an empty string or an empty list). The static helper is created only by getInstance, so
 * getInstance must run before any other method is used.
 */
package in.netcore.smartechfcm.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import in.netcore.smartechfcm.api.ApiRequest;
import in.netcore.smartechfcm.g.NetcorePrefs;

public class StoreForwardDb {
    private static final String TAG = "d";
    private static StoreForwardDb instance;
    /**
     * Shared static helper that opens the database file behind every query in this class.
     */
    private static StoreForwardDbHelper helper;
    /**
     * Handle last returned by getDatabase; closeDatabase closes this one, so it relies on an
     * earlier getDatabase call having set it.
     */
    private SQLiteDatabase database;

    /**
     * The instance and the helper are created together on the first call only; the Context passed
     * to later calls is ignored.
     */
    public synchronized static StoreForwardDb getInstance(Context context) {
        if (instance == null) {
            instance = new StoreForwardDb();
            helper = new StoreForwardDbHelper(context);
        }

        return instance;
    }

    /**
     * Each call asks the helper for a writable handle again, so a handle closed by a previous
     * method is reopened here.
     */
    private synchronized SQLiteDatabase getDatabase() {
        database = helper.getWritableDatabase();
        return database;
    }

    private synchronized void closeDatabase() {
        database.close();
    }


    /**
     * Store Forward
     */

    /**
     * Insert a record into database
     *
     * @param url      URL
     * @param jsonData JSON data
     */
    public synchronized long insertRecord(String url, String jsonData) {
        try {

            SQLiteDatabase dbw = getDatabase();
            ContentValues values = new ContentValues();
            values.put(StoreForwardDbHelper.C_URL, url);
            values.put(StoreForwardDbHelper.C_JSON_DATA, jsonData);

            // Returns the new row id, which is -1 when SQLite rejects the row; any exception also
            // ends at -1. Status is not set here, so the column default 0 applies until
            // updateStatus changes it.
            return dbw.insert(StoreForwardDbHelper.T_STORE_FORWARD, null, values);

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Get records from database
     *
     * @param context Application context
     * @return List of stored requests
     */
    public synchronized ArrayList<ApiRequest> getRecords(Context context) {
        Cursor cursor = null;
        ArrayList<ApiRequest> dataList = new ArrayList<>();

        try {
            SQLiteDatabase dbr = getDatabase();
            // The limit "50" caps one read at 50 rows, and with no ORDER BY the query itself fixes
            // no row order.
            cursor = dbr.query(StoreForwardDbHelper.T_STORE_FORWARD, new String[]{StoreForwardDbHelper.C_ROW_ID, StoreForwardDbHelper.C_URL, StoreForwardDbHelper.C_JSON_DATA, StoreForwardDbHelper.C_STATUS},
                    null, null, null, null, null, "50");


            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(StoreForwardDbHelper.C_ROW_ID));
                    String url = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_URL));
                    String jsonData = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_JSON_DATA));
                    Integer status = cursor.getInt(cursor.getColumnIndex(StoreForwardDbHelper.C_STATUS));

                    ApiRequest request = new ApiRequest(url, jsonData, id, status);
                    dataList.add(request);
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        // The list is empty when the table is empty or the query fails; rows read before a failure
        // part-way through stay in the list.
        return dataList;
    }

    /**
     * Delete a record from DB
     *
     * @param id Row id of the record to delete
     * @return Number of rows affected
     */
    public synchronized int deleteRecord(long id) {

        try {

            // The id is bound as text to the ? placeholder rather than joined into the SQL string.
            String rowId = String.valueOf(id);

            SQLiteDatabase dbw = getDatabase();
            // Returns the number of deleted rows: 0 when no row has that id, and -1 only after an
            // exception.
            return dbw.delete(
                    StoreForwardDbHelper.T_STORE_FORWARD,
                    StoreForwardDbHelper.C_ROW_ID + " = ?",
                    new String[]{rowId});

        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
        } finally {
            closeDatabase();
        }
        return -1;
    }

    /**
     * Sets Status on the row with the given id; StoreForwardWriter calls this with 1 right after a
     * successful insert. Returns the number of rows changed, or -1 after an exception.
     */
    public synchronized int updateStatus(String id, int status) {
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();

            ContentValues values = new ContentValues();
            values.put(StoreForwardDbHelper.C_STATUS, status);

            return sqLiteDatabase.update(StoreForwardDbHelper.T_STORE_FORWARD, values, StoreForwardDbHelper.C_ROW_ID + " = ?", new String[]{id});
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            closeDatabase();
        }
        return -1;
    }

    /**
     * Updating Token
     */

    /**
     * Save token
     *
     * @param context Application Context
     * @param token   Token
     */
    public synchronized void saveToken(Context context, String token) {

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            cursor = sqLiteDatabase.query(StoreForwardDbHelper.T_SMT_TOKEN, new String[]{StoreForwardDbHelper.C_TOKEN, StoreForwardDbHelper.C_OLD_TOKEN},
                    null, null, null, null, null);

            // Only the first row is read; insertToken is reached only from the empty-table branch
            // below, so this class adds at most one row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String tokenValue = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_TOKEN));
                String oldTokenValue = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_OLD_TOKEN));

                // Example: with token A and old_token A stored, saving B leaves token B and
                // old_token A, and a later C leaves C and B. Saving the stored token again changes
                // nothing.
                if (!token.equals(tokenValue)) {
                    ContentValues values = new ContentValues();
                    values.put(StoreForwardDbHelper.C_OLD_TOKEN, tokenValue);
                    values.put(StoreForwardDbHelper.C_TOKEN, token);
                    // The WHERE clause matches the row on both values just read, so only that row
                    // takes the new pair.
                    sqLiteDatabase.update(StoreForwardDbHelper.T_SMT_TOKEN, values, StoreForwardDbHelper.C_OLD_TOKEN + " = ? AND " + StoreForwardDbHelper.C_TOKEN + " = ? ",
                            new String[]{oldTokenValue, tokenValue});
                }

            } else {
                // On the first save, insertToken opens and closes its own handle and writes the
                // row.
                insertToken(context, token);
            }

        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    /**
     * Stores the token as both the current and the old value, so getOldToken returns the token
     * itself until a different one is saved.
     */
    private synchronized void insertToken(Context context, String token) {

        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();

            ContentValues values = new ContentValues();
            values.put(StoreForwardDbHelper.C_TOKEN, token);
            values.put(StoreForwardDbHelper.C_OLD_TOKEN, token);
            sqLiteDatabase.insert(StoreForwardDbHelper.T_SMT_TOKEN, null, values);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            closeDatabase();
        }
    }

    public synchronized String getOldToken(Context context) {

        Cursor cursor = null;
        String oldToken = "";
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            cursor = sqLiteDatabase.query(StoreForwardDbHelper.T_SMT_TOKEN, new String[]{StoreForwardDbHelper.C_TOKEN, StoreForwardDbHelper.C_OLD_TOKEN},
                    null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The result is old_token from the first row; it stays an empty string when no
                // token was ever saved or the query fails.
                oldToken = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_OLD_TOKEN));
            }

        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return oldToken;
    }

    /**
     * Stores a received payload as unread, together with the identity currently held by
     * NetcorePrefs. tr_id is the primary key, so a second insert with the same tracking id throws
     * SQLiteConstraintException and ends at -999. Other failures return -1, and a success returns
     * the new row id.
     */
    public synchronized long insertNotification(Context context, String trackId, JSONObject payload) {
        try {
            // The delivery time is whole seconds since the epoch, stored as text; for example,
            // 12345678 ms becomes "12345".
            String deliveryDate = String.valueOf(System.currentTimeMillis() / 1000);
            SQLiteDatabase dbw = getDatabase();
            ContentValues values = new ContentValues();
            values.put(StoreForwardDbHelper.C_TRACKING_ID, trackId);
            values.put(StoreForwardDbHelper.C_MESSAGE, payload.toString());
            values.put(StoreForwardDbHelper.C_DELIVERY_DATE, deliveryDate);
            values.put(StoreForwardDbHelper.C_READ_STATUS, "unread");
            values.put(StoreForwardDbHelper.C_IDENTITY, NetcorePrefs.getInstance(context).getIdentity());
            // insertOrThrow throws on the duplicate key instead of returning -1, which lets the
            // duplicate case be told apart from other errors.
            return dbw.insertOrThrow(StoreForwardDbHelper.T_SMT_NOTIFICATION, null, values);
        } catch (SQLiteConstraintException e) {
            Log.w(TAG, "Unique ID!");
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return -1;
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return -1;
        } finally {
            closeDatabase();
        }
        // Reached only through the constraint catch above, after finally has closed the handle.
        return -999;
    }

    /**
     * Get record from database
     *
     * @param id id of the record to be fetched
     * @return JSON object as string
     */
    public synchronized String getJsonData(long id) {
        // Looks up one queued request by row id and returns its JSON text, or an empty string when
        // no row matches or the query fails.
        Cursor cursor = null;

        try {
            String rowId = String.valueOf(id);
            SQLiteDatabase dbr = getDatabase();
            /*
             * 1) table name,
             * 2) columns to return in cursor,
             * 3) where clause
             * 4) value for the '?' in the where clause
             * 5) group by
             * 6) having
             * 7) order by
             */
            cursor = dbr.query(StoreForwardDbHelper.T_STORE_FORWARD, new String[]{StoreForwardDbHelper.C_JSON_DATA},
                    StoreForwardDbHelper.C_ROW_ID + "=?",
                    new String[]{rowId},
                    null, null, null);

            // _id is the primary key, so at most one row matches and moveToLast lands on it.
            if (cursor.getCount() > 0) {
                if (cursor.moveToLast()) {
                    return cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_JSON_DATA));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }


    /**
     * Reads the integer Status column as a string, for example "1" after StoreForwardWriter marks
     * a row, or returns an empty string when the row is not found or the query fails.
     */
    public synchronized String getStatus(long id) {
        Cursor cursor = null;
        try {
            String rowId = String.valueOf(id);
            SQLiteDatabase dbr = getDatabase();
            /*
             * 1) table name,
             * 2) columns to return in cursor,
             * 3) where clause
             * 4) value for the '?' in the where clause
             * 5) group by
             * 6) having
             * 7) order by
             */
            cursor = dbr.query(StoreForwardDbHelper.T_STORE_FORWARD, new String[]{StoreForwardDbHelper.C_STATUS},
                    StoreForwardDbHelper.C_ROW_ID + "=?",
                    new String[]{rowId},
                    null, null, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToLast()) {
                    return cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_STATUS));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    public synchronized void updateIdentity(Context context, String identity) {
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();

            ContentValues values = new ContentValues();
            // Binding "" means only notification rows whose identity is still the empty default
            // get the new identity; rows already tagged with another identity keep it.
            String[] whereArgs = {""};
            values.put(StoreForwardDbHelper.C_IDENTITY, identity);
            sqLiteDatabase.update(StoreForwardDbHelper.T_SMT_NOTIFICATION, values, StoreForwardDbHelper.C_IDENTITY + " = ?",
                    whereArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the read status stored for a tracking id, such as "unread" as written by
     * insertNotification, or an empty string when none is found. Rows are sorted by newest
     * delivery first, but tr_id is the primary key, so at most one row matches.
     */
    public synchronized String getNotificationStatus(Context context, String trId) {

        Cursor cursor = null;
        String status = "";
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            cursor = sqLiteDatabase.query(StoreForwardDbHelper.T_SMT_NOTIFICATION, new String[]{StoreForwardDbHelper.C_TRACKING_ID, StoreForwardDbHelper.C_MESSAGE, StoreForwardDbHelper.C_DELIVERY_DATE, StoreForwardDbHelper.C_READ_STATUS},
                    StoreForwardDbHelper.C_TRACKING_ID + " = ?", new String[]{trId},
                    null, null, StoreForwardDbHelper.C_DELIVERY_DATE + " DESC");


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getString(cursor.getColumnIndex(StoreForwardDbHelper.C_READ_STATUS));
                }
            }

        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        return status;
    }

    /**
     * A null or empty list returns before the database is opened. Otherwise one UPDATE runs per
     * tracking id with the same values, outside any transaction, so an exception leaves earlier
     * ids updated and skips the rest.
     */
    public synchronized void updateNotificationStatus(List<String> trId, String status) {

        if (trId == null || trId.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            ContentValues values = new ContentValues();
            values.put(StoreForwardDbHelper.C_READ_STATUS, status);
            for (int index = 0; index < trId.size(); index++) {
                sqLiteDatabase.update(StoreForwardDbHelper.T_SMT_NOTIFICATION, values,
                        StoreForwardDbHelper.C_TRACKING_ID + " = ?",
                        new String[]{trId.get(index)});
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        } finally {
            closeDatabase();
        }
    }

}
