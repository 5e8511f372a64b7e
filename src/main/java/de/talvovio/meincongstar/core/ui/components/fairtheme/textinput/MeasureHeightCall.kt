/*
 * Repeats a MeasureHeightOfLabel call with the captured text, style and content. The stored
 * changed word gets bit 0 set before updateChangedFlags, and p2 is ignored.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import obfuscated.ComposeHelpers

internal class MeasureHeightCall(
    private val changed: Int,
    private val style: TextStyle,
    private val text: String,
    private val content: (Dp, Composer?, Int) -> Unit
) : Function2<Composer?, Int, Unit> {

    override fun invoke(p1: Composer?, p2: Int) {
        MeasureHeightOfLabel(text, style, content, p1, ComposeHelpers.updateChangedFlags(changed or 1))
    }
}
