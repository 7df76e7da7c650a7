/*
 * Runnable that inserts one row from the held ContentValues into user_properties_tb when run. The
 * values are held by reference, so edits made before run() reach the row; insert's returned row id
 * is ignored.
 */
package com.renvozo.library.hwanalytics.firebase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class UserPropertyInserter implements Runnable {

    public final SQLiteDatabase database;
    public final ContentValues values;

    public UserPropertyInserter(SQLiteDatabase database, ContentValues values) {
        this.database = database;
        this.values = values;
    }

    @Override
    public final void run() {
        database.insert("user_properties_tb", null, values);
    }
}
