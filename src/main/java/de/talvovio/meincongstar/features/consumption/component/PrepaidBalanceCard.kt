/*
 * Draws a prepaid balance card whose content depends on the type of the screen's card state.
 * Success shows the balance, last-update time, an optional hint and a top-up row. Error shows a
 * title and a description instead. Navigation never happens here: the top-up button only passes
 * TopUpNavigation.NavigateToTopUp to the caller's onEvent. Traversal indices 1 to 6 fix the
 * accessibility reading order: header, price, last-update label, last-update value, top-up text,
 * button. The test tags give each element a stable handle for UI tests.
 */
package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.Hint
import de.talvovio.meincongstar.core.ui.components.fairprice.FairPriceView
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonSize
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.InfoCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard

import obfuscated.ColorTokens
import obfuscated.ConsumptionScreenState
import obfuscated.FairPriceViewModel
import obfuscated.FairPriceValue
import obfuscated.FairPriceViewTextStyles
import obfuscated.HintTestTags
import obfuscated.ThemeTokens

@Composable
fun PrepaidBalanceCard(uiState: ConsumptionScreenState, onEvent: (TopUpNavigation) -> Unit) {
    // A null card state returns before BaseCard is called, so not even the card frame or header is
    // drawn.
    val cardState = uiState.cardState ?: return
    BaseCard(modifier = Modifier.testTag("prepaid balance card main layout")) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Header()
            // The smart cast works because cardState is a local val. Any other subtype reaches the
            // empty else branch and leaves a card with only the header.
            when (cardState) {
                is ConsumptionUiState.Success -> {
                    PrepaidBalanceValues(
                        cardState.recurringPrice,
                        cardState.recurringPriceFraction,
                        cardState.lastUpdated,
                        cardState.hint
                    )
                    // The divider appears only in the success branch, with medium spacing above
                    // and below, between the balance block and the top-up row.
                    Divider(
                        modifier = Modifier.padding(
                            top = ThemeTokens.spacing.spacingMedium,
                            bottom = ThemeTokens.spacing.spacingMedium
                        ),
                        color = ColorTokens.colors.dividerColor
                    )
                    // lowBalance is passed on unchanged and only decides the button style inside
                    // PrepaidTopUp.
                    PrepaidTopUp(cardState.lowBalance, onEvent)
                }

                is ConsumptionUiState.Error -> {
                    // In the error branch this replaces both the values and the top-up row, so no
                    // top-up button can be pressed while an error is shown.
                    ErrorContent(cardState.errorTitle, cardState.errorDescription)
                }

                else -> {}
            }
        }
    }
}

@Composable
fun ErrorContent(title: String, description: String) {
    // Large top padding separates the error text from the header row above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ThemeTokens.spacing.spacingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = ThemeTokens.typography.titleMediumStyle.copy(color = ColorTokens.colors.textColor),
            modifier = Modifier.testTag("prepaid balance error title")
        )
        // The description uses the large title style, and the title above it uses the medium one.
        // A small top gap separates the two.
        Text(
            text = description,
            style = ThemeTokens.typography.titleLargeStyle.copy(color = ColorTokens.colors.textColor),
            modifier = Modifier
                .padding(top = ThemeTokens.spacing.spacingSmall)
                .testTag("prepaid balance error description")
        )
    }
}

@Composable
fun Header() {
    // traversalIndex 1f is the lowest index on the card, so screen readers visit the title first.
    // Passing false means the children's semantics are not merged into this node.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(false) { traversalIndex = 1f },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.prepaid_balance_title),
            style = ThemeTokens.typography.displayStyle.copy(color = ColorTokens.colors.titleColor),
            modifier = Modifier.testTag("prepaid balance card title")
        )
    }
}

@Composable
fun PrepaidBalanceValues(recurringPrice: String, recurringPriceFraction: String,
                         lastUpdated: String?, hint: String?) {
    // The values and the hint are only shown once a last-update value is known.
    if (!lastUpdated.isNullOrEmpty()) {
        // SpaceBetween pushes the price to the start edge and the last-update column to the end
        // edge of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeTokens.spacing.spacingMedium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both price strings are handed to FairPriceView as given. No parsing or formatting
            // happens in this function.
            FairPriceView(
                viewModel = FairPriceViewModel(
                    price = FairPriceValue(
                        minPrice = recurringPrice,
                        minPriceFraction = recurringPriceFraction,
                    ),
                    textStyles = FairPriceViewTextStyles(
                        mainLabelTextStyle = ThemeTokens.typography.bodyStyle,
                        recurringPriceTextStyle =  ThemeTokens.typography.captionStyle,
                        recurringPriceFractionTextStyle = ThemeTokens.typography.labelStyle
                    )
                ),
                modifier = Modifier
                    .testTag("prepaid balance price values")
                    .semantics(false) { traversalIndex = 2f }
            )
            // End alignment on the column and TextAlign.End on both texts keep the label and the
            // value flush right, even when they wrap.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    text = stringResource(id = R.string.prepaid_balance_last_update_label),
                    style = ThemeTokens.typography.headlineSmallStyle.copy(color = ColorTokens.colors.textColor),
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .testTag("prepaid balance last updated label")
                        .semantics(false) { traversalIndex = 3f }
                )
                // lastUpdated is smart-cast to String here because isNullOrEmpty returning false
                // guarantees it is not null.
                Text(
                    text = lastUpdated,
                    style = ThemeTokens.typography.headlineSmallStyle.copy(color = ColorTokens.colors.textColor),
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .testTag("prepaid balance last updated value")
                        .semantics(false) { traversalIndex = 4f }
                )
            }
        }
        // Only null is checked, so an empty hint string still draws an InfoCard with an empty
        // Hint.
        if (hint != null) {
            InfoCard(
                modifier = Modifier.padding(top = ThemeTokens.spacing.spacingLarge)
            ) {
                Hint(
                    text = hint,
                    testTags = HintTestTags("prepaid balance hint image", "prepaid balance hint text"),
                    iconResId = R.drawable.fair_error_hint_outline,
                )
            }
        }
    }
}

@Composable
fun PrepaidTopUp(lowBalance: Boolean, onEvent: (TopUpNavigation) -> Unit) {
    // Text and button sit at opposite ends of the row, centered vertically against each other.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, true) is measured after the unweighted button, so the text fills whatever
        // width is left. A long label then wraps instead of squeezing the button.
        Text(
            text = stringResource(id = R.string.prepaid_balance_book_more_label),
            style = ThemeTokens.typography.overlineStyle.copy(color = ColorTokens.colors.textColor),
            modifier = Modifier
                .weight(1f, true)
                .testTag("prepaid balance book more text")
                .semantics(false) { traversalIndex = 5f }
        )
        // A low balance turns the button FILLED, otherwise it is OUTLINED. maxLines = 1 keeps the
        // label on one line, and the start padding keeps the button clear of the text.
        PrimaryButton(
            text = stringResource(id = R.string.prepaid_balance_book_more_button),
            style = if (lowBalance) PrimaryButtonStyle.FILLED else PrimaryButtonStyle.OUTLINED,
            size = PrimaryButtonSize.MEDIUM,
            minWidth = ColorTokens.spacing.extraExtraLarge,
            maxLines = 1,
            testTag = "prepaid balance book more button",
            onClick = {
                onEvent(TopUpNavigation.NavigateToTopUp)
            },
            modifier = Modifier
                .padding(start = ThemeTokens.spacing.spacingLarge)
                .semantics(false) { traversalIndex = 6f }
        )
    }
}
