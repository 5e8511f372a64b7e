/*
 * Migration built with 7 and 8 that adds an index on workspec.period_start_time. IF NOT EXISTS
 * keeps reruns harmless, and instance is the single shared object.
 */
package obfuscated

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

class WorkSpecPeriodMigration private constructor() : WorkMigration(7, 8) {

    companion object {
        @JvmField
        val instance = WorkSpecPeriodMigration()
    }

    override fun migrate(database: FrameworkSQLiteDatabase) {
        database.q(
            """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
        )
    }
}
