/*
 * Holds a count plus a key array and a value-slot array, each starting at 16 entries.
 */
package obfuscated

class IntKeyMap<T> {
    var size: Int = 0
    var keys: IntArray = IntArray(16)
    var values: Array<ValueSlot<T>?> = arrayOfNulls<ValueSlot<T>>(16)
}
