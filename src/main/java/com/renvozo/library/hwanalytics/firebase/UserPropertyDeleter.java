/*
 * Runnable that holds a database and clears user_properties_tb when run, so the delete happens on
 * whichever thread executes it.
 */
package com.renvozo.library.hwanalytics.firebase;

import android.database.sqlite.SQLiteDatabase;

public final class UserPropertyDeleter implements Runnable {
    public final SQLiteDatabase database;

    public UserPropertyDeleter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        // removes every row of the user properties table
        database.delete("user_properties_tb", null, null);
    }
}
