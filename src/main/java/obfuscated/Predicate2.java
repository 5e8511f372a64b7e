/*
 * Single-method test on a value; ForegroundTracker.findActivities uses it to filter activities.
 */
package obfuscated;

import android.annotation.SuppressLint;

public interface Predicate2<T> {
    @SuppressLint({"UnknownNullness"})
    boolean apply(T value);
}
