package obfuscated

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout tokens of the Fair-themed pages, under the name their callers use: the spacing between
 * the items of a page (same 16 dp step as the other token objects).
 */
object FairLayout {
    object page {
        val itemSpacing: Dp = 16.dp
    }
}
