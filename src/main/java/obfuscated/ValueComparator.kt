/*
 * Orders gl2 items by the key kk2 extracts, passing b's key before a's to rc0.a and so reversing
 * its order.
 */
package obfuscated

import java.util.Comparator

internal class ValueComparator<T>(private val keyExtractor: kk2) : Comparator<gl2<T>> {
    override fun compare(a: gl2<T>, b: gl2<T>) = rc0.a(keyExtractor.c(b.l_2), keyExtractor.c(a.l_2))
}
