/*
 * Adapts an Android SQLiteDatabase to SupportDatabase, mostly by forwarding calls. Queries go
 * through rawQueryWithFactory with an empty argument array, and a cursor factory lets the
 * SupportQuery bind its values onto the compiled query. Compiled statements are wrapped so that
 * callers bind and execute through the support types.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

import dbsupport.SimpleQuery;
import dbsupport.SupportDatabase;
import dbsupport.SupportQuery;
import dbsupport.SupportStatement;

public final class SqliteDatabaseWrapper implements SupportDatabase {
    public final SQLiteDatabase database;
    /**
     * Shared empty argument array. Real values are bound by the cursor factories, not passed as
     * strings.
     */
    public static final String[] NO_ARGS = new String[0];

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final void setTransactionSuccessful() {
        // Must be called between a begin and endTransaction. Without it, endTransaction rolls
        // back.
        this.database.setTransactionSuccessful();
    }

    @Override
    public final void beginTransactionNonExclusive() {
        // Unlike beginTransaction, this begin does not block readers on other connections when
        // write-ahead logging is on.
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public final Cursor query(String sql) {
        // Wraps plain SQL in a SimpleQuery and reuses the single-argument SupportQuery overload.
        return this.query(new SimpleQuery(sql));
    }

    @Override
    public final Cursor query(SupportQuery query, CancellationSignal cancellationSignal) {
        SQLiteDatabase database = this.database;
        String sql = query.getSql();
        String[] args = NO_ARGS;
        // Same path as the overload without a signal, but the signal lets the caller cancel the
        // query while it runs.
        return database.rawQueryWithFactory(new StatementCursorFactory(query), sql, args, null, cancellationSignal);
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    public final List<Pair<String, String>> getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public final boolean isWriteAheadLoggingEnabled() {
        return this.database.isWriteAheadLoggingEnabled();
    }

    public final String getPath() {
        return this.database.getPath();
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final Cursor query(SupportQuery query) {
        return this.database.rawQueryWithFactory(new ArgBindingCursorFactory(query), query.getSql(), NO_ARGS, null);
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final void execSQL(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public final SupportStatement compileStatement(String sql) {
        // Each call compiles a new statement. Closing the returned wrapper closes it, because
        // SqliteProgramBinder.close forwards to it.
        return new SqliteStatementWrapper(this.database.compileStatement(sql));
    }
}
