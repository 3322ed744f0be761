package com.cocos.analytics.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;

/**
 * The records waiting for upload, in SQLite in the agent's context: one row a record, with its type.
 */
public final class EventDatabase {
    private static final String TABLE = "records";
    private static volatile SQLiteDatabase sDatabase = null;

    public static void open() {
        try {
            sDatabase = new SQLiteOpenHelper(CAAgent.sharedInstance().getContext(), "cocos_analytics.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, record BLOB NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        } catch (SQLiteException ex) {
            Logger.logException(ex);
        }
    }

    public static boolean isOpen() {
        return sDatabase != null && sDatabase.isOpen();
    }

    public static void insert(String type, byte[] record) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("record", record);
        sDatabase.insert(TABLE, null, values);
    }

    public static long getRecordCount() {
        return DatabaseUtils.queryNumEntries(sDatabase, TABLE);
    }

    /**
     * Every record, oldest first, as the columns _id, type and record.
     */
    static Cursor queryRecords() {
        return sDatabase.query(TABLE, new String[]{"_id", "type", "record"}, null, null, null, null, "_id");
    }

    /**
     * Deletes the records up to and including lastId, the newest of an upload.
     */
    static void deleteRecords(long lastId) {
        sDatabase.delete(TABLE, "_id <= ?", new String[]{String.valueOf(lastId)});
    }
}
