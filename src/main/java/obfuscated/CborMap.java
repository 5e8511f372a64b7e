/*
 * Holds an immutable CBOR map value whose keys and values are themselves CborValue objects. The
 * constructor computes the nesting depth from every key and value and rejects maps nested too
 * deeply; getDepth exposes the stored result. compareTo orders maps by type code, then by size,
 * then entry by entry in iteration order. equals and hashCode use the wrapped map together with
 * the map type code. toString renders an indented, multi-line form.
 */
package obfuscated;

import com.google.android.gms.internal.fido.zzba;
import com.google.android.gms.internal.fido.zzbg;
import com.google.android.gms.internal.fido.zzdh;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class CborMap extends CborValue {

    public final zzbg map;
    public final int depth;

    public CborMap(zzbg map) throws zzdh {
        Objects.requireNonNull(map);
        this.map = map;
        // Tracks the largest depth among all keys and values; an empty map leaves it at 0, so the
        // map's own depth is 1.
        int i = 0;
        Iterator iterator = map.entrySet().p_3();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int d = ((CborValue) entry.getKey()).getDepth();
            if (i < d) {
                i = d;
            }
            int d2 = ((CborValue) entry.getValue()).getDepth();
            if (i < d2) {
                i = d2;
            }
        }
        this.depth = i + 1;
        // Depth is one more than the deepest child: a child of depth 3 gives 4 and is accepted,
        // while a child of depth 4 gives 5 and throws.
        if (i + 1 > 4) {
            throw new zzdh("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public final int typeCode() {
        return CborValue.toTypeCode((byte) -96);
    }

    @Override
    public final int compareTo(Object obj) {
        CborValue cborValue = (CborValue) obj;
        int otherType = cborValue.typeCode();
        int type = CborValue.toTypeCode((byte) -96);
        // A value of another type is ordered by the type code difference before any cast to
        // CborMap happens.
        if (type != otherType) {
            return type - cborValue.typeCode();
        }
        CborMap cborMap = (CborMap) cborValue;
        zzbg thisMap = this.map;
        int size = thisMap.d.size();
        zzbg otherMap = cborMap.map;
        // A map with fewer entries sorts first, whatever its contents.
        if (size != otherMap.d.size()) {
            return thisMap.d.size() - otherMap.d.size();
        }
        Iterator iterator = thisMap.entrySet().p_3();
        Iterator otherIterator = otherMap.entrySet().p_3();
        // The sizes are equal here, so both iterators run out together. Entries are compared in
        // pairs, key before value; for example, {1:2} against {1:3} is decided by the values.
        while (true) {
            if (!iterator.hasNext() && !otherIterator.hasNext()) {
                return 0;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Map.Entry entry2 = (Map.Entry) otherIterator.next();
            int compareTo = ((CborValue) entry.getKey()).compareTo((CborValue) entry2.getKey());
            if (compareTo != 0) {
                return compareTo;
            }
            int compareTo2 = ((CborValue) entry.getValue()).compareTo((CborValue) entry2.getValue());
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CborMap.class != obj.getClass()) {
            return false;
        }
        return this.map.equals(((CborMap) obj).map);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(CborValue.toTypeCode((byte) -96)), this.map});
    }

    @Override
    public final String toString() {
        zzba entries = this.map;
        if (entries.isEmpty()) {
            return "{}";
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator iterator = entries.entrySet().p_3();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Every line break inside a nested key or value gains two spaces, so each nested map
            // is indented one level deeper.
            linkedHashMap.put(((CborValue) entry.getKey()).toString().replace("\n", "\n  "), ((CborValue) entry.getValue()).toString().replace("\n", "\n  "));
        }
        FlowUtils sink = new FlowUtils();
        StringBuilder sb = new StringBuilder("{\n  ");
        try {
            EntryJoiner.appendEntries(sb, linkedHashMap.entrySet().iterator(), sink);
            return sb.append("\n}").toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
