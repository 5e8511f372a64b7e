package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

internal class MeasureLabelContent(
    private val content: (Dp, Composer?, Int) -> Unit,
    private val height: Float,
    private val dirty: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        if ((p2 and 11) != 2 || !p1!!.skipping) {
            // height is already a dp value from toDp, so wrapping it in Dp does not convert units
            // again.
            content(
                Dp(height),
                p1,
                dirty shr 3 and 112
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
