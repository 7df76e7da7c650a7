/*
 * Adds execution to SqliteProgramBinder for compiled statements. Values are bound onto the same
 * SQLiteStatement.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import dbsupport.SupportStatement;

public final class SqliteStatementWrapper extends SqliteProgramBinder implements SupportStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        // Returns the new row id, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
