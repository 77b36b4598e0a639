/*
 * Declares a database handle: transaction control, cursor queries, compiled statements, updates
 * and raw SQL execution, plus path, write-ahead-logging, open-state and attached-database queries.
 * Closing goes through Closeable.
 */
package sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    boolean inTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    /**
     * Each attached database is reported as a pair of two strings.
     */
    List<Pair<String, String>> getAttachedDbs();

    Cursor queryWithObject(SqliteQuery sqliteQuery);

    /**
     * Unlike queryWithObject, this takes a CancellationSignal so the caller can cancel the query.
     */
    Cursor rawQueryWithSignal(SqliteQuery sqliteQuery, CancellationSignal cancellationSignal);

    boolean isWriteAheadLoggingEnabled();

    boolean isOpen();

    SqliteStatement compileStatement(String sql);

    int updateRows(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    void execSql(String sql);

    void execSqlWithArgs(String sql, Object[] bindArgs);

    String getPath();

    void flushStatementCache();

    Cursor query(String query);
}
