/*
 * Renders the dialog inside MainTheme as a Scaffold, with a toolbar showing the title above a
 * vertically scrolling column of HTML content. Links in the HTML are clickable. Each tap with a
 * non-null URL is wrapped in FullScreenEvent.OnLinkClick and passed to onEvent, so handling the
 * link is left to the caller. Test tags on the scaffold and the content let UI tests find both.
 */
package de.talvovio.meincongstar.core.ui.dialogs.fullscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.util.html.Html
import de.talvovio.meincongstar.core.util.html.createHtmlConfig

import obfuscated.ColorConversions
import obfuscated.ColorTokens
import obfuscated.DialogUiState

@Composable
fun FullScreenDialogView(
    uiState: DialogUiState,
    onEvent: (FullScreenEvent) -> Unit
) {
    // 0 means no custom link color was passed, so the palette's link color is used
    val linkColor = if (uiState.linkColor == 0) {
        ColorTokens.palette.colorLink
    } else {
        // Any nonzero value is taken as an ARGB int and converted to a Compose color.
        ColorConversions.fromArgb(uiState.linkColor)
    }
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    MainTheme {
        // The content lambda's padding is the space taken by the toolbar. The column applies it
        // after verticalScroll, so both it and the spacing padding sit inside the scrolled area
        // and move with the text.
        Scaffold(
            topBar = {
                Toolbar(title = uiState.title)
            },
            modifier = Modifier.testTag("full screen dialog")
        ) { padding ->
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(padding)
                    .padding(
                        horizontal = ColorTokens.spacing.horizontalPadding,
                        vertical = ColorTokens.spacing.verticalPadding
                    )
            ) {
                // The link handler is remembered with onEvent as its key, so it is rebuilt only
                // when a different callback is passed in.
                Html(
                    text = uiState.content,
                    style = ColorTokens.typography.body.copy(
                        color = ColorTokens.palette.textColor
                    ),
                    config = createHtmlConfig().copy(
                        fontColor = ColorTokens.palette.textColor,
                        linkColor = linkColor,
                        clickableLinks = true
                    ),
                    onLinkClick = remember(onEvent) {
                        { _, url ->
                            if (url != null) {
                                // Taps whose URL is null are dropped, so hosts only receive
                                // non-null links.
                                onEvent(FullScreenEvent.OnLinkClick(url))
                            }
                        }
                    },
                    modifier = Modifier.testTag("full screen dialog content")
                )
            }
        }
    }
}
