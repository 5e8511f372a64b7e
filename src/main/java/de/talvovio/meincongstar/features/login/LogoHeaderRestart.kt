/*
 * Forwards logo, modifier and event callback unchanged to LogoHeader, passing the callback by
 * name.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LogoHeaderRestart(
    logo: Int,
    modifier: Modifier,
    onEvent: (LoginEvent) -> Unit
) {
    LogoHeader(logo, modifier, onEvent = onEvent)
}
