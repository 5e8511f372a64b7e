/*
 * Content for a text field's decoration box. It holds the field's display settings, and when the
 * text field supplies its inner editable composable, it passes that composable and the settings to
 * DecoratedTextField.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.material.TextFieldColors

internal class BaseTextInputFieldLambda(
    private val textFieldValue: TextFieldValue,
    private val testTag: String,
    private val label: String,
    private val contentDescription: String,
    private val hasFloatingLabel: Boolean,
    private val leadingIcons: @Composable (() -> Unit)?,
    private val trailingIcons: @Composable (() -> Unit)?,
    private val interactionSource: InteractionSource,
    private val enabled: Boolean,
    private val colors: TextFieldColors
) : (@Composable ((@Composable () -> Unit)) -> Unit) {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // The value is fixed when the instance is built, so a new instance is needed for the
        // decoration to see changed text.
        DecoratedTextField(
            value = textFieldValue.annotatedString.text,
            testTag = testTag,
            innerTextField = innerTextField,
            label = label,
            contentDescription = contentDescription,
            hasFloatingLabel = hasFloatingLabel,
            leadingIcons = leadingIcons,
            trailingIcons = trailingIcons,
            interactionSource = interactionSource,
            enabled = enabled,
            colors = colors,
        )
    }
}
