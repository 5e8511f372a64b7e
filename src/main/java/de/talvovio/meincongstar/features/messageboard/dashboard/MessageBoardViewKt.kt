@file:JvmName("MessageBoardViewKt")

package de.talvovio.meincongstar.features.messageboard.dashboard

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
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
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.SkeletonLayout
import de.talvovio.meincongstar.features.messageboard.dashboard.MessageBoardViewModel.MessageBoardViewEvent
import java.io.Serializable
import obfuscated.Dimensions
import obfuscated.MessageBoardUiState
import obfuscated.prepareArguments

/**
 * Height handed to SkeletonLayout.
 */
val MessageBoardHeight = 180.dp

/**
 * Shows the skeleton while the message board is loading.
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
        throw IllegalArgumentException("Messageboard is not implemented for examplebrand")
    }
}

@Composable
fun MessageBoardView() {
    val screen = LocalScreen.current
    val name: String? = null
    // The store and factory lambdas run on the first read of viewModel, not when this composable
    // is entered.
    val viewModel by ViewModelLazy(
        MessageBoardViewModel::class,
        { resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore },
        {
            val arguments = screen.arguments
            prepareArguments(screen, arguments)
            // name is always null here, so owner is the MainActivity class.
            val owner: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
            createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, owner)
        }
    )
    // Same instance as viewModel, captured by the event handler.
    val model = viewModel
    MessageBoardContent(viewModel.messageBoardUiState.collectAsState().value) { event ->
        if (event is MessageBoardViewEvent.OnMessageBoardPageChange) {
            throw NullPointerException()
        }
        if (event is MessageBoardViewEvent.Opened) {
            // Opening resets to the first page, matching the index 0 message tracked below.
            model.currentPage.value = 0
            // track the first message shown to the user
            val message = model.messages.value?.getOrNull(0)
            // Text is cut to 100 characters, so a 250-character body is tracked as its first 100.
            val text = message?.description?.take(100) ?: ""
            val headline = message?.title ?: ""
            // Parameters are sent as headline, then text.
            model.tracking.trackEventWithDetails(
                "messageboard_message_displayed",
                "messageboard_nachricht_angezeigt",
                listOf(headline, text),
                TrackingEventType.Impression
            )
        }
    }
}
