/*
 * A value-change callback for password inputs that ignores every string it receives.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

internal object PasswordTextInputEmptyValueChange : (String) -> Unit {
    override fun invoke(value: String) {
        // do nothing
    }
}
