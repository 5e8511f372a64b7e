/*
 * An Identifiable that also reports whether it can be selected.
 */
package obfuscated

interface SelectableItem : Identifiable {
    fun isSelectable(): Boolean
}
