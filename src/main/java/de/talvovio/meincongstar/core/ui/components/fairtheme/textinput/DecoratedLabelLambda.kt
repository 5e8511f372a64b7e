/*
 * Label slot for a decorated text field. Given the space available for the label, it draws Label
 * with the stored text, test tag, content description, style, colors, enabled flag and
 * labelProgress.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import obfuscated.TextFieldDefaultsHolder
import obfuscated.TextInputColors

internal class DecoratedLabelLambda(
    private val label: String,
    private val labelTestTag: String,
    private val contentDescription: String,
    private val labelTextStyle: TextStyle,
    private val labelProgress: Float,
    private val colors: TextInputColors,
    private val enabled: Boolean
) : @Composable ((Dp) -> Unit) {
    @Composable
    override fun invoke(labelSpace: Dp) {
        Label(
            label = label,
            testTag = labelTestTag,
            defaultLeadingSpace = TextFieldDefaultsHolder.dimensions.leadingSpace,
            labelTextStyle = labelTextStyle,
            labelSpace = labelSpace,
            labelProgress = labelProgress,
            colors = colors,
            enabled = enabled,
            contentDescription = contentDescription,
        )
    }
}
