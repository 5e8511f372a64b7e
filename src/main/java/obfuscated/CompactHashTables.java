/*
 * Helpers for a compact hash table that chains entries through a parallel next array instead of
 * node objects. The bucket table is a byte[], short[] or int[], chosen by size, and the read and
 * write helpers hide which one is used. Table slots and links hold 1-based entry indices, with 0
 * meaning empty or end of chain. Each next word keeps the link in the bits covered by mask and the
 * entry's hash prefix in the bits above it.
 */
package obfuscated;

import javax.annotation.CheckForNull;

public final class CompactHashTables {

    /**
     * Unlinks the entry for the specified key (and value, when values is given) from its
     * bucket chain and returns its index, or -1 if there is no such entry.
     */
    public static int findEntry(
            @CheckForNull Object key,
            @CheckForNull Object value,
            int mask,
            Object table,
            int[] next,
            Object[] keys,
            @CheckForNull Object[] values) {
        int hash = ViewModelScope.smearedHash(key);
        int tableIndex = hash & mask;
        int entry = readTable(tableIndex, table);
        if (entry != 0) {
            // The upper hash bits are compared first, so the equality calls run only for entries
            // whose stored prefix matches.
            int hashPrefix = hash & ~mask;
            int prev = -1;
            while (true) {
                // Entries are stored 1-based so that 0 can mean no entry.
                int i = entry - 1;
                int entryNext = next[i];
                if ((entryNext & ~mask) == hashPrefix
                        && Equality.equal(key, keys[i])
                        && (values == null || Equality.equal(value, values[i]))) {
                    int newNext = entryNext & mask;
                    if (prev == -1) {
                        writeTable(tableIndex, newNext, table);
                    } else {
                        // Only the link bits of the previous entry are replaced; its own hash
                        // prefix in the upper bits is kept.
                        next[prev] = (newNext & mask) | (next[prev] & ~mask);
                    }
                    return i;
                }
                entry = entryNext & mask;
                if (entry == 0) {
                    return -1;
                }
                prev = i;
            }
        }
        return -1;
    }

    public static int readTable(int index, Object table) {
        if (table instanceof byte[]) {
            // Masking reads the stored value as unsigned, so a byte table can hold indices up to
            // 255 and a short table up to 65535.
            return ((byte[]) table)[index] & 255;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        } else {
            return ((int[]) table)[index];
        }
    }

    public static Object newTable(int size) {
        // For example, 256 gives byte[], 300 is rejected as not a power of two, and 512 gives
        // short[].
        if (size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
            return size <= 256
                    ? new byte[size]
                    : size <= 65536
                            ? new short[size]
                            : new int[size];
        }
        throw new IllegalArgumentException(ComposerEndHelper.concatMessage("must be power of 2 between 2^1 and 2^30: ", size));
    }

    public static void writeTable(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }
}
