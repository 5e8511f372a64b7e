/*
 * Takes the label animation progress and, unless Compose lets it skip, builds a
 * DecoratedLabelInner from that progress plus the captured label, colors and flags, then wraps it
 * with ComposableLambdas.composableLambda and invokes it at once. Every invocation dereferences
 * the composer with !!, so it must not be null.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import obfuscated.ComposableLambdas
import androidx.compose.material3.TextFieldColors

internal class DecoratedLabelContent(
    private val label: String,
    private val dirty: Int,
    private val labelTestTag: String,
    private val contentDescription: String,
    private val colors: TextFieldColors,
    private val enabled: Boolean,
    private val dirty1: Int,
) :
    Function3<Float, Composer?, Int, Unit> {
    override fun invoke(
        labelProgress: Float,
        animComposer: Composer?,
        flags: Int
    ) {
        var f = flags
        // When bits 1–3 of the flags are all zero, the composer is asked whether labelProgress
        // changed: yes sets 4, no sets 2. For example, flags 0 with a new progress becomes 4.
        if ((f and 0b1110) == 0) {
            f = f or if (animComposer!!.changed(labelProgress)) 0b0100 else 0b0010
        }
        // Skipping happens only when the masked flags equal 18 and the composer reports skipping.
        // For example, 0x12 (progress unchanged, 2, plus bit 4, 16) passes the mask unchanged.
        if ((f and 0x5b) == 18 && animComposer!!.skipping) {
            animComposer.skipToGroupEnd()
        } else {
            // The updated flags f become DecoratedLabelInner's dirty1, and this class's dirty1
            // moves over to become its dirty2.
            ComposableLambdas.composableLambda(
                animComposer!!,
                2060631622,
                DecoratedLabelInner(
                    labelProgress,
                    label,
                    dirty,
                    labelTestTag,
                    contentDescription,
                    colors,
                    enabled,
                    f,
                    dirty1
                )
            ).invoke(animComposer, 0)
        }
    }
}
