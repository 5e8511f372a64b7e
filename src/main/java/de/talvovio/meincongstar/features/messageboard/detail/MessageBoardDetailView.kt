/*
 * Renders the detail screen for one message-board message with Jetpack Compose. The view-model
 * overload collects the UI state and passes it, with the view model's event handler, to the
 * stateless overload. Each new state therefore recomposes the screen. The stateless overload wraps
 * the screen in the theme container and a Scaffold with a fixed toolbar. ProgressLayout then
 * chooses between the skeleton and the content based on uiState.state. The content shows the
 * title, the description, an optional older body and image, and an optional action button in one
 * scrolling column, and button clicks go back through onEvent.
 */
package de.talvovio.meincongstar.features.messageboard.detail

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import de.talvovio.meincongstar.core.ui.components.GlidePreLoadImage
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.Spacer
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.util.html.Html
import de.talvovio.meincongstar.core.util.html.defaultLinkClickHandler
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import obfuscated.ColorTokens
import obfuscated.MessageBoardDetailUiState

@Composable
fun MessageBoardDetailView(viewModel: MessageBoardDetailViewModel) {
    // Reading .value here subscribes this composable to the StateFlow-backed state, so every
    // emitted state recomposes the screen.
    val r = viewModel.uiState.collectAsState().value
    MessageBoardDetailView(r, viewModel::handleEvent)
}

/**
 * The Scaffold's inner padding is ignored: it holds only a bottom bar's height, and there is none;
 * the content is placed below the toolbar.
 */
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun MessageBoardDetailView(
    uiState: MessageBoardDetailUiState,
    onEvent: (MessageBoardDetailEvent) -> Unit
) {
    FairThemeContainer {
        Scaffold(
            modifier = Modifier
                .testTag("message board detail root"),
            topBar = MessageBoardDetailToolbarLambda
        ) {
            // The skeleton lambda and the content lambda are passed as slots, and uiState.state
            // decides which one is drawn.
            ProgressLayout(
                uiState.state,
                onEvent,
                MessageBoardDetailSkeletonLambda,
                {
                    MessageBoardDetailViewContent(
                        uiState, onEvent
                    )
                },
            )
        }
    }
}

@Composable
fun MessageBoardDetailViewContent(
    uiState: MessageBoardDetailUiState,
    onEvent: (MessageBoardDetailEvent) -> Unit
) {
    // rememberScrollState keeps the scroll position across recompositions as long as the content
    // stays in the composition.
    val scrollState = rememberScrollState()
    Column(Modifier.verticalScroll(scrollState)) {
        val detail = uiState.message
        // Without a message, nothing is drawn inside the scrolling column, and the else branch
        // returns from the whole function.
        if (detail != null) {
            val dimens = ColorTokens.dimens
            // mergeDescendants makes accessibility services treat the title, description, body and
            // button as a single node.
            Column(
                Modifier
                    .padding(horizontal = dimens.horizontalSpacing, vertical = dimens.verticalSpacing)
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {}
            ) {
                // Kotlin's uppercase() ignores the device locale, so "news" always becomes "NEWS".
                val title = detail.title.uppercase()
                val titleStyle = ColorTokens.typography.labelStyle
                Text(title, style = titleStyle, color = ColorTokens.colors.textSecondary, modifier = Modifier.testTag("message board detail title"))
                Spacer(dimens.smallSpacing)
                Text(detail.description, style = ColorTokens.typography.titleLargeStyle, color = ColorTokens.colors.titleColor)
                // The body and the image of a message with the older content, as the older detail
                // screen shows them.
                detail.legacyMessageContent?.let { content ->
                    Spacer(dimens.mediumSpacing)
                    Html(
                        text = content.bodyHtml,
                        style = ColorTokens.typography.body.copy(color = ColorTokens.colors.text),
                        onLinkClick = defaultLinkClickHandler(LocalContext.current),
                        modifier = Modifier.testTag("message board detail body")
                    )
                    // The image lives inside the older content, so a message without
                    // legacyMessageContent never shows an image.
                    content.detailImage?.let { image ->
                        Spacer(dimens.mediumSpacing)
                        // FillWidth scales the image to the column's width and keeps its aspect
                        // ratio.
                        GlidePreLoadImage(Modifier.fillMaxWidth(), image.url, ContentScale.FillWidth)
                    }
                }
                // The action does not depend on the older content. A click sends both the URL and
                // the label in OnActionClick.
                detail.action?.let { action ->
                    Spacer(dimens.mediumSpacing)
                    PrimaryButton(
                        text = action.label,
                        testTag = "message board detail action",
                        modifier = Modifier.fillMaxWidth()
                    ) { onEvent(MessageBoardDetailEvent.OnActionClick(action.url, action.label)) }
                }
            }
        } else {
            return
        }
    }
}
