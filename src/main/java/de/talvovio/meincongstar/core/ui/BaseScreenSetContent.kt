/*
 * Wraps a screen's Compose content so it gets the screen's view lifecycle as its lifecycle owner
 * and the screen itself through LocalScreen, centred in a box.
 */
package de.talvovio.meincongstar.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@Composable
internal fun BaseScreenSetContent(
        screen: BaseScreen,
        content: @Composable () -> Unit
    ) = CompositionLocalProvider(
    LocalLifecycleOwner provides screen.viewLifecycleOwner,
    LocalScreen provides screen
) {
    // Screens with skipLoginCheck set get bottom padding equal to the bottom bar height resource,
    // and all others get none.
    Box(modifier = if(screen.skipLoginCheck)
        androidx.compose.ui.Modifier.padding(
            bottom = dimensionResource(de.talvovio.ja.R.dimen.bottombar_height)
        )
    else
        androidx.compose.ui.Modifier.padding(
            bottom = 0.dp
        ), contentAlignment = Alignment.Center) {
        content.invoke()
    }
}
