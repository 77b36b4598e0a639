/*
 * Adds execution to parameter binding, returning an int count or a single long.
 */
package sqlite;

public interface SqliteStatement extends SqliteProgram {
    int executeUpdateDelete();

    long simpleQueryForLong();
}
