/*
 * Composable wrapper that forwards ui state, sheet state and event callback unchanged to
 * LoginMainContent, adding nothing.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import obfuscated.LoginUiState

@Composable
fun LoginMainContentRestart(
    uiState: LoginUiState,
    sheetState: ModalBottomSheetState,
    onEvent: (LoginEvent) -> Unit
) {
    LoginMainContent(uiState, sheetState, onEvent)
}
