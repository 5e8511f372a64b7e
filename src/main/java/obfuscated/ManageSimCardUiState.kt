package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/** UI state for the ManageSimCard feature. */
data class ManageSimCardUiState(val state: UiState, val simCard: SimCard?)
