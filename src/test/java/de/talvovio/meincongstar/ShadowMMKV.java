/*
 * Robolectric shadow that replaces MMKV's native storage with in-memory maps, one per handle, kept
 * in the static stores map so they outlive each test until JobTestApp.newProcess clears it. Each
 * encode call writes into the handle's map and each decode call reads it back, falling back to the
 * caller's default when the key is missing or holds a value of another type.
 */
package de.talvovio.meincongstar;

import com.tencent.mmkv.MMKV;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MMKV.class)
public class ShadowMMKV {
    static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    private static Map<String, Object> store(long handle) {
        // A TreeMap, so allKeys returns the keys in sorted order.
        return stores.computeIfAbsent(handle, h -> new TreeMap<>());
    }

    /**
     * Mode and key are ignored: every default instance shares handle 1.
     */
    @Implementation protected static long getDefaultMMKV(int mode, String cryptKey) { store(1); return 1; }
    @Implementation protected static boolean checkProcessMode(long handle) { return true; }
    @Implementation protected boolean encodeString(long h, String k, String v) { if (v == null) store(h).remove(k); else store(h).put(k, v); return true; }
    @Implementation protected String decodeString(long h, String k, String d) { Object v = store(h).get(k); return v instanceof String ? (String) v : d; }
    /**
     * A null value removes the key; the array is cloned here and again in decodeBytes, so no
     * caller ever holds the stored array itself.
     */
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { if (v == null) store(h).remove(k); else store(h).put(k, v.clone()); return true; }
    @Implementation protected byte[] decodeBytes(long h, String k) { Object v = store(h).get(k); return v instanceof byte[] ? ((byte[]) v).clone() : null; }
    @Implementation protected boolean encodeBool(long h, String k, boolean v) { store(h).put(k, v); return true; }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { Object v = store(h).get(k); return v instanceof Boolean ? (Boolean) v : d; }
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    @Implementation protected String[] allKeys(long h, boolean filterExpire) { return store(h).keySet().toArray(new String[0]); }
    @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }
}
