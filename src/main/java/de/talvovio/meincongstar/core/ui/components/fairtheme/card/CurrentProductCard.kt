/*
 * Renders a full-width summary of the current product inside BaseCard, driven entirely by
 * CurrentProductUiState and an optional click handler. A header row shows a title, an optional
 * partner-card label and, only when onClick is given, an arrow. Below it come a bullet list of
 * descriptions, an optional hint and an optional price block behind a divider. Whether onClick is
 * null decides two things together: whether the card reacts to taps and whether the arrow appears,
 * so the arrow never shows on a card that cannot be clicked.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.BulletListItemView
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.Hint
import de.talvovio.meincongstar.core.ui.components.Label
import de.talvovio.meincongstar.core.ui.components.Spacer
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.util.html.Html

import obfuscated.ColorTokens
import obfuscated.CurrentProductUiState
import obfuscated.HintTestTags
import obfuscated.ThemeTokens

@Composable
fun CurrentProductCard(
    state: CurrentProductUiState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // With a handler, the caller's modifier gets a debounced click and merged semantics, so
    // accessibility services treat the whole card as one element. fillMaxWidth is chained after
    // either branch, so the card always spans the available width.
    BaseCard(
        modifier = (if (onClick != null) {
            modifier
                .then(
                    Modifier.debounceClickable(
                        onClick = onClick,
                        interactionSource = null,
                        enabled = true
                    )
                )
                .semantics(mergeDescendants = true) {}
        } else {
            modifier
        })
            .fillMaxWidth(),
        backgroundColor = ThemeTokens.colorScheme.background
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the title to the start and the label/arrow group to the end. The
            // bottom padding separates the header from the bullet list.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ColorTokens.dimens.smallSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.testTag("current product title"),
                    text = stringResource(id = R.string.current_product_label),
                    textAlign = TextAlign.Start,
                    style = ColorTokens.textStyles.label.copy(color = ThemeTokens.colorScheme.text)
                )

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The partner-card label depends only on state, not on clickability, so it can
                    // appear on a card without an arrow.
                    if (state.isPartnerCardHintVisible) {
                        Label(testTag = "current product partnercard hint")
                    }
                    if (onClick != null) {
                        // This spacer is the only weighted child of the inner row, so it takes all
                        // width left there. That stretches the inner row across the rest of the
                        // header and pushes the arrow to its far end.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.1f),
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_fair_arrow_right),
                            contentDescription = stringResource(id = R.string.contract_details_card_to_details_arrow_content_description),
                            modifier = Modifier
                                .size(ColorTokens.dimens.iconPadding)
                                .testTag("current product arrow icon"),
                            colorFilter = ColorFilter.tint(ThemeTokens.colorScheme.icon),
                        )
                    }
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(ColorTokens.dimens.mediumSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Each bullet receives its position in the list along with its text, and all items
                // share one test tag. An empty descriptions list leaves this column empty.
                state.descriptions.forEachIndexed { index, description ->
                    BulletListItemView(
                        description = description,
                        index = index,
                        testTag = "current product usp list",
                    )
                }
            }

            // The hint is drawn only when gbPlusHint is set. Its top padding keeps it apart from
            // the bullet list.
            if (state.gbPlusHint != null) {
                Hint(
                    modifier = Modifier
                        .padding(top = ColorTokens.dimens.hintTopSpacing),
                    text = state.gbPlusHint,
                    testTags = HintTestTags(
                        testTagImage = "current product info icon",
                        testTagText = "current product gb plus hint"
                    )
                )
            }

            // The whole price block, including the divider with its equal spacers above and below,
            // is shown only when recurringPrice exists.
            if (state.recurringPrice != null) {
                Spacer(height = ColorTokens.dimens.smallSpacing)
                Divider(color = ThemeTokens.colorScheme.divider)
                Spacer(height = ColorTokens.dimens.smallSpacing)

                // Missing parts fall back before formatting. For example, euros 9 with null cents
                // and period yields the format arguments 9, 0, "mtl.".
                val priceHtmlFormattedText = stringResource(
                    id = R.string.current_product_price,
                    state.recurringPrice.euros ?: 0,
                    state.recurringPrice.cents ?: 0,
                    state.recurringPrice.period ?: "mtl."
                )
                // The resolved price string goes through Html instead of Text, using the price
                // text style recoloured with the theme's price colour.
                Html(
                    text = priceHtmlFormattedText,
                    style = ColorTokens.textStyles.price.copy(color = ThemeTokens.colorScheme.price),
                    modifier = Modifier.testTag("current product price")
                )
            }
        }
    }
}
