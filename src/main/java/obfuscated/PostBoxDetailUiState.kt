/*
 * Screen state for a post box message detail, keeping its scroll position.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class PostBoxDetailUiState(
    val state: UiState,
    val data: PostBoxMessage?,
    val scrollPosition: Int
)
