/*
 * Builds the SQL that creates a named cache table, if absent, keyed by text with value, expiry,
 * timestamp and type columns.
 */
package obfuscated;

public final class CacheSchema {
    public static final CacheSchema INSTANCE;

    static {
        INSTANCE = new CacheSchema();
    }

    private CacheSchema() {
    }

    public static String createTableSql(final String s) {
        return Strings.concat("CREATE TABLE IF NOT EXISTS ", s, " (key TEXT PRIMARY KEY,value TEXT,expiry LONG, timestamp LONG, type SMALLINT)");
    }
}
