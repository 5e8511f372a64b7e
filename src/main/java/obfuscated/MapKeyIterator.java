package obfuscated;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates over the keys of map entries.
 */
public final class MapKeyIterator extends MapIterator {

	public MapKeyIterator(Iterator iterator, int len) {
		super(iterator, len);
	}

	@Override
	public final Object extractKey(Object o) {
		// Elements must be Map.Entry, or this throws ClassCastException.
		return ((Map.Entry) o).getKey();
	}
}
