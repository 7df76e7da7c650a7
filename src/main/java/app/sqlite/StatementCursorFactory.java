/*
 * Builds cursors for the cancellable query path of SqliteDatabaseWrapper. It binds the
 * SupportQuery's values onto the compiled SQLiteQuery, then wraps that query in an SQLiteCursor.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import dbsupport.SupportQuery;

public final class StatementCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportQuery supportQuery;

    public StatementCursorFactory(SupportQuery supportQuery) {
        this.supportQuery = supportQuery;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // The binder is not closed here, since closing it would close the query the cursor still
        // reads from.
        this.supportQuery.bindTo(new SqliteProgramBinder(query));
        return new SQLiteCursor(driver, editTable, query);
    }
}
