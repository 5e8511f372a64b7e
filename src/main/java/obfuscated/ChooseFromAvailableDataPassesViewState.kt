package obfuscated

import androidx.annotation.StringRes
import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * The data pass overview's state: progress or error ([uiState]), the title, the selected pass's
 * price split into euros and cents, and one entry per bookable pass.
 */
data class ChooseFromAvailableDataPassesViewState(
    val uiState: UiState,
    @StringRes val screenTitle: Int,
    val selectedEuro: String,
    val selectedCents: String,
    val dataPasses: List<DataPassViewState>,
)
