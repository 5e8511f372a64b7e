/*
 * Orders Item objects by their b field, passing both values to Intrinsics.h for the result.
 */
package obfuscated;

import java.util.Comparator;

public final class ElementValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Intrinsics.h(((Item) obj).b, ((Item) obj2).b);
    }
}
