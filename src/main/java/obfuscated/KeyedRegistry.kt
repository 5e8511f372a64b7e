/*
 * Holds one insertion-ordered LinkedHashMap from nullable keys to nullable values.
 */
package obfuscated

import java.util.LinkedHashMap

class KeyedRegistry {
    val entries = LinkedHashMap<Any?, Any?>()
}
