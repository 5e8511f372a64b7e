/*
 * Contract for setting an expanded flag and testing whether an index holds an option.
 */
package obfuscated

interface ExpandableSelection {
    fun setExpanded(value: Boolean)
    fun isOptionAt(index: Int): Boolean
}
