package obfuscated

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {
    /**
     * A plain Float with no stated unit, shared wherever default spacing applies.
     */
    val defaultSpacing: Float = 8f

    /** Padding around and inside content cards. */
    fun contentPadding(): Dp = 16.dp

    /** Space between the sections of a screen. */
    fun sectionPadding(): Dp = 24.dp

    /** Vertical padding of a list row. */
    fun listItemPadding(): Dp = (defaultSpacing / 2).dp

    /** Space between an icon and its text. */
    fun iconTextPadding(): Dp = defaultSpacing.dp
}
