/*
 * A string value-change callback that ignores its input and returns nothing.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

internal object StandardTextInputEmptyValueChange : (String) -> Unit {
    override fun invoke(value: String) {
        // Noop
    }
}
