/*
 * Reacts to focus changes on a text input. It starts or stops autofill for the input's node, and
 * when the input gains focus it puts the caret at the end of the text.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

@OptIn(ExperimentalComposeUiApi::class)
internal class BaseTextInputFocusLambda(
    private val autofill: Autofill?,
    private val autofillNode: AutofillNode,
    private val textFieldValueState: MutableState<TextFieldValue>
) : ((FocusState) -> Unit) {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // If autofill is null, the request is skipped but the caret still moves.
            autofill?.requestAutofillForNode(autofillNode)
            // Collapsing the selection to the text length puts the caret after the last character;
            // for "abc" the range becomes 3..3.
            val selection = textFieldValueState.value.annotatedString.length
            textFieldValueState.value = textFieldValueState.value.copy(
                selection = TextRange(selection, selection)
            )
        } else {
            autofill?.cancelAutofillForNode(autofillNode)
        }
    }
}
