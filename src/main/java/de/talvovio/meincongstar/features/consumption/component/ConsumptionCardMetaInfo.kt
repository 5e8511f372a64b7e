/*
 * Builds the meta-information rows of a consumption card and emits them straight into the caller's
 * layout, which stacks them. ConsumptionCardMetaInfo checks each nullable field of the data and
 * shows a row only for fields that are present. Label/value fields go through
 * ConsumptionCardMetaInfoRow, and the last-updated text goes through
 * ConsumptionCardLastUpdatedRow. The index is added to every test tag so rows of different cards
 * can be told apart. formatMinutesText turns minute values into the accessibility text that screen
 * readers announce.
 */
package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import de.talvovio.ja.R
import obfuscated.ConsumptionCardMetaInfoData
import obfuscated.ThemeColors
import obfuscated.ThemeTokens

@Composable
internal fun ConsumptionCardMetaInfo(
    data: ConsumptionCardMetaInfoData?,
    rowTextStyle: TextStyle,
    isActive: Boolean,
    index: Int,
) {
    // When data is null or has no remaining time, a spacer of row height is added instead, so a
    // vertical gap is still kept. The first row itself uses the separate firstRow spacing.
    if (data?.remainingTimeValue != null) {
        ConsumptionCardMetaInfoRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.firstRow),
            hint = stringResource(R.string.remaining_time),
            value = data.remainingTimeValue,
            textStyle = rowTextStyle,
            index = index,
            testTagMetaInfo = "consumption card remaining time"
        )
    } else {
        Spacer(Modifier.height(ThemeTokens.Spacing.row))
    }
    if (data?.runningUntilValue != null) {
        ConsumptionCardMetaInfoRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.row),
            hint = stringResource(R.string.expiry_date),
            value = data.runningUntilValue,
            textStyle = rowTextStyle,
            index = index,
            testTagMetaInfo = "consumption card running until"
        )
    }
    // Used minutes get a content description, so screen readers announce the reformatted text from
    // formatMinutesText rather than the value as it is displayed.
    if (data?.usedMinutes != null) {
        ConsumptionCardMetaInfoRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.row),
            hint = stringResource(R.string.consumption_telephony_label),
            value = data.usedMinutes,
            textStyle = rowTextStyle,
            index = index,
            testTagMetaInfo = "consumption card used minutes",
            valueContentDescription = data.usedMinutes.formatMinutesText()
        )
    }
    // No content description is passed here, so accessibility services read the displayed SMS
    // value as it is.
    if (data?.sentSms != null) {
        ConsumptionCardMetaInfoRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.row),
            hint = stringResource(R.string.consumption_sms_label),
            value = data.sentSms,
            textStyle = rowTextStyle,
            index = index,
            testTagMetaInfo = "consumption card used sms",
        )
    }
    if (data?.estimatedConsumption != null) {
        ConsumptionCardMetaInfoRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.row),
            hint = stringResource(R.string.estimated_consumption),
            value = data.estimatedConsumption,
            textStyle = rowTextStyle,
            index = index,
            testTagMetaInfo = "consumption card estimated consumption",
            valueContentDescription = data.estimatedConsumption.formatMinutesText()
        )
    }
    // Last updated uses its own row type with lastUpdated spacing, and it is coloured by isActive
    // instead of the shared row style.
    if (data?.lastUpdated != null) {
        ConsumptionCardLastUpdatedRow(
            modifier = Modifier.padding(top = ThemeTokens.Spacing.lastUpdatedRow),
            text = data.lastUpdated,
            isActive = isActive,
            index = index
        )
    }

}

@Composable
internal fun ConsumptionCardLastUpdatedRow(
    modifier: Modifier = Modifier,
    text: String,
    isActive: Boolean,
    index: Int
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // Copying the typography keeps every style attribute except the colour, which isActive
        // switches between the active and inactive text colours.
        Text(
            modifier = Modifier.testTag("consumption card last updated text $index"),
            text = text,
            overflow = TextOverflow.Ellipsis,
            style = ThemeTokens.Typography.lastUpdated.copy(
                color = if (isActive) {
                    ThemeColors.Text.active
                } else ThemeColors.Text.inactive
            )
        )
    }
}

@Composable
internal fun ConsumptionCardMetaInfoRow(
    modifier: Modifier = Modifier,
    hint: String,
    value: String,
    textStyle: TextStyle,
    index: Int,
    testTagMetaInfo: String,
    valueContentDescription: String? = null
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // Because of the weight, the Row measures the value first at its natural width and gives
        // the hint whatever width is left. A long hint is then cut with an ellipsis.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("$testTagMetaInfo hint $index"),
            text = hint,
            overflow = TextOverflow.Ellipsis,
            style = textStyle
        )
        // The semantics block sets a description only when one is given. Without one, the default
        // semantics stay and the text itself is read. Copying the parameter to a local val lets
        // the null check smart-cast.
        Text(
            modifier = Modifier
                .semantics(
                    properties = {
                        val contentDescription = valueContentDescription
                        if (contentDescription != null) {
                            this.contentDescription = contentDescription
                        }
                    }
                )
                .padding(start = ThemeTokens.Spacing.row)
                .testTag("$testTagMetaInfo value $index"),
            text = value,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            style = textStyle
        )
    }
}

/**
 * Removes every dot, then swaps the telephony unit string for the full minutes string. For
 * example, "1.250" becomes "1250" before the unit is replaced. It reads string resources, so it
 * must run during composition.
 */
@Composable
internal fun String.formatMinutesText() = replace(".", "")
    .replace(
        stringResource(R.string.consumption_telephony_volume_unit),
        stringResource(R.string.minutes_full)
    )
