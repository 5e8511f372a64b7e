/*
 * Draws the label for one animation frame. It blends the two styles from
 * TextFieldDefaultsHolder.styleFrom by labelProgress and wraps a DecoratedLabelText that carries
 * the blended style and all three flag words. It then hands that content to MeasureHeightOfLabel
 * together with the unblended from style, so the height input and the drawn style differ while the
 * label animates.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.lerp
import obfuscated.ComposableLambdas
import obfuscated.TextFieldDefaultsHolder
import androidx.compose.material3.TextFieldColors

internal class DecoratedLabelInner(
    private val labelProgress: Float,
    private val label: String,
    private val dirty: Int,
    private val labelTestTag: String,
    private val contentDescription: String,
    private val colors: TextFieldColors,
    private val enabled: Boolean,
    private val dirty1: Int,
    private val dirty2: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // This lambda recomposes unless the masked flags equal 2 and the composer reports
        // skipping.
        if ((p2 and 11) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            // At progress 0 the blended style equals typography.from, and at 1 it equals
            // typography.to. At 0.5 the font size lies halfway between the two.
            val typography = TextFieldDefaultsHolder.styleFrom
            // Blend between the resting and the floating label style by the animation progress.
            val labelStyle = lerp(typography.from, typography.to, labelProgress)
            // A new DecoratedLabelText is built on each pass through this branch, so it always
            // sees the current blended style.
            val content = ComposableLambdas.composableLambda(
                p1!!,
                -1824453237,
                DecoratedLabelText(
                    label,
                    labelTestTag,
                    contentDescription,
                    labelStyle,
                    labelProgress,
                    colors,
                    enabled,
                    dirty,
                    dirty1,
                    dirty2
                )
            )
            // The last argument moves bits 10–12 of dirty down to bits 1–3 and always sets 0x1B0.
            // For example, dirty 0x1C00 gives 0xE, which becomes 0x1BE.
            MeasureHeightOfLabel(
                label,
                typography.from,
                content,
                p1,
                ((dirty shr 9) and 0xe) or 0x1b0
            )
        }
    }
}
