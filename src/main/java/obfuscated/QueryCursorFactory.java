/*
 * Builds cursors for SQLite queries. Before returning a plain SQLiteCursor, it hands the compiled
 * SQLiteQuery, wrapped in a ProgramBinding, to the stored BindableQuery so that query can bind its
 * arguments.
 */
package obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {

    public final BindableQuery queryLogger;

    public QueryCursorFactory(BindableQuery queryLogger){
        this.queryLogger = queryLogger;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        BindableQuery queryLogger = this.queryLogger;
        m82.f(queryLogger, "$query");
        m82.c(query);
        // The arguments are bound before the cursor is built, so the query already carries them
        // when the cursor runs it.
        queryLogger.bindTo(new ProgramBinding(query));

        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
