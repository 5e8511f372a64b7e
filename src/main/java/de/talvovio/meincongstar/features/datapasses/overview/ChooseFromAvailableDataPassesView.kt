/*
 * Renders the screen where the user picks one of the available data passes and moves on to
 * checkout. The parameterless composable gets the screen-scoped view model, collects its ui state
 * and turns each DataPassOverviewEvent into a view model update, a tracking call or a navigation.
 * The second overload only draws: it lays out the option list and the price footer, and sends
 * every user action back up as an event. NavigateToCheckoutFooter shows the selected price in a
 * card that fades between prices, with a button that triggers checkout.
 */
package de.talvovio.meincongstar.features.datapasses.overview

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.SelectionBoxOption
import de.talvovio.meincongstar.core.ui.components.fairprice.FairPriceView
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.ui.misc.pushLastToEdge
import obfuscated.ButtonIconConfig
import obfuscated.ChooseFromAvailableDataPassesViewState
import obfuscated.ColorTokens
import obfuscated.FairPriceValue
import obfuscated.FairPriceViewModel
import obfuscated.FairThemeTokens
import obfuscated.SelectionBoxOptionColors
import obfuscated.SelectionBoxOptionData
import obfuscated.SelectionBoxTestTags
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * Screen to choose a datapass from all available datapasses.
 */
@Composable
fun ChooseFromAvailableDataPassesView() {
    // The view model is taken from the current LocalScreen, so every composition on the same
    // screen reuses the same instance and its selection state.
    val screen = LocalScreen.current
    val viewModel: ChooseFromAvailableDataPassesViewModel by screen.viewModels()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen keeps the last state it received until it becomes visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The view is tracked on every ON_RESUME, not only on first composition, so returning to this
    // screen from checkout or from the background records it again.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.tracking.trackViewWithGroups(
            listOf("vertrag", "datenpass", "Übersicht")
        )
    }

    // The list's state is read from uiState, while this handler only writes to the view model; the
    // new selection appears on screen only once the view model emits a new uiState.
    ChooseFromAvailableDataPassesView(
        uiState,
        onEvent = { event ->
            if (event is DataPassOverviewEvent.OnDataPassSelect) {
                // Only the index is stored; the checkout branch reads viewModel.selectedPass and
                // does not use this index directly.
                viewModel.selectedIndex.value = event.index
            } else if (event == DataPassOverviewEvent.OnProceedToCheckoutClick) {
                val dataPass = viewModel.selectedPass.value
                // If no pass is selected, the checkout click does nothing at all: there is no
                // tracking event and no navigation.
                if (dataPass != null) {
                    val tracker = viewModel.tracking
                    // When the tracker has no "contract_category" extra property, this is null and
                    // is sent as listOf(null) under product_category.
                    val contractCategory = tracker.getExtraProperties()["contract_category"]
                    // Tracking runs before navigation. product_class depends only on the pass
                    // type: "SPEED_ON" gives "speedon", and any other type, including null, gives
                    // "datapass".
                    tracker.trackEventWithParams(
                        "datapass_add_to_cart",
                        TrackingEventType.Action,
                        "Datenpass Aufruf " + dataPass.title,
                        mapOf(
                            "product_status" to "add",
                            "product_name" to listOf(dataPass.title),
                            "product_class" to listOf(if (dataPass.type == "SPEED_ON") "speedon" else "datapass"),
                            "product_category" to listOf(contractCategory),
                            "product_id" to listOf(dataPass.id),
                            "product_cluster" to listOf("mobilfunk")
                        )
                    )
                    // The pass travels to checkout as a Parcelable under the key "extra data
                    // pass". The checkout destination has to read that same key, so renaming it on
                    // one side breaks the hand-off.
                    val bundle = Bundle()
                    bundle.putParcelable("extra data pass", dataPass)
                    viewModel.navController.navigateToPath("data_pass_checkout", bundle)
                }
            } else if (event == DataPassOverviewEvent.RetryLoading) {
                // Retry reloads the available passes through the view model, and the new result
                // arrives through uiState like any other update.
                viewModel.updateAvailableDataPasses()
            } else if (event == DataPassOverviewEvent.NavigateBack) {
                // navigateUp leaves this screen through the navigation controller instead of
                // finishing the hosting component.
                viewModel.navController.navigateUp()
            }
        }
    )
}

