/*
 * Renders the contract screen and routes every tap on it back to the view model. ContractView
 * collects the view model's state and builds one onEvent callback. It passes both to
 * ContractContent, which draws a header, the current product card and two list cards. Each tapped
 * item sends one ContractAction back through onEvent to the `when` in ContractView. There it
 * becomes either a route string for the child nav controller or a URL opened through the view
 * model.
 */
package de.talvovio.meincongstar.features.contract

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.ListCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.CurrentProductCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection.ContractSelectionHeader
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer

import kotlinx.collections.immutable.toImmutableList

import obfuscated.ContractUiState
import obfuscated.FairColors
import obfuscated.FairDimens
import obfuscated.FairLayout
import obfuscated.ListCardTitle
import obfuscated.ListCardItem

@Composable
fun ContractView(viewModel: ContractViewModel) {
    // The state is read through uiState.value further down, so ContractView recomposes and passes
    // a fresh snapshot whenever the view model emits a new state.
    val uiState = viewModel.uiState.collectAsState()
    // navController is read inside the lambda, so each action uses the controller the view model
    // holds at the moment of the tap, not at the moment of composition.
    val onEvent: (ContractAction) -> Unit = { action ->
        val childNavController = viewModel.navController
        when (action) {
            ContractAction.ClickTopUp -> childNavController.navigateToPath("topup")
            ContractAction.CancelLoadContract -> childNavController.navigateToPath("..")
            // Retry is the only action that stays on this screen; the reloaded data reaches the UI
            // only through the uiState flow collected above.
            ContractAction.RetryLoadContract -> viewModel.loadContract()
            ContractAction.ClickBills -> childNavController.navigateToPath("bills")
            ContractAction.ClickDatapasses -> childNavController.navigateToPath("data_passes")
            ContractAction.ClickProductChange -> childNavController.navigateToPath("start_product_change")
            ContractAction.ClickConnectionData -> childNavController.navigateToPath("connection_data")
            ContractAction.ClickMyContract -> childNavController.navigateToPath("my_contract")
            ContractAction.ClickOptions -> childNavController.navigateToPath("options")

            // Every URL is read from its .value at tap time, so the latest URL is opened.
            // Installment plans and partner card pass external = false, while prolong, terminate
            // and device purchase pass true. All five items still set isExternalLink = true in the
            // sections below, so the icon flag and this argument are set separately.
            ContractAction.ClickInstallmentPlans -> viewModel.navigateToUrl(
                viewModel.installmentPlansUrl.value,
                viewModel.installmentPlansLabel,
                external = false
            )

            ContractAction.ClickProlongContract -> viewModel.navigateToUrl(
                viewModel.prolongContractUrl.value,
                viewModel.prolongContractLabel,
                external = true
            )

            ContractAction.ClickTerminateContract -> viewModel.navigateToUrl(
                viewModel.terminateContractUrl.value,
                viewModel.terminateContractLabel,
                external = true
            )

            ContractAction.ClickBookPartnerCard -> viewModel.navigateToUrl(
                viewModel.partnerCardUrl.value,
                viewModel.partnerCardLabel,
                external = false
            )

            // This branch passes devicePurchaseTitle where the other URL branches pass a Label
            // property.
            ContractAction.ClickDevicePurchase -> viewModel.navigateToUrl(
                viewModel.devicePurchaseUrl.value,
                viewModel.devicePurchaseTitle,
                external = true
            )

            // Like the other route branches, only this string links the action to its destination,
            // so a renamed route must be changed here as well.
            ContractAction.ClickSimCardOverview -> childNavController.navigateToPath("sim_card_overview_list")

            // Handled without any effect on this screen
            ContractAction.None -> Unit
        }
    }
    // From here on, only the plain state snapshot and the callback are passed down, not the view
    // model.
    ContractContent(uiState.value, onEvent)
}

/**
 * ContractContent is stateless apart from its scroll position: given a ContractUiState and a
 * callback, it can be shown with fixed data, for example in previews or tests.
 */
@Composable
fun ContractContent(uiState: ContractUiState, onEvent: (ContractAction) -> Unit) {
    // FairThemeContainer wraps the whole screen in the theme that the FairColors, FairDimens and
    // FairLayout values used below belong to.
    FairThemeContainer {
        // ProgressLayout gets progressState and the same onEvent, so any action it emits goes
        // through the same `when` in ContractView as the card clicks.
        ProgressLayout(state = uiState.progressState, onEvent = onEvent) {
            // The outer column scrolls the whole page as one piece. Header and cards therefore
            // scroll together, and the bottom padding keeps the last card one section gap above
            // the page end.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = FairDimens.spacing.sectionGap),
                verticalArrangement = Arrangement.spacedBy(FairLayout.page.itemSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Contract Selection Header on top
                Box(
                    modifier = Modifier
                        .background(FairColors.palette.headerBackground)
                        .padding(top = FairDimens.spacing.headerTopPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The header gets only padding from this screen, no state and no callback, so
                    // contract selection is not driven through onEvent.
                    ContractSelectionHeader(
                        modifier = Modifier.padding(
                            start = FairDimens.spacing.horizontalPadding,
                            end = FairDimens.spacing.horizontalPadding
                        )
                    )
                }

                // Column to stack cards
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = FairDimens.spacing.horizontalPadding), // left-right padding
                    verticalArrangement = Arrangement.spacedBy(FairDimens.spacing.sectionGap),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Current product card
                    CurrentProductCard(
                        state = uiState.currentProduct,
                        onClick = { onEvent(ContractAction.ClickMyContract) }
                    )

                    //ProductAdjustment card
                    ProductAdjustmentSection(uiState, onEvent)

                    // Info card
                    InformationalSection(uiState, onEvent)
                }

            }
        }
    }
}

