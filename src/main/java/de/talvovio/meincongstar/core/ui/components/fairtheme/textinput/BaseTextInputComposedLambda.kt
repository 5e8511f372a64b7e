/*
 * Builds the modifier chain that connects a text input to Compose autofill. It registers the
 * autofill node in the current autofill tree, then adds a position callback and a focus callback
 * that both work on that same node. The node and the text state belong to the caller and are
 * handed unchanged to both lambdas, so all three act on the same instances.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.text.input.TextFieldValue

@OptIn(ExperimentalComposeUiApi::class)
internal class BaseTextInputComposedLambda(
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val autofill: Autofill?,
    private val autofillNode: AutofillNode
) : (@Composable (Modifier) -> Modifier) {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val autofillTree = LocalAutofillTree.current
        // The node is added to the tree during composition, before the position and focus
        // callbacks below can refer to it.
        autofillTree += autofillNode

        return modifier
            // Capture the composable's position in the window.
            .onGloballyPositioned(
                BaseTextInputAutofillNodeLambda(
                    autofillNode = autofillNode
                )
            )
            .onFocusChanged(
                BaseTextInputFocusLambda(
                    autofill = autofill,
                    autofillNode = autofillNode,
                    textFieldValueState = textFieldValueState
                )
            )
    }
}
