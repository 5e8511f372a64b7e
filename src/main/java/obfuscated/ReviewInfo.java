/*
 * Immutable value holding a review pending intent and a no-op flag. Equality and hashing cover
 * both fields and accept any ReviewInfoBase through its accessors, so equal values from other
 * implementations compare equal.
 */
package obfuscated;

import android.app.PendingIntent;

public final class ReviewInfo extends ReviewInfoBase {
    public final PendingIntent pendingIntent;
    public final boolean noOp;

    public ReviewInfo(PendingIntent pendingIntent, boolean z) {
        // Rejecting null here lets equals, hashCode and toString dereference the intent without
        // checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        }
        this.pendingIntent = pendingIntent;
        this.noOp = z;
    }

    @Override
    public final PendingIntent pendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public final boolean isNoOp() {
        return this.noOp;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReviewInfoBase) {
            ReviewInfoBase other = (ReviewInfoBase) object;
            PendingIntent otherIntent = other.pendingIntent();
            if (this.pendingIntent.equals(otherIntent) && this.noOp == other.isNoOp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The flag maps to 1231 or 1237 as Boolean.hashCode does; for true and an intent hash h,
        // the result is 1231 ^ ((h ^ 1000003) * 1000003), with int overflow wrapping.
        return (this.noOp ? 1231 : 1237)
                ^ ((this.pendingIntent.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ReviewInfo{pendingIntent=" + this.pendingIntent.toString() + ", isNoOp=" + this.noOp + "}";
    }
}
