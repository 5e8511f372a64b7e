/*
 * Composes the label as a single-line Material Text in the given style; MeasureLabelSubcompose
 * measures it to learn the label height.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle

internal class MeasureLabelText(
    private val text: String,
    private val style: TextStyle,
    private val dirty: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // This recomposes unless the masked flags are 2 and the composer is skipping. The second
        // flag word shifts bits 4–6 of dirty up by 15 (for example, 0x70 becomes 0x380000) and
        // always adds 0xC00.
        if ((p2 and 11) != 2 || !p1!!.skipping) {
            Text(
                text,
                maxLines = 1,
                style = style,
                composer = p1,
                changed = dirty and 14,
                changed1 = ((dirty shl 15) and 0x380000) or 0xc00
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
