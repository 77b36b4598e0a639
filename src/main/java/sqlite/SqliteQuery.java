/*
 * Implementations supply their SQL text and bind their own arguments onto the compiled program.
 */
package sqlite;

/**
 * A query object for SqliteDatabase.queryWithObject: its SQL and the arguments it binds to the
 * compiled program.
 */
public interface SqliteQuery {
    String getSql();

    void bindTo(SqliteProgram program);
}
