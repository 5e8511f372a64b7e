/*
 * A predicate over version strings. It parses each input and compares it with two optional bounds,
 * each gated by a bracket operator, and it rejects unparseable input.
 */
package obfuscated;

public final class VersionRangeFilter implements Predicate2 {
    public final String lowerOperator;
    public final VersionUtils.Version lowerVersion;
    public final String upperOperator;
    public final VersionUtils.Version upperVersion;

    public VersionRangeFilter(String lowerOperator, VersionUtils.Version lowerVersion, String upperOperator, VersionUtils.Version upperVersion) {
        this.lowerOperator = lowerOperator;
        this.lowerVersion = lowerVersion;
        this.upperOperator = upperOperator;
        this.upperVersion = upperVersion;
    }

    @Override
    public final boolean apply(Object obj) {
        String str = (String) obj;
        VersionUtils.Version version;
        try {
            version = new VersionUtils.Version(str);
        } catch (NumberFormatException unused) {
            // A string that doesn't parse as a version fails the filter rather than throwing; a
            // non-String input still fails the cast.
            return false;
        }
        String lower = this.lowerOperator;
        // With "[", a version at or above lowerVersion fails, and with "]" only one above it; a
        // null or other operator, or a null bound, skips this side.
        if (lower != null) {
            VersionUtils.Version lowerBound = this.lowerVersion;
            if (lowerBound != null) {
                if (lower.equals("[") ? version.compareTo(lowerBound) >= 0 : lower.equals("]") && version.compareTo(lowerBound) > 0) {
                    return false;
                }
            }
        }
        String upper = this.upperOperator;
        if (upper != null) {
            VersionUtils.Version upperBound = this.upperVersion;
            if (upperBound != null) {
                // With "[", a version below upperVersion fails, and with "]" one at or below it;
                // upper "[" with 2.0 rejects 1.5 and passes 2.0.
                if (upper.equals("[") ? version.compareTo(upperBound) < 0 : upper.equals("]") && version.compareTo(upperBound) <= 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
