/*
 * Adds three Compose modifiers. The first is a clickable whose click runs through the debouncer
 * taken from LocalDebouncer. The second is a layout that measures content wider than the bounded
 * width by twice a padding. The third gives accessibility services page-left and page-right
 * actions that animate a PagerState by one page.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.pageLeft
import androidx.compose.ui.semantics.pageRight
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.talvovio.meincongstar.core.ui.LocalDebouncer
import kotlinx.coroutines.launch

@Composable
public fun Modifier.debounceClickable(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier {
    val localDebouncer = LocalDebouncer.current

    // Route the click through the debouncer so rapid repeated taps are dropped
    val debouncedAction: () -> Unit = { localDebouncer.processEvent { onClick() } }

    return this.clickable(
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        enabled = enabled,
        role = role,
        onClick = debouncedAction,
    )
}

public fun Modifier.Companion.extendToHorizontalEdges(horizontalPadding: Float): Modifier =
    layout { measurable, constraints ->
        // Measure wider than allowed so the content reaches past the horizontal padding on both sides
        val extraWidth = horizontalPadding.dp.roundToPx() * 2
        // With horizontalPadding 16 at density 2, extraWidth is 64, so a maxWidth of 360 becomes
        // 424. An unbounded width is left as is, since adding to it would overflow.
        val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth + extraWidth else constraints.maxWidth
        val placeable = measurable.measure(constraints.copy(maxWidth = maxWidth))
        // The reported width can exceed the incoming maximum; Compose then coerces the size and
        // centers the content, so it overhangs equally on both sides.
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun Modifier.pagerSemantics(pagerState: PagerState): Modifier {
    // Animations launched from the semantics actions run in this composition-bound scope.
    val scope = rememberCoroutineScope()
    return this.then(
        Modifier.semantics(mergeDescendants = false) {
            pageLeft {
                // Returning false tells accessibility services the action did nothing, here on the
                // first page.
                if (pagerState.canScrollBackward) {
                    // launch returns at once, so true is reported before the animation ends.
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                    true
                } else {
                    false
                }
            }
            pageRight {
                if (pagerState.canScrollForward) {
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    true
                } else {
                    false
                }
            }
        },
    )
}
