/*
 * Forwards SupportProgram binding calls to an SQLiteProgram, so support-layer code can bind values
 * onto either a compiled query or a statement. SqliteStatementWrapper extends it to add execution.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import dbsupport.SupportProgram;

public class SqliteProgramBinder implements SupportProgram {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void bindLong(int index, long value) {
        // Indexes are 1-based as in SQLite. An index of 0 or one past the parameter count makes
        // the platform throw.
        this.program.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public final void close() {
        // Closes the wrapped program, after which it cannot be bound or run.
        this.program.close();
    }

    @Override
    public final void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }
}
