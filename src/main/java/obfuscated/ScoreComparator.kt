/*
 * Sorts ScoredItem elements by descending score; elements of any other type fail the cast.
 */
package obfuscated

class ScoreComparator2<T> : Comparator<T> {
    override fun compare(top: T, bottom: T): Int {
        return ValueComparisons.compare((bottom as ScoredItem).score(), (top as ScoredItem).score())
    }
}
