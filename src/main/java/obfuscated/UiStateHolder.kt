package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/** A screen state that only carries the progress/error state of its content. */
data class UiStateHolder(val uiState: UiState)
