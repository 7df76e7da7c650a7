/*
 * Runnable that scans user_properties_tb, collects the "properties" column of each row into a
 * list, and hands that list to the optional callback on the same thread that ran the query.
 */
package com.renvozo.library.hwanalytics.firebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads all non-empty stored properties and passes them to the callback, if any.
 */
public final class UserPropertyQuery implements Runnable {

    public final SQLiteDatabase database;
    public final Function1<? super List<String>, Unit> callback;

    public UserPropertyQuery(SQLiteDatabase database, Function1<? super List<String>, Unit> callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Cursor cursor = database.query("user_properties_tb", null, null, null, null, null, null);
        List<String> properties = new ArrayList<>();

        final int columnIndex = cursor.getColumnIndex("properties");
        while (cursor.moveToNext()) {
            String property = cursor.getString(columnIndex);
            // TextUtils.isEmpty is true for both null and "", so such rows are skipped; an empty
            // table yields an empty list rather than null.
            if (!TextUtils.isEmpty(property)) {
                properties.add(property);
            }
        }

        try {
            cursor.close();
        } catch (Throwable ignore) {
        }

        // With no callback the rows are still read, then discarded.
        if (callback != null) {
            callback.invoke(properties);
        }
    }
}
