/*
 * Entry of a sorted array-backed map. Entries order by key, and equality and hashCode follow the
 * Map.Entry contract, so an entry equals any entry with equal key and value. setValue asks the
 * owning map to confirm it is still mutable before changing the value.
 */
package obfuscated;

import java.util.Map;

public final class TreeNodeEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedArrayMap map;

    public TreeNodeEntry(SortedArrayMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares keys only, and casts the other object, so a null key or a non-entry argument
        // throws, unlike equals, which tolerates both.
        return this.key.compareTo(((TreeNodeEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object current = this.value;
            Object value = entry.getValue();
            if (current == null ? value == null : current.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        // Key hash XOR value hash, as Map.Entry requires. For example, key "a" (hash 97) with a
        // null value gives 97 ^ 0 = 97.
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        int sizeLimit = SortedArrayMap.SIZE_LIMIT;
        SortedArrayMap owner = this.map;
        // Runs before the write, so if the owner map rejects changes by throwing, the old value
        // stays in place.
        owner.ensureMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        // Renders as key=value, with String.valueOf showing null parts as "null".
        return Strings.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
