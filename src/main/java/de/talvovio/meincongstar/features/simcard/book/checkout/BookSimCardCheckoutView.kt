/*
 * Shows the checkout screen for booking extra SIM cards: an identity-confirmed headline, the
 * delivery address, booking-info bullets, two legal consent switches, the price and an order
 * button. The view-model overload observes the LiveData UI state and passes it, with handleEvent,
 * to the stateless overload. User actions go back only as BookSimCardCheckoutEvent values through
 * onEvent. Switch and error-flag state stays local to the screen in rememberSaveable, and the
 * order button reads it before sending BookingSuccess. The helper composables are called top to
 * bottom inside one scrolling column.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.errorText
import de.talvovio.meincongstar.core.ui.headline
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.IconTextView
import de.talvovio.meincongstar.core.ui.components.IconTextLink
import de.talvovio.meincongstar.core.ui.components.IconTextWarning
import de.talvovio.meincongstar.core.ui.components.InfoText
import de.talvovio.meincongstar.core.ui.components.PriceView
import de.talvovio.meincongstar.core.ui.components.RoundedCornerHeadline
import de.talvovio.meincongstar.core.ui.components.Switch
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.ignoreHorizontalParentPadding
import de.talvovio.meincongstar.core.util.html.Html

import obfuscated.BookSimCardCheckoutViewUiState
import obfuscated.Customer
import obfuscated.LegalViewSection
import obfuscated.PriceData

/**
 * Draws one row per section in list order: the section's HTML text next to its switch, then an
 * optional error line and a half-margin gap. It holds no state. Checked values and errors come in
 * through each LegalViewSection, and changes leave only through its callbacks, so the caller must
 * recompose with new sections before a toggle shows.
 */
@Composable
fun AcceptLegalView(sections: List<LegalViewSection>) {
    val defaultVerticalHalfMargin = dimensionResource(R.dimen.default_vertical_half_margin)
    // Line height is relative to font size, so on 14sp text 1.25em gives 17.5sp lines.
    val lineHeight = 1.25.em

    Column {
        sections.forEach {
            Row {
                // Link taps pass the tapped link's index within the text to the section's
                // onLinkClick, and the second lambda argument is ignored. weight(1f) lets the text
                // fill the width the switch leaves free.
                Html(
                    text = it.text,
                    style = MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.onBackground,
                        lineHeight = lineHeight,
                    ),
                    onLinkClick = { index, _ -> it.onLinkClick(index) },
                    modifier = Modifier
                        .padding(end = defaultVerticalHalfMargin)
                        .weight(1f)
                        .testTag(it.testTag ?: ""),
                )
                // The switch tag is the section tag plus a suffix, e.g. "agb switch", so tests can
                // find each section's switch.
                Switch(
                    it.isChecked,
                    { checked -> it.onCheckedChange(checked) },
                    Modifier.testTag("${it.testTag} switch"),
                )
            }

            // The error line appears only while the section's error is non-null. A quarter-margin
            // spacer (half margin times 0.5) comes before it.
            it.error?.let { error ->
                Spacer(modifier = Modifier.height(defaultVerticalHalfMargin * 0.5f))
                Text(
                    text = error,
                    modifier = Modifier.testTag("${it.testTag} error text"),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.errorText,
                )
            }

            Spacer(modifier = Modifier.height(defaultVerticalHalfMargin))
        }
    }
}

/**
 * Writes name, street with house number, and zip with city as three lines. Any null field becomes
 * an empty string, so a null first name gives a line made of a space followed by the last name.
 */
@Composable
fun BookSimCardCheckoutAddressView(
    customer: Customer,
) {
    Text(
        text = "${customer.firstName ?: ""} ${customer.lastName ?: ""}",
        modifier = Modifier.testTag("multi sim booking checkout delivery address data name"),
        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
    )
    Text(
        text = "${customer.postalAddress.street ?: ""} ${customer.postalAddress.houseNumber ?: ""}",
        modifier = Modifier.testTag("multi sim booking checkout delivery address data street"),
        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
    )
    Text(
        text = "${customer.postalAddress.zip ?: ""} ${customer.postalAddress.city ?: ""}",
        modifier = Modifier.testTag("multi sim booking checkout delivery address data city"),
        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
    )
}

