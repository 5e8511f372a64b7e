/*
 * Value key built from a builder, whose equality and hash depend only on the builder's value.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_text_common.zzpi;

import java.util.Arrays;

public final class TextResultKey {
    public final zzpi value;

    public TextResultKey(TextResultKeyBuilder builder) {
        this.value = builder.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextResultKey)) {
            return false;
        }
        TextResultKey textResultKey = (TextResultKey) obj;
        // Both null comparisons are always true, so equality comes down to comparing value.
        return ToStringHelper2.equal(this.value, textResultKey.value) && ToStringHelper2.equal(null, null) && ToStringHelper2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // value is hashed together with two nulls, so equal values give equal hashes, as equals
        // needs.
        return Arrays.hashCode(new Object[]{this.value, null, null});
    }
}
