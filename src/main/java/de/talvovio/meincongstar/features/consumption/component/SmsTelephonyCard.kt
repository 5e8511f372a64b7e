/*
 * Draws a tappable consumption card from one SmsTelephonyCardData: a header row with the title and
 * an optional arrow, a row with the value and its unit, then a subtitle. Whether onClick is given
 * decides two things together: the click handling on the card and whether the header shows the
 * arrow. The type is built into every test tag, so cards of different types on one screen can be
 * told apart. Text styles come from the data's config, but their colours are always replaced by
 * the theme's text or headline colours.
 */
package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.ui.components.fairtheme.TextWithoutVerticalPadding
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import obfuscated.ColorTokens
import obfuscated.SmsTelephonyCardConfig
import obfuscated.SmsTelephonyCardData
import obfuscated.ThemeTokens

/**
 * Returns early and draws nothing when data is null; onClick may be null, in which case the card
 * is drawn without the arrow.
 */
@Composable
fun SmsTelephonyCard(
    data: SmsTelephonyCardData?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Without data the card is not shown at all
    if (data == null) return

    // The rounded clip is applied before the click modifier, so later modifiers draw inside the
    // rounded corners; onClick != null is passed as the click modifier's first argument.
    BaseCard(
        modifier = modifier.clip(RoundedCornerShape(ThemeTokens.cornerRadii.card)).debounceClickable(
            onClick != null,
            null,
            null
        ) { onClick?.invoke() }
            .testTag("sms telephony card main layout ${data.type}")
            .wrapContentHeight()
            // Read the whole card as one element
            .then(Modifier.semantics(mergeDescendants = true) {})
    ) {
        Column {
            // The arrow follows the same condition as the click handling, so it only appears when
            // tapping does something.
            SmsTelephonyCardHeader(
                modifier = Modifier.fillMaxWidth(),
                type = data.type,
                title = data.title,
                showArrow = onClick != null,
            )

            SmsTelephonyCardValues(
                modifier = Modifier.padding(
                    top = ColorTokens.spacing.contentSpacing
                ),
                value = data.consumptionValue,
                unit = data.consumptionUnit,
                type = data.type,
                config = data.config
            )

            // The semantics description is built from the subtitle text rather than taken from it
            // directly.
            val contentDescription = contentDescriptionOf(data.subtitle)
            Text(
                text = data.subtitle,
                modifier = Modifier
                    .semantics { this.contentDescription = contentDescription }
                    .wrapContentHeight(unbounded = true)
                    .testTag("sms telephony card subtitle ${data.type}")
                    .padding(
                        top = ColorTokens.spacing.contentSpacing
                    ),
                style = data.config.subtitleTextStyle.copy(
                    color = ThemeTokens.colors.text
                ),
            )
            // Takes whatever height is left in the column, so when the card is taller than its
            // content the content stays at the top.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun SmsTelephonyCardHeader(
    modifier: Modifier,
    title: String,
    type: SmsTelephonyCardType,
    showArrow: Boolean,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights are shared out only among weighted children, so without the arrow the title's
        // 0.8 takes the whole row; with the arrow a 300 dp row gives the title 240 dp and the icon
        // slot 60 dp. Long titles end in an ellipsis on one line.
        Text(
            text = title,
            modifier = Modifier.weight(0.8f)
                .testTag("sms telephony card header text $type"),
            style = ColorTokens.typography.cardTitle.copy(
                color = ThemeTokens.colors.headline
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The icon has a null content description, so it is skipped by accessibility services and
        // the card's merged description holds only text.
        if (showArrow)
            Image(
                painter = painterResource(R.drawable.ic_fair_arrow_right),
                contentDescription = null,
                modifier = Modifier.weight(0.2f)
                    .testTag("sms telephony card header icon $type")
                    .size(ColorTokens.spacing.iconSize),
                colorFilter = ColorFilter.tint(ThemeTokens.colors.icon)
            )
    }
}

/**
 * Public, so it can be used outside the card; value and unit sit in one row, each styled by its
 * own config style.
 */
@Composable
fun SmsTelephonyCardValues(
    modifier: Modifier = Modifier,
    value: String,
    unit: String,
    type: SmsTelephonyCardType,
    config: SmsTelephonyCardConfig
) {
    Row(modifier = modifier) {
        TextWithoutVerticalPadding(
            value,
            config.consumptionTextStyle.copy(
                color = ThemeTokens.colors.text
            ),
            Modifier.testTag("sms telephony card value $type"),
        )
        // Only the unit gets its own description; the value uses its plain text.
        val unitDescription = contentDescriptionOf(unit)
        TextWithoutVerticalPadding(
            unit,
            config.unitTextStyle.copy(
                color = ThemeTokens.colors.text
            ),
            Modifier.padding(start = ColorTokens.spacing.unitSpacing)
                .testTag("sms telephony card unit $type"),
            contentDescription = unitDescription,
        )
    }
}
