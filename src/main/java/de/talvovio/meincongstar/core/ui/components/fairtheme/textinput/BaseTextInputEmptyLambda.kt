/*
 * Shared no-op callback for places that need an action but must do nothing.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

internal object BaseTextInputEmptyLambda : (() -> Unit) {
    override fun invoke() = Unit
}
