/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; toIndex equal to size passes.
 */
package obfuscated

public object RangeChecks {
    @JvmStatic
    fun checkFromToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
