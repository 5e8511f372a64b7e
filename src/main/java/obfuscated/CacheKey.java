/*
 * Wraps a single key copied from a builder so it can serve as a value-equal map key; equality and
 * hashing both depend on that key alone.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcv;

import java.util.Arrays;

public final class CacheKey {

    public final zzcv key;

    public CacheKey(CacheKeyBuilder builder) {
        this.key = builder.key;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) object;
        return ToStringHelper2.equal(this.key, other.key);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps hashCode consistent with equals, which compares only
        // this key.
        return Arrays.hashCode(new Object[]{this.key});
    }
}
