/*
 * Fixed fallbacks for database operations: write-ahead logging always reads as off, and executing
 * SQL with bind arguments is refused.
 */
package db.sqlite;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteDatabaseHelper {
    public static boolean isWriteAheadLoggingEnabled(SupportSQLiteDatabase database) {
        return false;
    }

    public static void execSql(SupportSQLiteDatabase database, @NonNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs) {
        // Every call throws, whatever the SQL or the bind arguments.
        throw new UnsupportedOperationException();
    }
}
