package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.Hint
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.InfoCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import obfuscated.ColorTokens
import obfuscated.ConsumptionCardMetaInfoData
import obfuscated.HintTestTags
import obfuscated.SmsTelephonyCardData
import obfuscated.Theme

/**
 * Provide composable for the Sms/Telephony detail card.
 *
 * @param modifier The [Modifier] element.
 * @param data Provide [SmsTelephonyCardData] element.
 * @param onEvent Handles the card events.
 */
@Composable
fun SmsTelephonyDetailCard(
    modifier: Modifier = Modifier,
    data: SmsTelephonyCardData,
    onEvent: ((SmsTelephonyCardEvent) -> Unit)?
) {
    // Theme values are read once here and reused by every child lambda below.
    val textStyles = Theme.textStyles
    val dimens = Theme.dimens
    val colors = ColorTokens.colors

    // The empty semantics block with mergeDescendants = true makes accessibility services treat
    // the whole card as one node. UI tests that look up the child test tags below must search the
    // unmerged tree.
    BaseCard(
        modifier = modifier
            .testTag("sms telephony detail card")
            .wrapContentHeight()
            .then(
                Modifier.semantics(mergeDescendants = true) {
                }
            ),
        content = {
            Column {
                // Show the heading text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title sits alone in this row, and Arrangement.Start keeps it
                    // left-aligned at any card width.
                    Text(
                        text = data.title,
                        modifier = Modifier
                            .testTag("sms telephony detail card header text"),
                        style = textStyles.displayStyle.copy(color = colors.textPrimary)
                    )
                }

                // Show the consumption value, unit and the subtitle for the consumption.
                Row(
                    modifier = Modifier
                        .padding(top = dimens.contentSpacing)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // SpaceBetween puts these values at the start of the row and the subtitle at
                    // the end, both aligned to the bottom edge; the subtitle's start padding keeps
                    // them apart when the row is full. The subtitle's unbounded
                    // wrapContentHeight lets it measure taller than the row, but it is capped at
                    // two lines with an ellipsis.
                    SmsTelephonyCardValues(
                        value = data.consumptionValue,
                        unit = data.consumptionUnit,
                        type = data.type,
                        config = data.config
                    )

                    // Provide a small subtitle like headline for the consumption.
                    Text(
                        text = data.subtitle,
                        modifier = Modifier
                            .padding(start = dimens.contentSpacing)
                            .wrapContentHeight(unbounded = true)
                            .testTag("sms telephony detail card subtitle")
                            .padding(top = dimens.contentSpacing),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = textStyles.headlineSmallStyle.copy(color = colors.textSecondary)
                    )
                }

                // Show hint message if the hint exists.
                if (data.hint != null) {
                    // The hintSpacing padding belongs to this card, so the gap appears only when a
                    // hint is present.
                    InfoCard(
                        modifier = Modifier
                            .padding(top = dimens.hintSpacing)
                    ) {
                        // The two test tags are given in order: first the hint image, then the
                        // hint text.
                        Hint(
                            text = data.hint,
                            testTags = HintTestTags("sms telephony card hint image", "sms telephony card hint text"),
                            iconResId = R.drawable.fair_error_hint_outline
                        )
                    }
                }

                // Show the meta info table with last update, remaining time, running until, estimated consumption,
                // used minutes and sent SMS.
                ConsumptionCardMetaInfo(
                    ConsumptionCardMetaInfoData(
                        lastUpdated = data.lastUpdated,
                        remainingTimeValue = data.remainingTimeValue,
                        runningUntilValue = data.runningUntilValue,
                        estimatedConsumption = data.estimatedConsumption,
                        usedMinutes = data.usedMinutes,
                        sentSms = data.sentSms
                    ),
                    textStyles.headlineSmallStyle.copy(color = colors.textSecondary),
                    true,
                    0
                )

                // Provide button to show the usage aggregation.
                if (data.showTelephonyUsageButton == true) {
                    // The button shows only when showTelephonyUsageButton is exactly true, and a
                    // null value hides it. If onEvent is null, clicking the button does nothing.
                    SecondaryButton(
                        modifier = Modifier
                            .padding(top = dimens.contentSpacing)
                            .height(dimens.buttonHeight)
                            .testTag("sms telephony detail card connection data"),
                        testTag = "sms telephony detail card connection data",
                        text = stringResource(R.string.consumption_prepaid_show_usage_aggregation),
                        onClick = {
                            onEvent?.invoke(SmsTelephonyCardEvent.OnNavigateToConnectionDataClick)
                        }
                    )
                }
            }
        }
    )
}
