/*
 * Keeps the app's local SQLite cache: a serialized station list, user data and profile image in
 * single-blob tables, plus passenger rows and favourite rows. A caller first opens the database
 * with openDB, openReadableDB or getDb, which store the connection in the shared db field that
 * every read and write method then uses, and later calls closeDB. Blob inserts replace the
 * previous row, and reads return null when a table is empty. The blob methods and passenger writes
 * wrap failures in CustomException 1442, while the list readers swallow them. On a schema upgrade
 * with a connection available, the stored favourite booking ids go to MoveFavouritesModel before
 * the tables are rebuilt.
 */
package com.hm.ticketgoose.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.PassengerDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.MoveFavouritesModel;
import com.hm.ticketgoose.utils.Utils;

public class DAOClass implements Constants {
    /**
     * Creates and upgrades the schema; every open method takes its connection from this helper.
     */
    private OpenHelper openHelper;

    //DataBase Specific
    private SQLiteDatabase db;

    /**
     * Only builds the helper; no database file is opened until openDB, openReadableDB or getDb is
     * called, so db stays null until then.
     */
    public DAOClass(Context context) {
        this.openHelper = new OpenHelper(context);
    }

    /**
     * Raising the version number passed to super makes SQLiteOpenHelper run onUpgrade on the next
     * open of an existing file, while a new file gets onCreate instead.
     */
    private class OpenHelper extends SQLiteOpenHelper {
        DAOClass daoClass;
        /**
         * Filled by onUpgrade with the favourite booking ids, read before favourite_table is
         * dropped.
         */
        String[] bookingIds;
        private Context context;

