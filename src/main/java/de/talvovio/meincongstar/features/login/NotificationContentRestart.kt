/*
 * BoxScope extension that forwards ui state and event callback unchanged to NotificationContent
 * inside the caller's Box.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import obfuscated.LoginUiState

@Composable
fun BoxScope.NotificationContentRestart(
    uiState: LoginUiState,
    onEvent: (LoginEvent) -> Unit
) {
    NotificationContent(uiState, onEvent)
}
