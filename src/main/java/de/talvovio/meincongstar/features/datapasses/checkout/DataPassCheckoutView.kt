/*
 * Renders the data pass checkout screen with Jetpack Compose. The parameterless entry point gets a
 * view model from the current screen and collects its UI state. It also sends a tracking event
 * each time the screen resumes, then hands the state to the stateless overload. That overload
 * draws the toolbar, the pass name, the bullet list, the price and the order button from the state
 * alone. It reports user actions only through onEvent, which the entry point connects to the view
 * model's handleEvent.
 */
package de.talvovio.meincongstar.features.datapasses.checkout

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.BulletListItemView
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairprice.FairPriceView
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.ui.misc.pushLastToEdge
import obfuscated.BulletItemTextStyles
import obfuscated.DataPassCheckoutUiState
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import obfuscated.FairColors
import obfuscated.FairPriceValue
import obfuscated.FairPriceViewModel
import obfuscated.FairTheme
import de.talvovio.meincongstar.core.ui.viewModels

@Composable
fun DataPassCheckoutView() {
    val screen = LocalScreen.current
    // The view model comes from the screen held in LocalScreen, so its lifetime follows that
    // screen rather than this composable's recompositions.
    val viewModel: DataPassCheckoutViewModel by screen.viewModels()
    // Collection pauses when the lifecycle falls below STARTED, so state changes while the screen
    // is stopped are not collected.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The handler runs on every ON_RESUME, so returning to the screen tracks the view again, not
    // just the first display.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        // The title is read from checkoutState at the moment of the event, not from the collected
        // uiState. The groups are three fixed labels followed by that title.
        viewModel.tracking.trackViewWithGroups(
            contentGroups = listOf(
                "vertrag", "datenpass", "details", viewModel.checkoutState.value.title
            )
        )
    }

    // Passing handleEvent as a function reference keeps the overload free of view model types, so
    // it can be driven by any state and callback.
    DataPassCheckoutView(
        uiState = uiState,
        onEvent = viewModel::handleEvent
    )
}

/**
 * The content lambda discards the scaffold's padding argument, and the annotation silences the
 * lint check that flags this.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DataPassCheckoutView(
    uiState: DataPassCheckoutUiState,
    onEvent: (CheckoutAction) -> Unit
) {
    FairThemeContainer {
        // ProgressLayout receives progressState and onEvent, so it decides between the progress
        // display and the checkout content.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Toolbar(
                    title = uiState.title,
                    contentDescription = stringResource(R.string.book_datapass_checkout_toolbar_content_description)
                )
            },
            content = { _ ->
                ProgressLayout(uiState.progressState, onEvent) {
                    // The order button is this column's last child, so its position depends on the
                    // arrangement from pushLastToEdge. The whole column scrolls when the content
                    // is taller than the screen.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = pushLastToEdge()
                    ) {
                        // Only the name, bullets and price get the horizontal screen padding and
                        // even spacing. The button sits outside this column and sets its own
                        // padding.
                        Column(
                            modifier = Modifier.padding(horizontal = FairTheme.dimens.screenPadding),
                            verticalArrangement = Arrangement.spacedBy(FairTheme.dimens.contentSpacing)
                        ) {
                            Text(
                                modifier = Modifier
                                    .testTag("datapass checkout description")
                                    .padding(top = FairTheme.dimens.contentSpacing, bottom = FairTheme.dimens.smallPadding),
                                text = uiState.dataPassName,
                                style = FairTheme.typography.description.copy(color = FairColors.text.primary)
                            )

                            // Every bullet shares one test tag, so tests have to tell items apart
                            // by order. The index is passed along to BulletListItemView.
                            uiState.bullets.forEachIndexed { index, bullet ->
                                BulletListItemView(
                                    description = bullet.description,
                                    index = index,
                                    testTag = "datapass checkout bullet item text",
                                    textStyles = BulletItemTextStyles(
                                        descriptionStyle = FairTheme.typography.listItem
                                    )
                                )
                            }

                            // A new FairPriceViewModel is built on each recomposition from price,
                            // priceFraction and currency. Only the duration label comes from
                            // resources.
                            FairPriceView(
                                modifier = Modifier.padding(top = FairTheme.dimens.smallPadding),
                                viewModel = FairPriceViewModel(
                                    FairPriceValue(
                                        minPrice = uiState.price,
                                        minPriceFraction = uiState.priceFraction,
                                        duration = stringResource(R.string.book_datapass_available_datapasses_price_duration),
                                        unit = uiState.currency
                                    )
                                )
                            )
                        }

                        // The click only emits OnOrderButtonClick; what ordering does is decided
                        // by the event handler.
                        PrimaryButton(
                            modifier = Modifier.padding(
                                horizontal = FairTheme.dimens.smallPadding,
                                vertical = FairTheme.dimens.largePadding
                            ),
                            testTag = "datapass checkout order button",
                            text = stringResource(R.string.btn_order_confirm),
                            onClick = { onEvent.invoke(CheckoutAction.OnOrderButtonClick) }
                        )

                    }
                }
            }
        )
    }
}