        OpenHelper(Context context) {
            super(context, "ticketgoose.db", null, 6);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // station_table, user_table and user_profile_image each hold a single BLOB column, and
            // the DAO keeps one row in each by deleting before inserting.
            db.execSQL("CREATE TABLE IF NOT EXISTS station_table" + " " + "("
                    + "station_object" + " " + "BLOB" + ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_table" + " " + "("
                    + "user_object" + " " + "BLOB" + ")");

            db.execSQL("CREATE TABLE IF NOT EXISTS user_profile_image" + " " + "("
                    + "image" + " " + "BLOB" + ")");

            // getFavouriteBookingList reads back only bookingId, and getFavouriteBookingListDTO
            // also reads originId and destinationId.
            db.execSQL("CREATE TABLE IF NOT EXISTS favourite_table" + " " + "("
                    + "bookingId" + " " + "varchar(20)" + " " + "NOT NULL" + ","
                    + "favouriteId" + " " + "varchar(20)" + " " + "NOT NULL" + ","
                    + "originId" + " " + "varchar(10)"  + ","
                    + "originName" + " " + "varchar(30)" + ","
                    + "destinationId" + " " + "varchar(10)" + ","
                    + "destinationName" + " " + "varchar(30)" + ","
                    + "ticketFare" + " " + "varchar(30)" + ","
                    + "fareList" + " " + "varchar(30)" + ","
                    + "email" + " " + "varchar(50)" + ","
                    + "mobile" + " " + "varchar(15)" + ","
                    + "busType" + " " + "varchar(30)" + ","
                    + "boardingName" + " " + "varchar(30)" + ","
                    + "boardingLandMark" + " " + "varchar(100)" + ","
                    + "departureTime" + " " + "varchar(10)" + ","
                    + "travelsName" + " " + "varchar(50)" + ","
                    + "scheduleId" + " " + "varchar(20)" + ")");

            // name is the primary key, so the INSERT OR REPLACE in insertPassengerList overwrites
            // a passenger with the same name instead of adding a second row.
            db.execSQL("CREATE TABLE IF NOT EXISTS passenger_table" + " " + "("
                    + "name" + " " + "varchar(50)" + " " + "NOT NULL" +" primary key"+ ","
                    + "gender" + " " + "varchar(1)" + ","
                    + "age" + " " + "int" + ")");
        }

        /**
         * The ids are read into memory before the drop statements, so the move call still receives
         * them after the table is emptied. Without a connection nothing is sent and the favourites
         * are lost with the table. Any exception while reading or sending is swallowed, so the
         * rebuild always goes ahead.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
            // Favourites are moved to the server before the tables are dropped
            if (Utils.checkConnection(TicketGoose.getTicketGoose().getConnectivityManager())) {
                try {
                    bookingIds = getFavouriteBookingList(db);
                    // null means favourite_table had no rows or reading failed, so no move is
                    // attempted.
                    if (bookingIds != null) {
                        System.out.println("Upgrade called");
                        // Both callbacks are empty, so the outcome of the move is not reported
                        // anywhere.
                        new MoveFavouritesModel(new IAPIListener<String>() {
                            @Override
                            public void onSuccessfulAPI(String object) {
                            }

                            @Override
                            public void onFailureAPI(CustomException customExcpetion) {
                            }
                        }).moveFavourites(bookingIds);

                    }
                } catch (Exception ex) {

                }
            }
            // user_table and user_profile_image are not dropped; because onCreate uses IF NOT
            // EXISTS, they survive the upgrade with their rows.
            db.execSQL("DROP TABLE IF EXISTS station_table");
            db.execSQL("DROP TABLE IF EXISTS favourite_table");
            db.execSQL("DROP TABLE IF EXISTS passenger_table");
            onCreate(db);
        }


        /**
         * Returns one bookingId per row in cursor order, or null when the table is empty. On an
         * exception it logs and returns whatever was built so far, which can be an array with
         * trailing nulls.
         */
        public String[] getFavouriteBookingList(SQLiteDatabase db) {
            String[] bookingIdLists = null;
            Cursor cursor = null;
            int noOfRows;
            try {
                cursor = db.rawQuery("select * from favourite_table", new String[]{});
                noOfRows = cursor.getCount();
                if (noOfRows > 0) {
                    bookingIdLists = new String[noOfRows];
                    for (int i = 0; i < noOfRows; i++) {
                        cursor.moveToPosition(i);
                        bookingIdLists[i] = cursor.getString(cursor.getColumnIndex("bookingId"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return bookingIdLists;
        }
    }

    /**
     * Calls getWritableDatabase on every call and returns the result. If that throws SQLException,
     * the field keeps its previous value, which is null before any successful open.
     */
    public SQLiteDatabase getDb() {
        try {
            this.db = this.openHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this.db;
    }


    /**
     * Catches any exception, not just SQLException, and returns this so calls can be chained, e.g.
     * new DAOClass(ctx).openDB().getStationList(); on failure db keeps its previous value.
     */
    public DAOClass openDB() {
        try {
            this.db = this.openHelper.getWritableDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * Same as openDB, but it goes through getReadableDatabase and catches only SQLException.
     */
    public DAOClass openReadableDB() {
        try {
            this.db = this.openHelper.getReadableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Closes the helper's database, but db still references the closed connection, so another open
     * call is needed before further reads or writes.
     */
    public void closeDB() {
        this.openHelper.close();
    }

    /**
     * A null array is ignored and leaves the stored blob in place. Delete then insert keeps at
     * most one row, which getStationList reads back; if the insert fails after the delete, the
     * table is left empty. Any failure, including db being null because nothing was opened,
     * becomes CustomException 1442 with the original message.
     */
    public void insertStationObject(byte[] stationList) throws CustomException {
        if (stationList != null) {
            try {
                this.db.delete("station_table", null, null);
                ContentValues values = new ContentValues();
                values.put("station_object", stationList);
                this.db.insert("station_table", null, values);
            } catch (Exception ex) {
                throw new CustomException(1442, ex.getMessage());
            }
        }
    }

    /**
     * Reads column 0 of the first row and returns null when the table is empty. Failures are
     * wrapped using the exception's toString rather than its message.
     */
    public byte[] getStationList() throws CustomException {
        byte[] stationList = null;
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("select * from station_table", new String[]{});
            int noOfRows = cursor.getCount();
            if (noOfRows > 0) {
                cursor.moveToPosition(0);
                stationList = cursor.getBlob(0);
            }
        } catch (Exception ex) {
            throw new CustomException(1442, ex.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return stationList;
    }

    /**
     * Same single-row replace as insertStationObject, applied to user_table.
     */
    public void insertUserData(byte[] userList) throws CustomException {
        if (userList != null) {
            try {
                this.db.delete("user_table", null, null);
                ContentValues values = new ContentValues();
                values.put("user_object", userList);
                this.db.insert("user_table", null, values);
            } catch (Exception ex) {
                throw new CustomException(1442, ex.getMessage());
            }
        }
    }

    /**
     * Same single-row read as getStationList, applied to user_table.
     */
    public byte[] getUserData() throws CustomException {
        byte[] userList = null;
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("select * from user_table", new String[]{});
            int noOfRows = cursor.getCount();
            if (noOfRows > 0) {
                cursor.moveToPosition(0);
                userList = cursor.getBlob(0);
            }
        } catch (Exception ex) {
            throw new CustomException(1442, ex.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userList;
    }

    /**
     * Unlike the other blob inserts, the old image is deleted before the null check, so passing
     * null clears the stored image; a failure of that delete is ignored.
     */
    public void insertUserProfileImage(byte[] userList) throws CustomException {
        try {
            this.db.delete("user_profile_image", null, null);
        } catch (Exception ex) {
        }
        if (userList != null) {
            try {

                ContentValues values = new ContentValues();
                values.put("image", userList);
                this.db.insert("user_profile_image", null, values);
            } catch (Exception ex) {
                throw new CustomException(1442, ex.getMessage());
            }
        }
    }

    /**
     * Same single-row read as getStationList, applied to user_profile_image; returns null when no
     * image is stored.
     */
    public byte[] getUserProfileImage() throws CustomException {
        byte[] userList = null;
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("select * from user_profile_image", new String[]{});
            int noOfRows = cursor.getCount();
            if (noOfRows > 0) {
                cursor.moveToPosition(0);
                userList = cursor.getBlob(0);
            }
        } catch (Exception ex) {
            throw new CustomException(1442, ex.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userList;
    }

    //Method for deleting the Passenger table
    @SuppressWarnings("static-access")
    public void deletePassengerTable() throws CustomException {
        // Removes every passenger row. Only SQLException becomes CustomException 1442; other
        // exceptions propagate unchanged.
        try {
            this.db.delete("passenger_table", null, null);
        } catch (SQLException e) {
            throw new CustomException(1442, e.getMessage());
        }
    }

    //Mehtod for Inserting an Array of Passenger(PassengerDTO)
    @SuppressWarnings("static-access")
    public boolean insertPassengerList(PassengerDTO[] passengers) throws CustomException {
        // A null array writes nothing and still returns true. The method never returns false, so
        // failures arrive only as exceptions.
        if (passengers != null) {
            try {

                // Each passenger is a separate statement with no enclosing transaction, so if one
                // fails the earlier ones stay written. Within one array, a later entry with the
                // same name overwrites an earlier one.
                for (PassengerDTO passengerDTO : passengers) {
                    String str = "";
                    str = str + "INSERT OR REPLACE INTO passenger_table (gender, age, name) VALUES (";
                    str = str + "?, ";
                    str = str + "?, ";
                    // COALESCE yields the existing name when a row with it exists and the new name
                    // otherwise; both equal getName(), so the key written is the given name either
                    // way. Example: a stored (P1, F, 30) and an input (P1, M, 31) end as the
                    // single row (P1, M, 31).
                    str = str + "COALESCE((SELECT name FROM passenger_table WHERE name = ";
                    str = str + "?), ";
                    str = str + "?))";
                    // Values are bound as parameters in the order gender, age, name, name,
                    // matching the four placeholders.
                    this.db.execSQL(str, new Object[]{passengerDTO.getGender(), passengerDTO.getAge(),
                            passengerDTO.getName(), passengerDTO.getName()});
                }

            } catch (SQLException e) {
                throw new CustomException(1442, e.getMessage());
            }
        }
        return true;
    }

    //Method for getting an Array of PassengerDTO
    public PassengerDTO[] getPassengerList() {
        // Returns null when the table is empty. Any exception is swallowed, so a failure gives
        // null or a partly filled array.
        PassengerDTO[] temp = null;
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("select * from passenger_table", new String[]{});
            int count = cursor.getCount();
            if (count > 0) {
                temp = new PassengerDTO[count];
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    temp[i] = new PassengerDTO();
                    temp[i].setName(cursor.getString(cursor.getColumnIndex("name")));
                    temp[i].setGender(cursor.getString(cursor.getColumnIndex("gender")));
                    // age is read as an int and turned back into a String, e.g. 31 becomes "31".
                    temp[i].setAge(cursor.getInt(cursor.getColumnIndex("age")) + "");
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return temp;
    }

    /**
     * Builds one BookingDTO per favourite row but fills only bookingId, originId and
     * destinationId, leaving the other columns unread. Returns null when the table is empty;
     * exceptions are logged and the partial result is returned.
     */
    public BookingDTO[] getFavouriteBookingListDTO() {
        BookingDTO[] bookingDTOs = null;
        Cursor cursor = null;
        int noOfRows;
        try {
            cursor = this.db.rawQuery("select * from favourite_table", new String[]{});
            noOfRows = cursor.getCount();
            if (noOfRows > 0) {
                bookingDTOs = new BookingDTO[noOfRows];
                for (int i = 0; i < noOfRows; i++) {
                    cursor.moveToPosition(i);
                    bookingDTOs[i] = new BookingDTO();
                    bookingDTOs[i].setBookingId(cursor.getString(cursor.getColumnIndex("bookingId")));
                    bookingDTOs[i].setOriginId(cursor.getString(cursor.getColumnIndex("originId")));
                    bookingDTOs[i].setDestinationId(cursor.getString(cursor.getColumnIndex("destinationId")));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return bookingDTOs;
    }
}
