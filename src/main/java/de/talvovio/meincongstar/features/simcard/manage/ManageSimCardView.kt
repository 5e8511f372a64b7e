/*
 * Renders a management screen for one SIM card and turns its button taps into actions on a view
 * model. `ManageSimCardView` collects the view model's UI state and passes it, with one event
 * handler, down through `ManageSimCardContent`, `ManageSimCardScaffold` and `SimCardLinks`. Each
 * button emits a `LockAction`, and the handler in `ManageSimCardView` dispatches it. The two lock
 * actions open a web page through `webTokenGenerator` using a link from the selected contract. The
 * `Unlock` action only sets `nextAction` to a confirmation step.
 */
package de.talvovio.meincongstar.features.simcard.manage

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.statusBarColor
import de.talvovio.meincongstar.core.ui.subtitleStyle
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton
import de.talvovio.meincongstar.features.simcard.shared.SimCardItemView
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIcons
import obfuscated.CSCTrackingData
import obfuscated.FeatureFlags
import obfuscated.ManageSimCardUiState
import obfuscated.SimCard

@Composable
fun ManageSimCardView(viewModel: ManageSimCardViewModel) {
    // `collectAsState` makes this composable recompose whenever `uiState` emits. The `when` covers
    // the three `LockAction` cases that the buttons below send.
    ManageSimCardContent(uiState = viewModel.uiState.collectAsState().value, onEvent = { event ->
        when (event) {
            is LockAction.LockSimCard -> {
                // The action is taken only when the context read in `SimCardLinks` is an
                // `AppCompatActivity`. The tap also does nothing if the selected contract, its
                // links or the `replaceSimCard` URL is null.
                if (event.context is AppCompatActivity) {
                    viewModel.selectedContract.selectedContractFlow.value?.links?.replaceSimCard?.url?.let { target ->
                        viewModel.viewModelScope.launch { runCatching { viewModel.contractSummaries.getContractSummaries(forceRefresh = true) } }
                        viewModel.webTokenGenerator.continueInWebCSC(
                            context = event.context,
                            lifecycleOwner = event.lifecycleOwner,
                            url = target,
                            title = viewModel.resources.getString(R.string.sim_card_secondary_button_lock_card),
                            trackingData = CSCTrackingData(
                                listOf(target),
                                description = viewModel.resources.getString(R.string.sim_card_secondary_button_lock_card)
                            )
                        )
                    }
                }
            }

            is LockAction.LockThirdPartyAccess -> {
                if (event.context is AppCompatActivity) {
                    // Same flow as the SIM card lock, but it uses the `thirdPartyLock` link and
                    // triggers no summary refresh.
                    viewModel.selectedContract.selectedContractFlow.value?.links?.thirdPartyLock?.url?.let { target ->
                        viewModel.webTokenGenerator.continueInWebCSC(
                            context = event.context,
                            lifecycleOwner = event.lifecycleOwner,
                            url = target,
                            title = viewModel.resources.getString(R.string.sim_card_secondary_button_lock_third_party),
                            trackingData = CSCTrackingData(
                                listOf(target),
                                description = viewModel.resources.getString(R.string.sim_card_secondary_button_lock_third_party)
                            )
                        )
                    }
                }
            }

            LockAction.Unlock -> {
                // `Unlock` is sent by the multi-SIM terminate button. It sets `nextAction` to the
                // termination confirmation instead of calling out directly. Nothing happens while
                // `simCardArgument` is null, and a null product name becomes an empty string.
                viewModel.simCardArgument.value?.let { simCard ->
                    viewModel.nextAction.value =
                        ManageSimCardViewModel.NextViewAction.ConfirmMultiSimTermination(
                            simCard = simCard,
                            productName = viewModel.productNameArgument.value ?: ""
                        )
                }
            }
        }
    })
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ManageSimCardContent(
    uiState: ManageSimCardUiState,
    onEvent: (LockAction) -> Unit
) {
    // `ProgressLayout` receives the load state and the same handler. The card content is composed
    // only when `uiState.simCard` is non-null, so a missing card leaves the body empty.
    ProgressLayout(
        state = uiState.state,
        onEvent = onEvent) {
        uiState.simCard?.let { simCard ->
            ManageSimCardScaffold(simCard = simCard, onEvent = onEvent)
        }
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ManageSimCardScaffold(
    simCard: SimCard,
    onEvent: (LockAction) -> Unit,
) {
    // Dimension resources are resolved once here and shared by the column's padding below.
    val horizontalMargin = dimensionResource(id = R.dimen.default_horizontal_margin)
    val verticalMargin = dimensionResource(id = R.dimen.default_vertical_margin)

    MainTheme {
        // `topBar` is empty, so the scaffold supplies only the full-size container and the test
        // tag used to find the screen.
        Scaffold(modifier = Modifier
            .fillMaxSize()
            .testTag("sim card root"),
            topBar = {}) {
            // The scroll modifier sits on the `Surface`, so the card view and the link buttons
            // scroll together as one column.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                color = MaterialTheme.colors.background
            ) {
                Column(
                    Modifier.padding(
                        horizontal = horizontalMargin,
                        vertical = verticalMargin
                    ),
                    verticalArrangement = Arrangement.Top
                ) {
                    SimCardItemView(
                        item = simCard,
                        showDetails = true
                    )
                    // The whole management section depends on this feature flag. When it is off,
                    // only the card details are shown.
                    if (FeatureFlags.isSimCardLinksEnabled()) {
                        SimCardLinks(simCard, onEvent)
                    }
                }
            }
        }
    }
}

@Composable
fun SimCardLinks(
    simCard: SimCard,
    onEvent: (LockAction) -> Unit
) {
    val verticalMargin = dimensionResource(id = R.dimen.default_vertical_margin)
    val verticalHalfMargin = dimensionResource(id = R.dimen.default_vertical_half_margin)

    // The context and lifecycle owner are read here during composition because the click lambdas
    // run later, outside composition. They travel inside the `LockAction` to the handler in
    // `ManageSimCardView`.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The top padding is twice the vertical margin, which separates the heading from the card
    // details above it.
    Text(
        modifier = Modifier
            .padding(top = verticalMargin * 2)
            .testTag("simcard administration"),
        text = stringResource(id = R.string.manage_sim),
        style = MaterialTheme.typography.subtitleStyle()
    )
    // The SIM card lock button has no condition of its own, so it appears whenever the section is
    // enabled. Its test tag reads "simcard swap button".
    SecondaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = verticalMargin, bottom = verticalHalfMargin),
        testTag = "simcard swap button",
        text = stringResource(id = R.string.sim_card_secondary_button_lock_card),
        icon = ButtonIcons.icon(ButtonIconAlignment.END),
        onClick = {
            onEvent(LockAction.LockSimCard(context, lifecycleOwner))
        }
    )
    Divider(color = statusBarColor())
    // The third-party lock button and its divider appear only when the card's
    // `thirdPartyLockAllowed` is true.
    if (simCard.thirdPartyLockAllowed) {
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = verticalHalfMargin),
            testTag = "third party lock button",
            text = stringResource(id = R.string.sim_card_header_lock_third_party),
            icon = ButtonIcons.icon(ButtonIconAlignment.END),
            onClick = { onEvent(LockAction.LockThirdPartyAccess(context, lifecycleOwner)) }
        )
        Divider(color = statusBarColor())
    }
    // The terminate button and its divider appear only when `terminateSimCardAllowed` is true.
    // Unlike the other buttons, it is not stretched to full width.
    if (simCard.terminateSimCardAllowed) {
        SecondaryButton(
            modifier = Modifier.padding(vertical = verticalHalfMargin),
            testTag = "multisim terminate button",
            text = stringResource(id = R.string.sim_card_secondary_button_terminate_multisim),
            onClick = remember(onEvent) {
                {
                    // Wrapping the click lambda in `remember(onEvent)` keeps the same instance
                    // across recompositions, and a new one is created only when `onEvent` changes.
                    onEvent(LockAction.Unlock)
                }
            },
        )
        Divider(color = statusBarColor())
    }
}
