/*
 * Models the fab as hidden, or shown with a string resource and animation flag.
 */
package de.talvovio.meincongstar.features.esim

import androidx.annotation.StringRes

sealed class FabUiState {
    data object InvisibleState : FabUiState()
    data class VisibleState(@StringRes val message: Int, val isAnimationVisible: Boolean) :
        FabUiState()
}
