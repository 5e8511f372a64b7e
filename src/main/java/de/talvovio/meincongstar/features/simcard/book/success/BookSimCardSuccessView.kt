/*
 * Shows the screen after a SIM card booking succeeds and turns its taps into navigation requests
 * on a view model. The view-model overload maps each BookSimCardSuccessAction to a NextAction and
 * writes it into viewModel.nextAction. The stateless overload lays out a close icon above a
 * scrolling column with two parts, the success content and the tablet footer. The icon and both
 * parts only emit actions through the shared onEvent callback, so every navigation decision sits
 * in that one mapping. The scrolling column reports its root position into a remembered state that
 * its vertical arrangement reads.
 */
package de.talvovio.meincongstar.features.simcard.book.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.defaultSpacing
import de.talvovio.meincongstar.core.ui.emphasized
import de.talvovio.meincongstar.core.ui.horizontalScreenPadding
import de.talvovio.meincongstar.core.ui.scaledSpacing
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.RoundedCornerHeadline
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIcons
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton

/**
 * Binds the layout to a view model: it reads devicePurchaseUrl and writes nextAction, and leaves
 * it to whoever observes nextAction to act on the new value.
 */
@Composable
fun BookSimCardSuccessView(
    viewModel: BookSimCardSuccessViewModel,
) {
    BookSimCardSuccessView(
        onEvent = { event ->
            when (event) {
                // OpenOverview comes only from the footer's device purchase button, and here it
                // requests the purchase URL rather than the overview.
                BookSimCardSuccessAction.OpenOverview -> {
                    // If devicePurchaseUrl holds null, or its url is null, the tap changes nothing
                    // and nextAction keeps its previous value.
                    viewModel.devicePurchaseUrl.value?.url?.let { devicePurchaseUrl ->
                        viewModel.nextAction.value =
                            BookSimCardSuccessViewModel.NextAction.OpenDevicePurchaseUrl(
                                devicePurchaseUrl
                            )
                    }
                }

                // Both the close icon and the done button send Idle, and this is the path that
                // produces NextAction.OpenOverview.
                BookSimCardSuccessAction.Idle -> {
                    viewModel.nextAction.value =
                        BookSimCardSuccessViewModel.NextAction.OpenOverview
                }
            }
        }
    )
}

/**
 * Stateless overload that holds no view model, so any event handler can drive the whole screen,
 * for example a test that finds elements by the testTag values.
 */
@Composable
fun BookSimCardSuccessView(
    onEvent: (BookSimCardSuccessAction) -> Unit,
) {
    MainTheme {
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalScreenPadding(), vertical = defaultSpacing())
                .fillMaxSize()
        ) {
            // The icon is a plain Image made tappable by clickable, so its contentDescription is
            // what accessibility services announce.
            Image(
                painter = painterResource(R.drawable.ic_close_white),
                contentDescription = "Schließen Icon",
                modifier = Modifier.clickable(
                    onClick = { onEvent(BookSimCardSuccessAction.Idle) },
                ).testTag("multi sim booking successful close icon"),
            )

            // The column's position in the root is handed to its vertical arrangement.
            val positionInRootState = remember { mutableStateOf(Offset.Zero) }
            // Reads and writes go through the same State object the arrangement received, so each
            // new position reaches the arrangement without handing it a fresh value.
            var positionInRoot by positionInRootState
            // onGloballyPositioned sits before verticalScroll in the modifier chain, so it
            // measures the scrolling viewport itself, and scrolling does not change the stored
            // position. The arrangement is remembered, so the same instance, holding the same
            // State, is kept across recompositions.
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .fillMaxSize()
                    .onGloballyPositioned { coordinates ->
                        positionInRoot = coordinates.positionInRoot()
                    }
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = remember { TwoItemColumnArrangement(positionInRootState) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Order matters: the arrangement sees the content as the first child and the
                // footer as the second.
                BookSimCardSuccessContentView(onEvent)
                BuyTabletFooterView(onEvent)
            }
        }
    }
}

@Composable
fun BookSimCardSuccessContentView(
    onEvent: (BookSimCardSuccessAction) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RoundedCornerHeadline(
            modifier = Modifier.testTag("multi sim booking successful headline"),
            text = stringResource(R.string.book_multisim_success_title),
            style = MaterialTheme.typography.headlineMedium.copy(
                color = colorResource(R.color.headline_fg),
                textAlign = TextAlign.Center,
            ),
            backgroundColor = colorResource(R.color.headline_bg_3),
        )
        // Each text block and the button is separated by the same defaultSpacing gap.
        Spacer(Modifier.height(defaultSpacing()))

        Text(
            text = stringResource(R.string.book_multisim_success_next_steps_title),
            modifier = Modifier.testTag("multi sim booking successful info title"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.emphasized(),
        )
        Spacer(Modifier.height(defaultSpacing()))

        Text(
            text = stringResource(R.string.book_multisim_success_next_steps),
            modifier = Modifier.testTag("multi sim booking successful info text"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(defaultSpacing()))

        // fillMaxWidth stretches the button across the column, inside the outer horizontal screen
        // padding.
        PrimaryButtonRes(
            textId = R.string.book_multisim_success_to_sim_card_overview,
            testTag = "multi sim booking successful done button",
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onEvent(BookSimCardSuccessAction.Idle)
            },
        )
    }
}

/**
 * Its 20dp bottom padding adds to the scrolling column's own 8dp bottom padding, so the button
 * ends at least 28dp above the bottom of the outer column's content area.
 */
@Composable
fun BuyTabletFooterView(
    onEvent: (BookSimCardSuccessAction) -> Unit,
) {
    Column(
        modifier = Modifier.padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spacer and the divider open the footer and set it apart from the content above.
        Spacer(Modifier.height(defaultSpacing()))
        Divider()
        Text(
            text = stringResource(R.string.book_multisim_success_buy_tablet_text),
            modifier = Modifier
                .padding(top = scaledSpacing(1.5f))
                .testTag("multi sim booking successful tablet info"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.emphasized(),
        )

        // Sends OpenOverview, which the view-model overload turns into a request to open the
        // device purchase URL.
        SecondaryButton(
            modifier = Modifier.padding(top = scaledSpacing(0.5f)),
            testTag = "multi sim booking successful device purchase button",
            text = stringResource(R.string.book_multisim_success_buy_tablet_button_text),
            icon = ButtonIcons.icon(ButtonIconAlignment.AFTER_TEXT),
            onClick = {
                onEvent(BookSimCardSuccessAction.OpenOverview)
            }
        )
    }
}
