/*
 * Renders the Compose screen for booking an additional SIM card from a single
 * `BookSimCardOverviewUiState` and reports every user action back as a `BookSimCardOverviewEvent`.
 * The view-model overload collects the state and hands it, along with the view model's `onEvent`,
 * to the stateless overload. That overload wraps the screen in theme, scaffold and surface, adds
 * the contact-validation dialog when the state asks for it, and places the scrolling content
 * inside `ProgressLayout`. The views hold no state of their own apart from the scroll position, so
 * every change comes from a new state emission.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.statusBarColor
import de.talvovio.meincongstar.core.ui.components.IconTextView
import de.talvovio.meincongstar.core.ui.components.IconTextWarning
import de.talvovio.meincongstar.core.ui.components.PriceView
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.RoundedCornerHeadline
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton
import obfuscated.AppMaterialTheme
import obfuscated.BookSimCardOverviewUiState
import obfuscated.PriceData

/**
 * Stateful entry point that binds the screen to a view model; all rendering is delegated to the
 * stateless overload below.
 */
@Composable
fun BookSimCardOverviewView(viewModel: BookSimCardOverviewViewModel) {
    // `collectAsState()` without an initial value works on a `StateFlow`, so the first frame
    // already has the current state. Reading `.value` here makes this composable recompose on
    // every new emission.
    val state = viewModel.uiState.collectAsState()
    // The bound method reference forwards every event unchanged to the view model.
    BookSimCardOverviewView(state.value, viewModel::onEvent)
}

/**
 * Stateless overload that can be called with any state and event handler, without a view model.
 */
