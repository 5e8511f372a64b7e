/*
 * Null-tolerant equality and hashing through Objects, so equal(null, null) is true and hash
 * combines the varargs contents.
 */
package obfuscated;

import j$.util.Objects;

public final class EqualityHelper {
    private EqualityHelper() {
    }

    public static boolean equal(Object obj, Object obj2) {
        return Objects.equals(obj, obj2);
    }

    public static int hash(Object... objArr) {
        return Objects.hash(objArr);
    }
}
