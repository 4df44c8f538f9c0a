/*
 * Shows the title and message of the highest-id stored notification, then marks only that row
 * read. The cursor comes from getNotifications ordered newest first, so the first row is the
 * newest. With no rows, the views keep their layout text and nothing is marked.
 */
package com.raltefen.RotaryKochi2024;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltefen.RotaryKochi2024.DataBase.DatabaseHelper;

/**
 * Shows the newest stored notification and marks it read.
 */
public class OpenNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_notification);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        Cursor cursor = databaseHelper.getNotifications();
        if (cursor.moveToFirst()) {
            ((TextView) findViewById(R.id.notification_title)).setText(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_TITLE)));
            ((TextView) findViewById(R.id.notification_message)).setText(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_MESSAGE)));
            // markRead is given the id of the first row, so older unread rows stay at "0". With
            // two unread rows, the flags become "0", "1".
            databaseHelper.markRead(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_ID)));
        }
        // The cursor is closed only after the id has been read from it for markRead.
        cursor.close();
    }
}