@Composable
fun BookSimCardOverviewView(
    uiState: BookSimCardOverviewUiState,
    onEvent: (BookSimCardOverviewEvent) -> Unit
) {
    MainTheme {
        // The top bar is empty, so the `padding` passed into the content lambda carries only what
        // the scaffold itself reserves. That padding is applied to the surface so the content
        // stays out of those areas.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag("multi sim booking screen"),
            topBar = {},
        ) { padding ->
            Surface(
                color = AppMaterialTheme.colors.surface,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // The dialog is composed alongside the content, not instead of it, so the overview
                // stays underneath while the flag is true. Its three callbacks map to `OnDismiss`,
                // `OnRetry` and `BookClick`, and it shows `customerAddress`.
                if (uiState.showConfirmationDialog) {
                    BookSimCardOverviewContactValidationDialog(
                        onDismiss = { onEvent(BookSimCardOverviewEvent.OnDismiss) },
                        onRetry = { onEvent(BookSimCardOverviewEvent.OnRetry) },
                        onBullet = { onEvent(BookSimCardOverviewEvent.BookClick) },
                        contactModel = uiState.customerAddress
                    )
                }
                // `ProgressLayout` receives the dialog state and the same event handler; the
                // overview content is passed as its trailing lambda.
                ProgressLayout(state = uiState.dialogState, onEvent = onEvent) {
                    BookSimCardViewContent(
                        uiState = uiState,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

@Composable
fun BookSimCardViewContent(
    uiState: BookSimCardOverviewUiState,
    onEvent: (BookSimCardOverviewEvent) -> Unit
) {
    // Base unit for all vertical gaps below, which use multiples of 4, 2, 2.5, 3 and 1. For
    // example, if the resource were 8dp, the gap under the headline would be 32dp and the gap
    // before the warning 20dp.
    val componentMargin = dimensionResource(id = R.dimen.default_horizontal_half_margin)

    // Because `verticalScroll` comes before `padding`, the margins sit inside the scrollable area
    // and scroll with the content.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = dimensionResource(id = R.dimen.default_horizontal_margin),
                vertical = dimensionResource(id = R.dimen.default_vertical_margin)
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The +10dp offset here and the −15dp offset on the plus icon move the drawn images
            // without changing layout. The row still centres the 157dp combined width, while the
            // two icons overlap by 25dp.
            Image(
                painter = painterResource(id = R.drawable.ic_sim_inverted),
                contentDescription = "MultiSIM-Symbol",
                modifier = Modifier
                    .size(100.dp)
                    .offset(x = 10.dp)
                    .testTag("multi sim sim card icon"),
                colorFilter = ColorFilter.tint(AppMaterialTheme.colors.primary)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_plus),
                contentDescription = "Plus-Symbol",
                modifier = Modifier
                    .size(57.dp)
                    .offset(x = -15.dp)
                    .testTag("multi sim plus icon"),
                colorFilter = ColorFilter.tint(AppMaterialTheme.colors.primary)
            )
        }
        Spacer(modifier = Modifier.height(componentMargin * 4))
        RoundedCornerHeadline(
            modifier = Modifier
                .testTag("multi sim headline"),
            text = stringResource(id = R.string.sim_card_tile_multisim),
            style = AppMaterialTheme.typography.headline.copy(
                color = colorResource(id = R.color.headline_fg)
            ),
            backgroundColor = colorResource(id = R.color.headline_bg_3)
        )
        Spacer(modifier = Modifier.height(componentMargin * 4))

        IconTextView(
            text = stringResource(id = R.string.book_multisim_checkmark_text1),
            testTag = "multi sim usp multiple devices"
        )
        Spacer(modifier = Modifier.height(componentMargin * 2))
        IconTextView(
            text = stringResource(id = R.string.book_multisim_checkmark_text2),
            testTag = "multi sim usp delivery"
        )
        Spacer(modifier = Modifier.height(componentMargin * 2))
        IconTextView(
            text = stringResource(id = R.string.book_multisim_checkmark_text3),
            testTag = "multi sim usp termination period"
        )
        // `Dp` times `Float` gives a 2.5× gap, slightly larger than the gaps between the checkmark
        // rows.
        Spacer(modifier = Modifier.height(componentMargin * 2.5f))

        IconTextWarning(
            text = stringResource(id = R.string.book_multisim_smartwatch_not_supported),
            testTag = "multi sim warning",
        )

        Spacer(modifier = Modifier.height(componentMargin * 3))

        // The bottom padding on this row adds a default vertical margin below the details button,
        // on top of the spacer that follows.
        Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.default_vertical_margin))
        ) {
            // The "more details" button sends `OnTrackingChange`.
            SecondaryButton(
                text = stringResource(id = R.string.sim_card_more_details),
                testTag = "multi sim overview hint button",
                onClick = {
                    onEvent(BookSimCardOverviewEvent.OnTrackingChange)
                }
            )
        }

        Spacer(modifier = Modifier.height(componentMargin))

        // `formattedPrice` supplies euro and cent parts as separate values, which map directly
        // onto `PriceData`'s `euroAmount` and `centAmount`.
        val price = uiState.priceInformation.formattedPrice
        PriceView(
            fillMaxWidth = false,
            state = PriceData(
                euroAmount = price.recurringPrice,
                centAmount = price.recurringPriceFraction,
                duration = price.duration,
                originalPrice = price.originalPrice,
                mainLabel = stringResource(id = R.string.book_multisim_price_main_label),
                bottomLabel = stringResource(id = R.string.book_multisim_price_bottom_label),
            ),
            dividerColor = statusBarColor(),
            showFootNotes = false
        )

        Spacer(modifier = Modifier.height(componentMargin * 4))

        // The confirm button takes a string resource id rather than text, is enabled only while
        // `enableConfirmButton` is true, and sends `OnSetPermissionRetryClick` when tapped.
        PrimaryButtonRes(
            modifier = Modifier
                .fillMaxWidth(),
            testTag = "multi sim continue button",
            textId = R.string.book_sim_card_button,
            isEnabled = uiState.enableConfirmButton,
            onClick = {
                onEvent(BookSimCardOverviewEvent.OnSetPermissionRetryClick)
            }
        )
    }
}
