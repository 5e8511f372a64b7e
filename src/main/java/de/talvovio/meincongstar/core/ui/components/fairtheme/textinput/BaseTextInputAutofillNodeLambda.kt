/*
 * Copies the input's window-relative bounds onto its autofill node each time Compose reports a new
 * global position, so autofill knows where the field sits on screen.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

@OptIn(ExperimentalComposeUiApi::class)
internal class BaseTextInputAutofillNodeLambda(
    private val autofillNode: AutofillNode
) : ((LayoutCoordinates) -> Unit) {
    override fun invoke(coordinates: LayoutCoordinates) {
        autofillNode.boundingBox = coordinates.boundsInWindow()
    }
}