/**
 * The Scaffold's content padding is applied to the content column below. The suppression has no
 * effect while that padding is used.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ChooseFromAvailableDataPassesView(
    uiState: ChooseFromAvailableDataPassesViewState,
    onEvent: (DataPassOverviewEvent) -> Unit
) {
    // ProgressLayout gets the load state and the same event callback, and receives the whole
    // screen as its content lambda.
    ProgressLayout(uiState.uiState, onEvent) {
        // With an empty pass list the content lambda draws nothing, so no toolbar, list or footer
        // is composed.
        if (uiState.dataPasses.isNotEmpty()) {
            FairThemeContainer {
                Scaffold(
                    modifier = Modifier
                        .testTag("choose available datapasses")
                        .fillMaxSize(),
                    topBar = {
                        Toolbar(
                            stringResource(uiState.screenTitle),
                            contentDescription = stringResource(R.string.book_datapass_available_datapasses_toolbar_content_description)
                        )
                    },
                ) { innerPadding ->

                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = pushLastToEdge()
                    ) {

                        // The headline and options sit in this padded inner column. The footer
                        // stays outside it, so it spans the full width and is the last child of
                        // the outer column, which is arranged with pushLastToEdge.
                        Column(
                            Modifier
                                .padding(horizontal = FairThemeTokens.dimens.medium)
                        ) {
                            // Explanatory headline above the options, tagged so UI tests can find
                            // it.
                            Text(
                                text = stringResource(R.string.book_datapass_available_datapasses_explanation),
                                modifier = Modifier.testTag("choose available datapasses headline"),
                                style = FairThemeTokens.typography.body.copy(color = ColorTokens.colors.text)
                            )
                            // The gap between the headline and the first option matches the gap
                            // after each option.
                            Spacer(modifier = Modifier.height(FairThemeTokens.dimens.small))
                            // Each pass becomes one option that reports its list index, for
                            // example the third pass sends OnDataPassSelect(2) and gets the tag
                            // "choose available datapasses pass 2". All four colors switch
                            // together on the pass's selected flag.
                            uiState.dataPasses.forEachIndexed { index, dataPassUiState ->
                                SelectionBoxOption(
                                    selectionBoxOptionData = SelectionBoxOptionData(
                                        additionalInformation = dataPassUiState.title,
                                        price = dataPassUiState.price,
                                        isSelected = dataPassUiState.selected
                                    ),
                                    onSelectionEvent = {
                                        onEvent(DataPassOverviewEvent.OnDataPassSelect(index))
                                    },
                                    modifier = Modifier.testTag("choose available datapasses pass $index"),
                                    colors = SelectionBoxOptionColors(
                                        priceCardBackgroundColor = if (dataPassUiState.selected) ColorTokens.colors.selectedBackground else ColorTokens.colors.unselectedBackground,
                                        radioButtonColor = if (dataPassUiState.selected) ColorTokens.colors.selectedBorder else ColorTokens.colors.unselectedBorder,
                                        textColor = if (dataPassUiState.selected) ColorTokens.colors.selectedText else ColorTokens.colors.unselectedText,
                                        secondaryTextColor = if (dataPassUiState.selected) ColorTokens.colors.selectedSecondaryText else ColorTokens.colors.unselectedSecondaryText
                                    ),
                                    testTags = SelectionBoxTestTags(
                                        additionalInformationTag = "choose available datapasses pass title $index",
                                        priceTag = "choose available datapasses pass price $index"
                                    ),
                                )
                                // The spacer follows every option, including the last, so there is
                                // always a small gap before the footer.
                                Spacer(modifier = Modifier.height(FairThemeTokens.dimens.small))
                            }
                        }

                        // The price is passed as separate euro and cent strings. The click always
                        // sends OnProceedToCheckoutClick, and the stateful overload decides
                        // whether anything happens.
                        NavigateToCheckoutFooter(
                            stringResource(R.string.book_datapass_available_datapasses_price_title),
                            uiState.selectedEuro, uiState.selectedCents,
                            Modifier.padding(bottom = FairThemeTokens.dimens.extraLarge),
                            onClick = {
                                onEvent(DataPassOverviewEvent.OnProceedToCheckoutClick)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a full-width card with the title, the price with its duration, and the primary button. The
 * price fades whenever price or priceFraction changes, and onClick is forwarded unchanged to the
 * button.
 */
@Composable
fun NavigateToCheckoutFooter(
    title: String,
    price: String,
    priceFraction: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The shape has square top corners and rounded bottom corners of the small dimension, and each
    // side of the inner padding is copied from ColorTokens.footerPadding.
    BaseCard(
        modifier.fillMaxWidth(),
        RoundedCornerShape(0.dp, 0.dp, FairThemeTokens.dimens.small, FairThemeTokens.dimens.small),
        ColorTokens.colors.cardBackground,
        padding = PaddingValues(
            start = ColorTokens.footerPadding.start,
            top = ColorTokens.footerPadding.top,
            end = ColorTokens.footerPadding.end,
            bottom = ColorTokens.footerPadding.bottom
        )
    ) {
        // The title, price and button are stacked, and the price and button use top padding to
        // space themselves below the element above.
        Column {
            Text(
                text = title,
                modifier = Modifier.testTag("total price datapasses overview"),
                style = FairThemeTokens.typography.label.copy(color = ColorTokens.colors.text)
            )
            // The animation is keyed on price and priceFraction together, so a change in either
            // fades, and each frame shows a matching price and priceFraction.
            Crossfade(targetState = price to priceFraction, label = "price cross fade") { (price, priceFraction) ->
                FairPriceView(
                    Modifier.padding(top = FairThemeTokens.dimens.medium),
                    FairPriceViewModel(
                        FairPriceValue(
                            minPrice = price,
                            minPriceFraction = priceFraction,
                            duration = stringResource(R.string.book_datapass_available_datapasses_price_duration),
                        )
                    )
                )
            }

            // The button's icon sits at the end. The button itself does not check whether a pass
            // is selected; that check happens in the event handler.
            PrimaryButton(
                modifier = Modifier.padding(top = FairThemeTokens.dimens.large),
                text = stringResource(R.string.book_datapass_available_datapasses_button),
                iconConfig = ButtonIconConfig(
                    alignment = ButtonIconAlignment.END
                ),
                testTag = "choose available datapasses navigate to checkout",
                onClick = onClick
            )
        }
    }
}
