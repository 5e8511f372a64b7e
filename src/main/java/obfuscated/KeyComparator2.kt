/*
 * Orders Declaration objects by the value keySelector derives from each one's key.
 */
package obfuscated

import java.util.Comparator

class KeyComparator2<T>(
    val keySelector: KeySelector
) : Comparator<Any?> {

    /**
     * Both arguments are cast to Declaration, so any other type throws ClassCastException;
     * compareValues puts null keys before non-null ones.
     */
    override fun compare(a: Any?, b: Any?): Int {
        val firstKey = (a as Declaration).key
        return compareValues(keySelector.selectKey(firstKey), keySelector.selectKey((b as Declaration).key))
    }
}
