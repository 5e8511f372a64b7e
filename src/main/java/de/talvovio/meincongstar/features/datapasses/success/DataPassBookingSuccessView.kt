/*
 * Shows the confirmation after a data pass booking as a centered card with an image, a fixed
 * headline, the view model's message and a done button. The no-argument overload gets
 * DataPassBookingSuccessViewModel from LocalScreen, records a tracking view on resume and hands
 * the model's uiState and handleEvent to the stateless overload. That overload renders only
 * uiState.message and forwards a button press as OnOkClick, so navigation stays in the view model.
 */
package de.talvovio.meincongstar.features.datapasses.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import obfuscated.DataPassBookingSuccessUiState
import obfuscated.FairColors
import obfuscated.FairTheme
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.tracking.trackView

@Composable
fun DataPassBookingSuccessView() {
    // uiState is a plain val fixed in the view model's init, so the card's text stays the same
    // while it is shown.
    val viewModel: DataPassBookingSuccessViewModel by LocalScreen.current.viewModels<DataPassBookingSuccessViewModel>()
    // Tracking goes in the block given to LifecycleEventHandler for ON_RESUME, not in the
    // composable body that recomposition may rerun. The list holds the tracked path segments in
    // order.
    LifecycleEventHandler(event = Lifecycle.Event.ON_RESUME) {
        viewModel.tracking.trackView(listOf("vertrag", "datenpass", "erfolgreiche-buchung"))
    }
    DataPassBookingSuccessView(
        uiState = viewModel.uiState,
        onEvent = viewModel::handleEvent
    )
}

/**
 * Stateless overload that renders only from its arguments, so it can be shown with any fixed
 * uiState and onEvent. Each visible element has a testTag.
 */
@Composable
fun DataPassBookingSuccessView(
    uiState: DataPassBookingSuccessUiState,
    onEvent: (DataPassBookingSuccessViewEvent) -> Unit
) {
    // The box fills the screen and centers the card. The outer padding keeps the card off the
    // screen edges, and the inner padding spaces its content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        BaseCard(
            modifier = Modifier.padding(horizontal = FairTheme.dimens.outerPadding),
            padding = PaddingValues(horizontal = FairTheme.dimens.innerPadding)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_fair_success),
                    contentDescription = "",
                    modifier = Modifier
                        .testTag("datapass success image")
                        .padding(top = FairTheme.dimens.edgeSpacing)
                )
                Text(
                    text = stringResource(id = R.string.datapass_checkout_datapass_booked_success_title),
                    Modifier
                        .testTag("datapass success headline")
                        .padding(top = FairTheme.dimens.sectionSpacing),
                    textAlign = TextAlign.Center,
                    style = FairTheme.textStyles.displayMediumStyle.copy(color = FairColors.scheme.textColor),
                )
                Text(
                    text = uiState.message,
                    Modifier
                        .testTag("datapass success message")
                        .padding(top = FairTheme.dimens.innerPadding),
                    textAlign = TextAlign.Center,
                    style = FairTheme.textStyles.headlineSmallStyle.copy(color = FairColors.scheme.textColor)
                )
                // The bottom padding of edgeSpacing matches the image's top padding, so the
                // content is framed evenly inside the card.
                PrimaryButtonRes(
                    textId = R.string.btn_done,
                    testTag = "datapass success button",
                    modifier = Modifier.padding(
                        top = FairTheme.dimens.sectionSpacing,
                        bottom = FairTheme.dimens.edgeSpacing
                    )
                ) {
                    // The view only reports the click, and handleEvent performs the navigation.
                    onEvent(DataPassBookingSuccessViewEvent.OnOkClick)
                }
            }
        }
    }
}
