/*
 * Semantics block that sets the text field's content description; a null description is replaced
 * by an empty string, so the property is always assigned.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class DecoratedTextFieldSemanticsLambda(
    private val contentDescription: String?
) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = contentDescription ?: ""
    }
}
