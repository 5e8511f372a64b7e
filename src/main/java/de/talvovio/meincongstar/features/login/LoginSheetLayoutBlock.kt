/*
 * Builds the login screen inside a modal bottom sheet layout. The sheet shows BottomSheetContent,
 * driven by the same sheetState and scope the caller owns, while the body stacks the main content
 * and the notification.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import obfuscated.LoginScreenHolder
import obfuscated.LoginUiState
import obfuscated.PriceColor

@Composable
fun LoginSheetLayoutBlock(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    onEvent: (LoginEvent) -> Unit,
    uiState: LoginUiState
) {
    ModalBottomSheetLayout(
        sheetContent = { BottomSheetContent(sheetState, scope, onEvent) },
        sheetState = sheetState,
        sheetBackgroundColor = PriceColor.sheetBackground,
        scrimColor = LoginScreenHolder.loginResources.contentColor
    ) {
        // Box draws its children in order, so the notification is drawn over the main content.
        Box {
            LoginMainContent(uiState, sheetState, onEvent)
            NotificationContent(uiState, onEvent)
        }
    }
}
