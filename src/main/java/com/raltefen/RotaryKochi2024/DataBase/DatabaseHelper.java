/*
 * Keeps notifications in one SQLite table and serves the screens that count, list and open them.
 * onCreate builds the table once, and flag defaults to '0', so a row inserted without a flag
 * starts unread. getNotifications returns an open cursor ordered by descending id, so the newest
 * row comes first. markRead sets flag to "1" on one row or on all rows. getNotificationCount
 * returns only the flags, in table order, and leaves any counting to the caller.
 */
package com.raltefen.RotaryKochi2024.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The stored notifications: a title, a message and a read flag, "0" unread and "1" read.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_FLAG = "flag";

    public DatabaseHelper(Context context) {
        // The version is 1 and onUpgrade is empty, so raising the version without adding code
        // there leaves the existing table unchanged.
        super(context, "notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by id descending puts the most recently
        // inserted row first.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_MESSAGE + " TEXT, " + COLUMN_FLAG + " TEXT DEFAULT '0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The read flag of every stored notification.
     */
    public ArrayList<String> getNotificationCount() {
        ArrayList<String> flags = new ArrayList<>();
        // There is no selection and no ordering, so every row comes back in the table's own order;
        // the cursor is closed before returning.
        Cursor cursor = getReadableDatabase().query(TABLE_NOTIFICATION, new String[]{COLUMN_FLAG}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            flags.add(cursor.getString(0));
        }
        cursor.close();
        return flags;
    }

    /**
     * Every stored notification, newest first.
     */
    public Cursor getNotifications() {
        // The caller owns the returned cursor and must close it, or hand it to something that
        // keeps it, such as a cursor adapter.
        return getReadableDatabase().query(TABLE_NOTIFICATION, null, null, null, null, null, COLUMN_ID + " DESC");
    }

    /**
     * Marks the notification with this id read, or every one when id is null.
     */
    public void markRead(String id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FLAG, "1");
        // A null where clause updates every row. A given id is bound as an argument rather than
        // joined into the SQL. Rows already at "1" are rewritten the same.
        getWritableDatabase().update(TABLE_NOTIFICATION, values,
                id == null ? null : COLUMN_ID + " = ?", id == null ? null : new String[]{id});
    }
}
