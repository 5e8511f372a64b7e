/*
 * Adds accessibility actions that move a pager one page back or forward. An instance is a function
 * over SemanticsPropertyReceiver, and when invoked it sets two action entries whose lambdas
 * capture the pager state and the coroutine scope. Each action checks whether scrolling in its
 * direction is possible, launches scrollToPage in the scope, and returns whether it accepted the
 * request. Scrolling only happens while the supplied scope is still active.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerStateImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import obfuscated.ActionValue
import obfuscated.PagerSemanticsKeys
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Adds paging accessibility actions that scroll the pager by one page.
 */
private class PagerSemanticsBlock(
    state: PagerStateImpl,
    private val scope: CoroutineScope
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The action lambdas read page position and scroll ability from this state when they run, not
     * when the semantics block is invoked.
     */
    private val state: PagerState = state

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val isVertical = false
        if (isVertical) {
            semantics.set(
                PagerSemanticsKeys.PageUp,
                ActionValue(
                    label = null,
                    action = {
                        if (state.canScrollBackward) {
                            // The scroll runs asynchronously, so the action returns before the
                            // page has changed.
                            scope.launch {
                                val targetPage = state.currentPage - 1
                                // This guards against a negative index if the current page changed
                                // between the check and the coroutine start; on page 0 nothing
                                // scrolls.
                                if (targetPage >= 0) {
                                    state.scrollToPage(targetPage)
                                }
                            }
                            // Returning true tells the accessibility service that the request was
                            // accepted, even though the scroll may still be pending.
                            true
                        } else {
                            false
                        }
                    }
                )
            )
            semantics.set(
                PagerSemanticsKeys.PageDown,
                ActionValue(
                    label = null,
                    action = {
                        if (state.canScrollForward) {
                            scope.launch {
                                val targetPage = state.currentPage + 1
                                // For example, with pageCount 3 and currentPage 2, the target is
                                // 3, so no scroll happens.
                                if (targetPage < state.pageCount) {
                                    state.scrollToPage(targetPage)
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }
                )
            )
        } else {
            // Horizontal pagers expose left and right actions, with left going to the previous
            // page.
            semantics.set(
                PagerSemanticsKeys.PageLeft,
                ActionValue(
                    label = null,
                    action = {
                        if (state.canScrollBackward) {
                            scope.launch {
                                val targetPage = state.currentPage - 1
                                if (targetPage >= 0) {
                                    state.scrollToPage(targetPage)
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }
                )
            )
            semantics.set(
                PagerSemanticsKeys.PageRight,
                ActionValue(
                    label = null,
                    action = {
                        if (state.canScrollForward) {
                            scope.launch {
                                val targetPage = state.currentPage + 1
                                if (targetPage < state.pageCount) {
                                    state.scrollToPage(targetPage)
                                }
                            }
                            true
                        } else {
                            false
                        }
                    }
                )
            )
        }
    }
}
