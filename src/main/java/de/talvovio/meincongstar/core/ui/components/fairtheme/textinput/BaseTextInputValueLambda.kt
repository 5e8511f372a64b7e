/*
 * Processes each edit of a text input. It strips forbidden characters, cuts the text to the
 * maximum length and writes the result into the shared field state. It then notifies the caller
 * and autofill only when the text differs from the last value seen.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.min
import kotlin.text.Regex

@OptIn(ExperimentalComposeUiApi::class)
internal class BaseTextInputValueLambda(
    private val forbiddenChars: Regex?,
    private val maxInputLength: Int,
    private val onValueChange: (AnnotatedString) -> Unit,
    private val view: View,
    private val autofillNode: AutofillNode,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val lastTextValue: MutableState<AnnotatedString>
) : ((TextFieldValue) -> Unit) {
    override fun invoke(newTextFieldValueState: TextFieldValue) {
        // Filter forbidden characters if specified
        val filteredState =
            if (forbiddenChars != null) {
                // Building a new AnnotatedString from the plain text drops any span styles.
                newTextFieldValueState.copy(
                    annotatedString = AnnotatedString(
                        newTextFieldValueState.annotatedString.text.replace(forbiddenChars, ""),
                    )
                )
            } else {
                newTextFieldValueState
            }

        // Crop input if maxInputLength is exceeded
        val croppedState = filteredState.copy(
            annotatedString = filteredState.annotatedString.subSequence(
                0,
                min(
                    maxInputLength,
                    filteredState.annotatedString.length
                )
            )
        )

        // The state is written even when the text is unchanged, so caret and selection moves still
        // reach the field.
        textFieldValueState.value = croppedState

        val currentTextValue = lastTextValue.value
        val newTextValue = croppedState.annotatedString
        // The comparison covers only the annotated text, so an edit that only moves the selection
        // leaves hasChanged false and triggers no callbacks.
        val hasChanged = currentTextValue != newTextValue
        lastTextValue.value = newTextValue
        if (hasChanged) {
            onValueChange(newTextValue)

            notifyAutofillValue(
                view = view,
                node = autofillNode,
                value = newTextValue
            )
        }
    }
}
