/*
 * When SQLiteDatabase compiles a SupportQuery's SQL, lets the query bind its own values onto the
 * compiled SQLiteQuery, then wraps that query in a standard SQLiteCursor.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import dbsupport.SupportQuery;

public final class ArgBindingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportQuery supportQuery;

    public ArgBindingCursorFactory(SupportQuery supportQuery) {
        this.supportQuery = supportQuery;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // Values are bound here because the wrapper passes an empty argument array to
        // rawQueryWithFactory.
        this.supportQuery.bindTo(new SqliteProgramBinder(query));
        return new SQLiteCursor(driver, editTable, query);
    }
}
