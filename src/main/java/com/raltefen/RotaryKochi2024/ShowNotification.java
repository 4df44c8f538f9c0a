/*
 * Lists every stored notification, title above message and newest first, and marks all rows read
 * as soon as the screen is created.
 */
package com.raltefen.RotaryKochi2024;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.raltefen.RotaryKochi2024.DataBase.DatabaseHelper;

/**
 * Lists the stored notifications, newest first, and marks them all read.
 */
public class ShowNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        ListView notificationList = findViewById(R.id.notification_list);
        // The adapter keeps the cursor, so it is not closed here. Flags 0 turn off automatic
        // requery, so later flag changes do not reload the list.
        notificationList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                databaseHelper.getNotifications(),
                new String[]{DatabaseHelper.COLUMN_TITLE, DatabaseHelper.COLUMN_MESSAGE},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        // Marking happens at creation, before anything is scrolled, so every row counts as read
        // once this list opens.
        databaseHelper.markRead(null);
    }
}
