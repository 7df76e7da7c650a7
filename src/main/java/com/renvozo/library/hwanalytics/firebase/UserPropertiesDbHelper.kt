/*
 * Opens the version 1 SQLite database holding one table, whose only column, properties, is unique
 * with ON CONFLICT REPLACE, so inserting an existing value replaces that row instead of failing.
 */
package com.renvozo.library.hwanalytics.firebase

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class UserPropertiesDbHelper (context: Context) :
        SQLiteOpenHelper(context, "temmoTofirebase.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        val TABLE_NAME = "user_properties_tb"
        val CREATE_TABLE = ("create table $TABLE_NAME(properties unique ON CONFLICT REPLACE)")
        db.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }
}
