/*
 * Post box list screen state: load state, items and scroll position.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class PostBoxListViewUiState(
    val state: UiState,
    val data: List<PostBoxItem>,
    val scrollState: ScrollState2
) {
    /**
     * Starting state: dismissed, no items, scroll at 0, 0.
     */
    constructor() : this(
        state = UiState.Dismissed,
        data = emptyList(),
        scrollState = ScrollState2(0, 0)
    )
}