/**
 * The list is rebuilt on every recomposition. Each of the five items reads its own visibility flag
 * from uiState, and each click lambda sends exactly one ContractAction. Top-up, bills, SIM cards
 * and connection data use the arrow icon. Installment plans uses the external-link icon and is
 * marked isExternalLink.
 */
@Composable
fun InformationalSection(uiState: ContractUiState, onEvent: (ContractAction) -> Unit) {
    val navigationItems = listOf(
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_topup,
            visible = uiState.isTopUpVisible,
            onClick = { onEvent(ContractAction.ClickTopUp) },
            testTag = "topup title",
        ),
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_bills,
            testTag = "bills title",
            visible = uiState.isBillsItemVisible,
            onClick = { onEvent(ContractAction.ClickBills) }
        ),
        ListCardItem(
            iconId = R.drawable.fair_external_link,
            titleId = R.string.contract_tab_installment_plans,
            testTag = "installment plans title",
            visible = uiState.isInstallmentPlanVisible,
            isExternalLink = true,
            onClick = { onEvent(ContractAction.ClickInstallmentPlans) }
        ),
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_manage_sim_cards,
            testTag = "sim card title",
            visible = uiState.isSimCardManagementVisible,
            onClick = { onEvent(ContractAction.ClickSimCardOverview) }
        ),
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_connection_data,
            testTag = "connection data title",
            visible = uiState.isConnectionDataItemVisible,
            onClick = { onEvent(ContractAction.ClickConnectionData) }
        )
    )
    // toImmutableList turns the plain list into the kotlinx immutable list type, which Compose
    // treats as stable input for ListCard.
    ListCard(
        items = navigationItems.toImmutableList(),
        title = ListCardTitle(
            text = stringResource(R.string.contract_tab_title_information),
            testTag = "contract card information",
        ),
    )
}

/**
 * Holds six items, in the same form as InformationalSection. Four of them use the external-link
 * icon with isExternalLink = true: prolong, device purchase, terminate and partner card. Product
 * change and options use the arrow icon and navigate by route in ContractView.
 */
@Composable
fun ProductAdjustmentSection(uiState: ContractUiState, onEvent: (ContractAction) -> Unit) {
    val navigationItems = listOf(
        ListCardItem(
            iconId = R.drawable.fair_external_link,
            titleId = R.string.contract_tab_prolong_contract,
            onClick = { onEvent(ContractAction.ClickProlongContract) },
            visible = uiState.isProlongContractVisible,
            isExternalLink = true,
            testTag = "prolong contract title",
        ),
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_product_change,
            testTag = "product change title",
            visible = uiState.isProductChangeVisible,
            onClick = { onEvent(ContractAction.ClickProductChange) }
        ),
        ListCardItem(
            iconId = R.drawable.ic_fair_arrow_right,
            titleId = R.string.contract_tab_manage_options,
            testTag = "options title",
            visible = uiState.isOptionManagementVisible,
            onClick = { onEvent(ContractAction.ClickOptions) }
        ),
        ListCardItem(
            iconId = R.drawable.fair_external_link,
            titleId = R.string.contract_tab_purchase_device,
            testTag = "device purchase title",
            visible = uiState.isDevicePurchaseVisible,
            isExternalLink = true,
            onClick = { onEvent(ContractAction.ClickDevicePurchase) }
        ),
        ListCardItem(
            iconId = R.drawable.fair_external_link,
            titleId = R.string.contract_tab_terminate_contract,
            testTag = "terminate contract title",
            visible = uiState.isTerminateContractVisible,
            isExternalLink = true,
            onClick = { onEvent(ContractAction.ClickTerminateContract) }
        ),
        ListCardItem(
            iconId = R.drawable.fair_external_link,
            titleId = R.string.contract_tab_book_partner_card,
            testTag = "book partner card title",
            visible = uiState.isPartnerCardItemVisible,
            isExternalLink = true,
            onClick = { onEvent(ContractAction.ClickBookPartnerCard) }
        )
    )
    // Same call as in InformationalSection, only with the product adjustments title and its own
    // test tag.
    ListCard(
        items = navigationItems.toImmutableList(),
        title = ListCardTitle(
            text = stringResource(R.string.contract_tab_title_product_adjustments),
            testTag = "contract card product adjustment title"
        )
    )
}
