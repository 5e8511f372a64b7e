/*
 * Content slot that renders BottomLabel with the text, test tag, color and style fixed at
 * construction; showing different text needs a new instance.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal class BottomLabelContentLambda(
    private val text: String,
    private val testTag: String,
    private val color: Color,
    private val style: TextStyle
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        BottomLabel(
            text = text,
            testTag = testTag,
            color = color,
            style = style,
        )
    }
}
