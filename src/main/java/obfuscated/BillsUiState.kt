/*
 * Immutable bills screen state, holding bill list items grouped under string keys.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class BillsUiState(
    val state: UiState,
    val billListItems: Map<String, List<BillListItem>>,
    val showInfoText: Boolean,
    val toolbarTitleRes: Int,
)
