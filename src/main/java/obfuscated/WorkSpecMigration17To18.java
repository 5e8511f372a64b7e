/*
 * Database migration from version 17 to 18 that adds two NOT NULL integer columns to the WorkSpec
 * table, with existing rows taking the defaults.
 */
package obfuscated;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class WorkSpecMigration17To18 extends WorkMigration {
  public WorkSpecMigration17To18() {
    super(17, 18);
  }

  @Override
  public final void migrate(FrameworkSQLiteDatabase database) {
    // The default equals Long.MAX_VALUE. In SQLite, adding a NOT NULL column requires a non-null
    // default so that existing rows have a value.
    database.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
    database.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
  }
}
