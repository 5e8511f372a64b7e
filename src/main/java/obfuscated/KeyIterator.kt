package obfuscated

class KeyIterator<K, V> : ReadOnlyIterator2<K, V, K>() {

    // Keys and values alternate in the buffer, so only every second entry is a key.
    override fun next(): K {
        val result = buffer[index]
        index += 2
        return result as K
    }
}
