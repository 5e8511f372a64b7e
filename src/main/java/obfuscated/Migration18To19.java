/*
 * Migrates the work database from version 18 to 19 by adding a non-null integer stop_reason column
 * to WorkSpec, filling existing rows with -256.
 */
package obfuscated;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class Migration18To19 extends WorkMigration {
   public Migration18To19() {
      super(18, 19);
   }

   @Override
   public final void migrate(FrameworkSQLiteDatabase database) {
      database.q("ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT -256");
   }
}
