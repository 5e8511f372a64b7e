/*
 * Draws the dashboard message board. MessageBoardView gets the MessageBoardViewModel from the
 * screen's back-stack owner and turns the content's events into view-model calls.
 * MessageBoardContent shows either a skeleton or a swipeable pager of message cards with page
 * dots. The current page goes both ways: the view model's currentPage scrolls the pager, and each
 * settled page comes back as an event that sets currentPage. Opening the board picks page 0 if no
 * page is set yet and tracks an impression of the first message.
 */
@file:JvmName("MessageBoardViewKt")

package de.talvovio.meincongstar.features.messageboard.dashboard

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.tracking.trackEvent
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.ui.components.clickableCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.SkeletonLayout
import de.talvovio.meincongstar.core.ui.components.pagerSemantics
import de.talvovio.meincongstar.features.messageboard.dashboard.MessageBoardViewModel.MessageBoardViewEvent
import java.io.Serializable
import obfuscated.ColorTokens
import obfuscated.Dimensions
import obfuscated.MessageBoardUiState
import obfuscated.ThemeTokens
import obfuscated.prepareArguments

/**
 * Height handed to SkeletonLayout together with the loading flag and whether any messages exist.
 */
val MessageBoardHeight = 180.dp

/**
 * Shows the skeleton while the message board is loading, then the messages as pages to swipe,
 * each a card with its title and description that opens the message on a tap.
 */
@SuppressLint("RememberReturnType")
@Composable
fun MessageBoardContent(uiState: MessageBoardUiState, onEvent: (MessageBoardViewEvent) -> Unit) {
    SkeletonLayout(
        uiState.isLoading,
        uiState.messages.isNotEmpty(),
        MessageBoardHeight,
        Modifier.padding(horizontal = Dimensions.standard.pagePadding),
        { MessageBoardSkeleton(it) }
    ) {
        // The page shown follows the view model's current page; a swipe settled on another page
        // sets it, so the page survives recompositions and the return from a message.
        val pagerState = rememberPagerState(uiState.currentPage ?: 0) { uiState.messages.size }
        // Keyed on Unit, so Opened is sent once each time this content enters the composition, not
        // on every recomposition.
        LaunchedEffect(Unit) { onEvent(MessageBoardViewEvent.Opened) }
        // Re-runs on each change of currentPage. The equality check skips the scroll when the
        // pager already shows that page; for example, a swipe settling on page 2 sets currentPage
        // to 2, and this effect then finds 2 == 2 and does nothing.
        LaunchedEffect(uiState.currentPage) {
            uiState.currentPage?.let { if (it != pagerState.currentPage) pagerState.scrollToPage(it) }
        }
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the settled page once when collection starts and again after each
            // change, so the starting page is reported too.
            snapshotFlow { pagerState.settledPage }.collect { onEvent(MessageBoardViewEvent.OnMessageBoardPageChange(it)) }
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.pagerSemantics(pagerState).testTag("message board pager"),
                pageSpacing = ColorTokens.spacing.small,
                // All pages measured, so the board keeps its tallest page's height (as the older
                // WrapContentViewPager) and a swipe doesn't push the dots below the screen's end.
                beyondViewportPageCount = uiState.messages.size,
                verticalAlignment = Alignment.Top
            ) { page ->
                val message = uiState.messages[page]
                // The card is clipped to the card radius before clickableCard, so the tap ripple
                // stays inside the rounded shape. mergeDescendants lets accessibility read the
                // title and description as one item.
                BaseCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(ThemeTokens.cornerRadii.card))
                        .clickableCard { onEvent(MessageBoardViewEvent.OnMessageBoardItemClick(message)) }
                        .semantics(mergeDescendants = true) {}
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(ColorTokens.spacing.small)) {
                        Text(
                            message.title,
                            style = ColorTokens.typography.cardTitle,
                            color = ColorTokens.colors.titleColor,
                            modifier = Modifier.testTag("message board item title $page")
                        )
                        Text(message.description, style = ColorTokens.typography.description, color = ColorTokens.colors.text)
                    }
                }
            }
            // One dot per message, the shown one in the primary colour, the others in the hint grey.
            if (uiState.messages.size > 1) {
                Row(
                    modifier = Modifier.padding(top = ColorTokens.spacing.small).testTag("message board dots"),
                    horizontalArrangement = Arrangement.spacedBy(ColorTokens.spacing.small)
                ) {
                    repeat(uiState.messages.size) { index ->
                        val color = if (index == pagerState.currentPage) ColorTokens.colors.primary else ColorTokens.colors.textSecondary
                        // Each dot is a circle with the same size as the small spacing between
                        // dots.
                        Box(Modifier.size(ColorTokens.spacing.small).clip(CircleShape).background(color))
                    }
                }
            }
        }
    }
}

@Composable
fun MessageBoardView() {
    val screen = LocalScreen.current
    val name: String? = null
    // ViewModelLazy creates the view model on first read. It uses the store and factory that
    // ComponentViewStoreProvider and ComponentViewArgumentsProvider also build.
    val viewModel by ViewModelLazy(
        MessageBoardViewModel::class,
        { resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore },
        {
            val arguments = screen.arguments
            prepareArguments(screen, arguments)
            // name is null, so the owner key is MainActivity::class.java.
            val owner: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
            createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, owner)
        }
    )
    val model = viewModel
    // collectAsState recomposes the content each time the view model emits a new UI state.
    MessageBoardContent(viewModel.messageBoardUiState.collectAsState().value) { event ->
        if (event is MessageBoardViewEvent.OnMessageBoardPageChange) {
            // Stores the page the pager settled on, which the page-scroll effect then reads back
            // as currentPage.
            model.currentPage.value = event.index
        }
        if (event is MessageBoardViewEvent.OnMessageBoardItemClick) {
            model.openMessage(event.messageBoardMessage)
        }
        if (event is MessageBoardViewEvent.Opened) {
            // A first opening starts on the first page; a return keeps the page already chosen.
            if (model.currentPage.value == null) model.currentPage.value = 0
            // track the first message shown to the user
            val message = model.messages.value?.getOrNull(0)
            // Only the first 100 characters are tracked; for example, a 250-character description
            // sends characters 0 to 99.
            val text = message?.description?.take(100) ?: ""
            val headline = message?.title ?: ""
            // Sends an impression event under two event names, with the headline and the shortened
            // text as its values.
            model.tracking.trackEvent(
                "messageboard_message_displayed",
                "messageboard_nachricht_angezeigt",
                listOf(headline, text),
                TrackingEventType.Impression
            )
        }
    }
}
