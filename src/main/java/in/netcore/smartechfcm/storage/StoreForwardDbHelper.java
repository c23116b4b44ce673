/*
 * Defines the database name, schema version, and table and column names of the local SQLite store.
 * It creates or migrates the three tables when the platform's open helper opens the file.
 * StoreForwardDb builds every query from these constants, so renaming one changes both the schema
 * and those queries. onCreate writes the full current layout directly, so it must stay in step
 * with the result of the onUpgrade steps.
 */
package in.netcore.smartechfcm.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StoreForwardDbHelper extends SQLiteOpenHelper {

    public static final String TAG = "b";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on existing
     * installs, so each new step belongs at the end of the switch.
     */
    static final int SCHEMA_VERSION = 3;
    static final String DB_NAME = "smartech";
    static final String T_STORE_FORWARD = "storeForward";
    static final String T_SMT_NOTIFICATION = "smt_notification";
    static final String T_SMT_TOKEN = "smt_token";
    static final String C_ROW_ID = "_id";
    static final String C_URL = "Url";
    static final String C_JSON_DATA = "JsonData";
    static final String C_STATUS = "Status";
    static final String C_TRACKING_ID = "tr_id";
    static final String C_MESSAGE = "message";
    static final String C_DELIVERY_DATE = "deliver_time";
    /**
     * C_READ_STATUS ("status") belongs to the notification table, while C_STATUS ("Status")
     * belongs to the store-forward table.
     */
    static final String C_READ_STATUS = "status";
    static final String C_IDENTITY = "identity";
    static final String C_TOKEN = "token";
    static final String C_OLD_TOKEN = "old_token";

    /**
     * Constructor
     *
     * @param context Context
     */
    protected StoreForwardDbHelper(Context context) {
        super(context, DB_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {

            String CREATE_TABLE = "CREATE TABLE " + T_STORE_FORWARD + " (" +
                    C_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    C_URL + " VARCHAR(255) ," +
                    C_JSON_DATA + " VARCHAR(500)," +
                    C_STATUS + " INTEGER DEFAULT 0)";

            // Making tr_id the primary key is what makes a repeated notification insert fail with
            // a constraint error.
            String CREATE_TABLE_SMT_NOTF = "CREATE TABLE " + T_SMT_NOTIFICATION + "(" +
                    C_TRACKING_ID + " TEXT PRIMARY KEY," +
                    C_MESSAGE + " TEXT," +
                    C_DELIVERY_DATE + " TEXT," +
                    C_READ_STATUS + " TEXT," +
                    C_IDENTITY + " TEXT DEFAULT ''" + ")";

            // The token table has no key; it is kept to one row by how StoreForwardDb writes to
            // it.
            String CREATE_TABLE_SMT_TOKEN = "CREATE TABLE " + T_SMT_TOKEN + "(" +
                    C_TOKEN + " TEXT," +
                    C_OLD_TOKEN + " TEXT" + ")";

            sqLiteDatabase.execSQL(CREATE_TABLE);
            sqLiteDatabase.execSQL(CREATE_TABLE_SMT_NOTF);
            sqLiteDatabase.execSQL(CREATE_TABLE_SMT_TOKEN);

        } catch (Exception e) {
            // Errors are only logged, which leaves any tables created before the failing statement
            // in place.
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        try {
            // Cases fall through so every step from the old version onwards is applied.
            switch (oldVer) {

                // Example: oldVer 1 runs both ALTER steps, and oldVer 2 runs only the Status step;
                // fresh installs go through onCreate instead.
                case 1: {
                    final String ALTER_QUERY = "ALTER TABLE " + T_SMT_NOTIFICATION + " ADD COLUMN " + C_IDENTITY + " TEXT DEFAULT ''";
                    sqLiteDatabase.execSQL(ALTER_QUERY);
                }

                case 2: {
                    final String ALTER_QUERY = "ALTER TABLE " + T_STORE_FORWARD + " ADD COLUMN " + C_STATUS + " INTEGER DEFAULT 0";
                    sqLiteDatabase.execSQL(ALTER_QUERY);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }
}
