/*
 * Schema migration step that adds a payload_encoding TEXT column to the events table, NULL for
 * existing rows.
 */
package obfuscated;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements SchemaManager.Migration {

    @Override
    public final void upgrade(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
