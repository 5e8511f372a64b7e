/*
 * Runs the caller's label content with a height in Dp, unless Compose can skip.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

internal class MeasureLabelContent(
    private val content: (Dp, Composer?, Int) -> Unit,
    private val height: Float,
    private val dirty: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // height arrives already converted to dp by MeasureLabelSubcompose, so Dp(height) only
        // rewraps it. The flags passed on are bits 7–9 of dirty shifted down to bits 4–6; for
        // example, 0x380 gives 0x70.
        if ((changed and 11) != 2 || !composer!!.skipping) {
            content(
                Dp(height),
                composer,
                dirty shr 3 and 112
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
