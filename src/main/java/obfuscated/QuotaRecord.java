/*
 * Abstract record with a name and start and end times in milliseconds, plus an empty nested
 * Builder.
 */
package obfuscated;

public abstract class QuotaRecord {
    public abstract String getName();

    public abstract long getStartMillis();

    public abstract long getEndMillis();

    public abstract static class Builder {
    }
}