/**
 * observeAsState yields null until the LiveData holds a value, so nothing is drawn before the
 * first state arrives. After that, each new state recomposes the stateless overload with
 * handleEvent as its event sink.
 */
@Composable
fun BookSimCardCheckoutView(viewModel: BookSimCardCheckoutViewModel) {
    val uiState by viewModel.uiState.observeAsState()

    uiState?.let {
        BookSimCardCheckoutView(
            it,
            viewModel::handleEvent,
        )
    }
}

@Composable
fun BookSimCardCheckoutView(
    uiState: BookSimCardCheckoutViewUiState,
    onEvent: (BookSimCardCheckoutEvent) -> Unit,
) {
    // Switch states and error flags live in the screen, not the view model, and rememberSaveable
    // keeps them across recreation such as rotation. Only the order button sets an error flag, and
    // only turning its switch on clears it. Turning a switch off again does not bring the error
    // back.
    val termsSwitchIsChecked = rememberSaveable() { mutableStateOf(false) }
    val revokeInfoSwitchIsChecked = rememberSaveable() { mutableStateOf(false) }
    val showTermsSwitchError = rememberSaveable() { mutableStateOf(false) }
    val showRevokeInfoSwitchError = rememberSaveable() { mutableStateOf(false) }

    MainTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag("multi sim booking checkout screen"),
            topBar = {
                Toolbar(
                    title = stringResource(id = R.string.talvovio_feature_simcard_orderingMultisim_title),
                )
            },
        ) { padding ->
            Surface(modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
                color = MaterialTheme.colors.background,
            ) {
                val defaultVerticalHalfMargin = dimensionResource(R.dimen.default_vertical_half_margin)
                val defaultHorizontalMargin = dimensionResource(R.dimen.default_horizontal_margin)

                // The whole content scrolls vertically, and the horizontal margin is applied here.
                // BottomPriceView is passed that same value as horizontalParentPadding.
                Column(modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = defaultHorizontalMargin,
                        vertical = dimensionResource(R.dimen.default_vertical_margin),
                    )) {
                    RoundedCornerHeadline(
                        modifier = Modifier.testTag("multi sim booking checkout identity check success"),
                        text = stringResource(R.string.book_multisim_checkout_identity_confirmed),
                        style = MaterialTheme.typography.headline.copy(color = colorResource(R.color.headline_fg)),
                        backgroundColor = colorResource(R.color.headline_bg_1),
                    )

                    // This is 2.5 times the half margin: with a half margin of 8dp it is 20dp, and
                    // mediumSpacing below is 16dp.
                    val largeSpacing = defaultVerticalHalfMargin * 2.5f
                    Spacer(modifier = Modifier.height(largeSpacing))

                    RoundedCornerHeadline(
                        modifier = Modifier.testTag("multi sim booking checkout delivery address title"),
                        text = stringResource(R.string.book_multisim_checkout_address_title),
                        style = MaterialTheme.typography.headline.copy(color = colorResource(R.color.headline_fg)),
                        backgroundColor = colorResource(R.color.headline_bg_3),
                    )

                    val mediumSpacing = defaultVerticalHalfMargin * 2
                    Spacer(modifier = Modifier.height(mediumSpacing))

                    Text(
                        text = stringResource(R.string.book_multisim_checkout_address_info),
                        modifier = Modifier.testTag("multi sim booking checkout delivery address description"),
                        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
                    )

                    Spacer(modifier = Modifier.height(mediumSpacing))

                    // Without customer data, a generic error text replaces the three address
                    // lines. The rest of the screen still renders, and the order button does not
                    // check for a customer.
                    if (uiState.customer != null) {
                        BookSimCardCheckoutAddressView(uiState.customer)
                    } else {
                        Text(
                            text = stringResource(R.string.error_generic_msg),
                            modifier = Modifier.testTag("multi sim booking checkout delivery address data failure"),
                            style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface),
                        )
                    }

                    Spacer(modifier = Modifier.height(mediumSpacing))

                    InfoText(
                        text = stringResource(R.string.book_multisim_checkout_address_change_info),
                        testTag = "multi sim booking checkout delivery address info",
                        color = MaterialTheme.colors.onSurface,
                    )

                    Spacer(modifier = Modifier.height(largeSpacing))

                    Divider()

                    Spacer(modifier = Modifier.height(largeSpacing))

                    RoundedCornerHeadline(
                        modifier = Modifier.testTag("multi sim booking checkout booking info title"),
                        text = stringResource(R.string.book_multisim_checkout_overview_title),
                        style = MaterialTheme.typography.headline.copy(color = colorResource(R.color.headline_fg)),
                        backgroundColor = colorResource(R.color.headline_bg_1),
                    )

                    Spacer(modifier = Modifier.height(largeSpacing))

                    // The price list link in this block is shown only when the state allows it,
                    // and tapping it is forwarded as OpenPriceList.
                    MultiSimCheckoutInfoView(uiState.showPriceListLink, onEvent)

                    Spacer(modifier = Modifier.height(largeSpacing))

                    // The sections are rebuilt on each recomposition from the saved switch and
                    // error state, so they always mirror the current values. The tags "agb" and
                    // "withdrawal" prefix each section's switch and error test tags.
                    AcceptLegalView(listOf(
                        LegalViewSection(
                            stringResource(R.string.book_multisim_checkout_accept_agb),
                            "agb",
                            termsSwitchIsChecked.value,
                            if (showTermsSwitchError.value) {
                                // The error text is supplied only while the flag is set. Otherwise
                                // null hides the error line in AcceptLegalView.
                                stringResource(R.string.book_multisim_checkout_order_terms_and_legal_error)
                            } else {
                                null
                            },
                            onCheckedChange = {
                                termsSwitchIsChecked.value = it
                                if(it) showTermsSwitchError.value = false
                            },
                            onLinkClick = {
                                when (it) {
                                    // In the terms text, link index 0 sends Close and index 1
                                    // sends Retry. Any other index sends nothing.
                                    0 -> onEvent(BookSimCardCheckoutEvent.Close)
                                    1 -> onEvent(BookSimCardCheckoutEvent.Retry)
                                }
                            }
                        ),
                        LegalViewSection(
                            stringResource(R.string.book_multisim_checkout_revocation_right_info),
                            "withdrawal",
                            revokeInfoSwitchIsChecked.value,
                            if (showRevokeInfoSwitchError.value) {
                                // This is the same error text as the terms section uses. Any link
                                // tapped in this section's text sends NavigateBack, whatever its
                                // index.
                                stringResource(R.string.book_multisim_checkout_order_terms_and_legal_error)
                            } else {
                                null
                            },
                            onCheckedChange = {
                                revokeInfoSwitchIsChecked.value = it
                                if(it) showRevokeInfoSwitchError.value = false
                            },
                            onLinkClick = { onEvent(BookSimCardCheckoutEvent.NavigateBack) }
                        ),
                    ))

                    Spacer(modifier = Modifier.height(largeSpacing))

                    // Builds the price display from state: the recurring price split into euro and
                    // cent parts, plus duration and original price. An empty oneTimePrice becomes
                    // null, so no information text is passed. Footnote taps send ShowFootNotes.
                    BottomPriceView(
                        defaultHorizontalMargin,
                        PriceData(
                            euroAmount = uiState.recurringPrice,
                            centAmount = uiState.recurringPriceFraction,
                            duration = uiState.duration,
                            originalPrice = uiState.originalPrice,
                            mainLabel = stringResource(R.string.book_multisim_price_main_label),
                            bottomLabel = stringResource(R.string.book_multisim_price_bottom_label),
                            information = uiState.oneTimePrice.ifEmpty { null },
                        ),
                        uiState.showFootNotes,
                        onFootnoteClicked = { onEvent(BookSimCardCheckoutEvent.ShowFootNotes) }
                    )

                    Spacer(modifier = Modifier.height(largeSpacing))

                    PrimaryButtonRes(
                        textId = R.string.book_multisim_checkout_order_btn,
                        testTag = "multi sim booking checkout booking agree booking button",
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (!termsSwitchIsChecked.value) {
                                // Both checks run before the final test, so one tap marks every
                                // unchecked switch at once rather than only the first.
                                showTermsSwitchError.value = true
                            }
                            if (!revokeInfoSwitchIsChecked.value) {
                                // This flag is set independently of the terms flag above, so both
                                // errors can show after the same tap.
                                showRevokeInfoSwitchError.value = true
                            }

                            if (!showTermsSwitchError.value && !showRevokeInfoSwitchError.value) {
                                // Reached only when neither flag is set. Example: with both
                                // switches off, a tap sets both flags and sends nothing. Turning
                                // the terms switch on clears its flag, but the next tap still sets
                                // the revocation flag and sends nothing until that switch is on
                                // too.
                                onEvent(BookSimCardCheckoutEvent.BookingSuccess)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Puts the price block on a surface-coloured background. The parent's horizontal padding goes to
 * ignoreHorizontalParentPadding on the column and is then applied again as padding on PriceView,
 * so the price content keeps the same inset as the content above it.
 */
@Composable
fun BottomPriceView(
    horizontalParentPadding: Dp,
    priceViewUiState: PriceData,
    showFootNotes: Boolean,
    onFootnoteClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .ignoreHorizontalParentPadding(horizontalParentPadding)
            .background(MaterialTheme.colors.surface)
    ) {
        // Footnote visibility and the footnote click callback come straight from the caller, so
        // the view model decides when footnotes show.
        PriceView(
            Modifier.padding(horizontal = horizontalParentPadding),
            true,
            priceViewUiState,
            MaterialTheme.colors.onBackground,
            showFootNotes = showFootNotes,
            onFootnoteClicked = onFootnoteClicked,
        )
    }
}

/**
 * Lays out the booking-info block as direct children of the caller's column: a headline, four
 * bullet texts, a warning and, when allowed, the price list link.
 */
@Composable
fun MultiSimCheckoutInfoView(
    showPriceListLink: Boolean,
    onEvent: (BookSimCardCheckoutEvent) -> Unit,
) {
    val defaultVerticalMargin = dimensionResource(R.dimen.default_vertical_margin)

    RoundedCornerHeadline(
        modifier = Modifier.testTag("multi sim booking checkout delivery booking info headline"),
        text = stringResource(R.string.book_multisim_checkout_overview_sim_type),
        style = MaterialTheme.typography.headline.copy(color = colorResource(R.color.headline_fg)),
        backgroundColor = colorResource(R.color.headline_bg_3),
    )

    // Based on the full vertical margin, unlike the screen's largeSpacing, which uses the half
    // margin. With a 16dp margin this is 40dp.
    val largeSpacing = defaultVerticalMargin * 2.5f
    Spacer(modifier = Modifier.height(largeSpacing))

    IconTextView(
        text = stringResource(R.string.book_multisim_checkout_overview_bullet_point1),
        testTag = "multi sim booking checkout delivery booking info bullet 0",
    )

    Spacer(modifier = Modifier.height(defaultVerticalMargin))

    IconTextView(
        text = stringResource(R.string.book_multisim_checkout_overview_bullet_point2),
        testTag = "multi sim booking checkout delivery booking info bullet 1",
    )

    Spacer(modifier = Modifier.height(defaultVerticalMargin))

    IconTextView(
        text = stringResource(R.string.book_multisim_checkout_overview_bullet_point3),
        testTag = "multi sim booking checkout delivery booking info bullet 2",
    )

    Spacer(modifier = Modifier.height(defaultVerticalMargin))

    IconTextView(
        text = stringResource(R.string.book_multisim_checkout_overview_bullet_point4),
        testTag = "multi sim booking checkout delivery booking info bullet 3",
    )

    // The double gap sets the warning apart from the bullets.
    Spacer(modifier = Modifier.height(defaultVerticalMargin * 2))

    IconTextWarning(
        stringResource(R.string.book_multisim_smartwatch_not_supported),
        testTag = "multi sim booking checkout delivery booking info warning"
    )

    Spacer(modifier = Modifier.height(largeSpacing))

    // When showPriceListLink is false, the block ends with the spacer above, which stays in place
    // before the caller's next spacer.
    if (showPriceListLink) {
        IconTextLink(
            stringResource(R.string.book_multisim_checkout_overview_pricelist),
            "multi sim booking checkout delivery booking info price list",
            onClick = { onEvent(BookSimCardCheckoutEvent.OpenPriceList) }
        )
    }
}
