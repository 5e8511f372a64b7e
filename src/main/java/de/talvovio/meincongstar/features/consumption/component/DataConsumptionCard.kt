/*
 * Draws a card for a data-volume allowance: a header, then either an error block or the remaining
 * volume with a progress bar and optional hint, then meta info and, if allowed, a row for booking
 * data passes. DataConsumptionCard picks between ErrorContent and DataConsumptionValues based on
 * whether a state exists and on config.isSpeedStepDown. It passes config.cardIsActive down so
 * every child chooses its active or inactive colours. The index goes into every test tag, so
 * several cards on one screen get distinct tags. The only way out of the card is onEvent, which is
 * sent ConsumptionNavigation.NavigateToDataPasses when the booking button is pressed.
 */
package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.Hint
import de.talvovio.meincongstar.core.ui.components.fairtheme.TextWithoutVerticalPadding
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonSize
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.InfoCard
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import obfuscated.ColorScheme
import obfuscated.ConsumptionCardMetaInfoData
import obfuscated.ColorTokens
import obfuscated.DataConsumptionCardConfig
import obfuscated.DataConsumptionCardState
import obfuscated.HintTestTags
import obfuscated.StatusColors

@Composable
fun DataConsumptionCard(
    values: DataConsumptionCardState?,
    config: DataConsumptionCardConfig,
    modifier: Modifier = Modifier,
    index: Int = 0,
    onEvent: (ConsumptionNavigation) -> Unit
) {

    // With mergeDescendants set and an empty block, accessibility services read the whole card as
    // one node built from its children's semantics.
    BaseCard(modifier = modifier.semantics(mergeDescendants = true) { }) {

        Column {
            // The header is drawn even when values is null; the title then falls back to the
            // default string resource.
            DataConsumptionCardHeader(
                values = values,
                isActive = config.cardIsActive,
                showArrow = config.showArrow,
                index = index
            )
            // A missing state and a speed step-down both take the error branch, so with values
            // present but isSpeedStepDown true no progress bar is shown. If errorData is also
            // null, nothing appears between the header and the meta info.
            if (values == null || config.isSpeedStepDown) {
                config.errorData?.let { errorData ->
                    ErrorContent(
                        index = index,
                        title = errorData.title,
                        subTitle = errorData.subTitle,
                        highlightTitle = errorData.highlightTitle,
                        isActive = config.cardIsActive
                    )
                }
            } else {
                DataConsumptionValues(
                    values = values,
                    config = config,
                    isActive = config.cardIsActive,
                    index = index
                )
                // The hint block appears only when a hint text exists; hintIsError changes only
                // the icon, not the text or its colours.
                values.hint?.let { hint ->
                    val hintIconResId = if (values.hintIsError) {
                        R.drawable.fair_error_hint_outline
                    } else {
                        R.drawable.fair_info_circle_outlined
                    }
                    InfoCard(
                        modifier = Modifier.padding(top = ColorTokens.spacing.large)
                    ) {
                        Hint(
                            text = hint,
                            testTags = HintTestTags(
                                "data pass info text icon $index",
                                "data pass info text $index"
                            ),
                            isActive = config.cardIsActive,
                            iconResId = hintIconResId
                        )
                    }
                }
            }

            // Meta info is always drawn; with a null state all four values are null, and both
            // highlight fields are always null from this card.
            ConsumptionCardMetaInfo(
                data = ConsumptionCardMetaInfoData(
                    lastUpdated = values?.lastUpdated,
                    estimatedConsumption = values?.estimatedConsumption,
                    estimatedConsumptionHighlight = null,
                    lastUpdatedHighlight = null,
                    runningUntilValue = values?.runningUntilValue,
                    remainingTimeValue = values?.remainingTimeValue
                ),
                rowTextStyle = config.metaInfoTextStyle,
                isActive = config.cardIsActive,
                index = index
            )

            // This depends only on the config flag, so the booking row also appears below the
            // error branch.
            if (config.allowDataPassBooking) {
                BookDataPassesContent(
                    isActive = config.cardIsActive,
                    index = index,
                    lowDataWarning = config.lowDataWarning,
                    isSpeedStepDown = config.isSpeedStepDown,
                    onEvent = onEvent,
                )
            }
        }
    }
}

/**
 * Draws a divider and then a wrapping row that holds the booking label and button, placed at the
 * end of the row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookDataPassesContent(
    isActive: Boolean,
    index: Int,
    lowDataWarning: Boolean,
    isSpeedStepDown: Boolean,
    onEvent: (ConsumptionNavigation) -> Unit,
) {
    Divider(
        modifier = Modifier
            .padding(top = ColorTokens.spacing.large)
            .testTag("data pass divider $index"),
        color = ColorScheme.colors.divider
    )

    // Where the text's longest word doesn't fit beside the button, the button goes below it.
    FlowRow(
        modifier = Modifier
            .testTag("book data pass container $index")
            .padding(top = ColorTokens.spacing.large)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalArrangement = Arrangement.spacedBy(ColorTokens.spacing.small)
    ) {

        // Weight 1f with fill makes the label take all width the button leaves, so on a shared
        // line the button sits at the far end.
        Text(
            text = stringResource(R.string.data_consumption_book_datapass_label),
            color = if (isActive) ColorScheme.colors.textActive else ColorScheme.colors.textInactive,
            modifier = Modifier
                .weight(1f, fill = true)
                .align(Alignment.CenterVertically)
                .testTag("book data pass hint $index"),
            style = ColorTokens.typography.bodyLarge
        )

        // The button is disabled when the card is inactive, so onEvent can only fire from an
        // active card.
        PrimaryButton(
            text = stringResource(R.string.data_consumption_book_datapass_button),
            testTag = "book data pass button $index",
            modifier = Modifier.padding(start = ColorTokens.spacing.large),
            style = if ((!lowDataWarning && !isSpeedStepDown) || !isActive) {
                PrimaryButtonStyle.OUTLINED
            } else {
                PrimaryButtonStyle.FILLED
            },
            size = PrimaryButtonSize.MEDIUM,
            minWidth = ColorTokens.spacing.extraExtraLarge,
            maxLines = 1,
            isEnabled = isActive,
            onClick = {
                onEvent(ConsumptionNavigation.NavigateToDataPasses)
            }
        )
    }
}

/**
 * A full-width row with the title and an optional arrow icon. Since the title has no weight and
 * the row uses the default start arrangement, the arrow sits right after the title text.
 */
@Composable
fun DataConsumptionCardHeader(
    values: DataConsumptionCardState?,
    isActive: Boolean,
    showArrow: Boolean,
    index: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = values?.title ?: stringResource(id = R.string.data_consumption_title_data),
            color = if (isActive) ColorScheme.colors.titleActive else ColorScheme.colors.titleInactive,
            style = ColorTokens.typography.titleLarge,
            modifier = Modifier.testTag("data pass title $index")
        )

        // Unlike the rest of the card, the arrow's tint does not depend on isActive.
        if (showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_fair_arrow_right),
                contentDescription = stringResource(id = R.string.data_consumption_arrow_content_description),
                colorFilter = ColorFilter.tint(ColorScheme.colors.iconTint),
                modifier = Modifier
                    .testTag("data pass arrow $index")
                    .size(ColorTokens.spacing.extraLarge)
            )
        }
    }
}

/**
 * Lays out the remaining value and unit, an initial-volume description aligned to the end, and a
 * progress bar below. ConstraintLayout refs tie them together.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DataConsumptionValues(
    values: DataConsumptionCardState,
    config: DataConsumptionCardConfig,
    isActive: Boolean,
    index: Int
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(top = ColorTokens.spacing.medium)
            .fillMaxWidth()
    ) {

        val (
            remainingVolumeRef,
            remainingVolumeUnitRef,
            initalVolumeRef,
            progressRef
        ) = createRefs()

        // Value and unit are packed together at the start of the row
        createHorizontalChain(
            remainingVolumeRef,
            remainingVolumeUnitRef,
            chainStyle = ChainStyle.Packed(0f)
        )

        // The value's colour comes only from config.valueTextStyle; unlike the unit and
        // description, it is not switched by isActive here.
        TextWithoutVerticalPadding(
            text = values.remainingValue,
            style = config.valueTextStyle,
            modifier = Modifier
                .testTag("data pass remaining volume value $index")
                .constrainAs(remainingVolumeRef) {
                    top.linkTo(parent.top)
                }
        )

        TextWithoutVerticalPadding(
            text = values.remainingValueUnit,
            style = ColorTokens.typography.titleLarge.copy(
                color = if (isActive) ColorScheme.colors.textActive else ColorScheme.colors.textInactive
            ),
            modifier = Modifier
                .testTag("data pass remaining volume unit $index")
                .padding(
                    start = ColorTokens.spacing.extraSmall,
                    end = ColorTokens.spacing.extraSmall
                )
                .constrainAs(remainingVolumeUnitRef) {
                    top.linkTo(parent.top)
                }
        )

        // Initial volume
        Text(
            text = values.initialVolumeDescription,
            color = if (isActive) ColorScheme.colors.textActive else ColorScheme.colors.textInactive,
            style = ColorTokens.typography.bodySmall,
            textAlign = TextAlign.End,
            modifier = Modifier
                .testTag("data pass initial volume description $index")
                .constrainAs(initalVolumeRef) {
                    // Wrap-content width capped by its constraints lets a long description wrap
                    // inside the space between the unit and the parent end, instead of overlapping
                    // the unit.
                    width = Dimension.preferredWrapContent
                    // Aligning baselines keeps the smaller description text on the same line as
                    // the large remaining value, even though their font sizes differ.
                    baseline.linkTo(remainingVolumeRef.baseline)
                    // A bias of 1 pushes the description against the parent's end whenever it is
                    // narrower than the space right of the unit.
                    linkTo(
                        start = remainingVolumeUnitRef.end,
                        end = parent.end,
                        bias = 1f
                    )
                }
        )

        // Draw progress
        val progressIndicatorColor =
            if (isActive && config.lowDataWarning) {
                // The warning colour needs the card to be active too; an inactive card with
                // lowDataWarning set gets the inactive colour.
                StatusColors.colors.warning
            } else if (isActive) {
                StatusColors.colors.active
            } else {
                StatusColors.colors.inactive
            }

        // The unlimited variant gets no ratio from the state; only the finite variant shows
        // values.remainingRatio.
        if (config.isUnlimitedDayPass) {
            UnlimitedDayPassProgress(
                modifier = Modifier
                    .semantics {
                        // The bar is hidden from accessibility services, and the chosen colour is
                        // recorded in the node's semantics under progressColor.
                        invisibleToUser()
                        progressColor = progressIndicatorColor
                    }
                    .constrainAs(progressRef) {
                        // Both bar variants hang below the description rather than the value. The
                        // top padding comes before the fixed height, so the bar is medium tall and
                        // sits a medium gap below the description.
                        top.linkTo(initalVolumeRef.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(top = ColorTokens.spacing.medium)
                    .height(ColorTokens.spacing.medium)
                    .fillMaxWidth()
                    .testTag("data pass progress indicator $index")
            )
        } else {
            // Material's indicator clamps progress to 0 to 1, so a ratio of 0.25 fills a quarter
            // of the track and anything above 1 shows as full.
            LinearProgressIndicator(
                progress = values.remainingRatio,
                modifier = Modifier
                    .semantics {
                        // The same semantics as the unlimited variant, so both bars expose the
                        // same invisible, colour-tagged node.
                        invisibleToUser()
                        progressColor = progressIndicatorColor
                    }
                    .constrainAs(progressRef) {
                        top.linkTo(initalVolumeRef.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(top = ColorTokens.spacing.medium)
                    .height(ColorTokens.spacing.medium)
                    .clip(RoundedCornerShape(ColorTokens.spacing.extraExtraSmall))
                    .fillMaxWidth()
                    .testTag("data pass progress indicator $index"),
                color = progressIndicatorColor,
                backgroundColor = StatusColors.colors.track,
                strokeCap = StrokeCap.Butt
            )
        }
    }
}

/**
 * Shows an optional title and subtitle for the error branch. Either can be null, and both null
 * yields an empty padded column.
 */
@Composable
fun ErrorContent(
    index: Int,
    title: String?,
    subTitle: String?,
    highlightTitle: Boolean,
    isActive: Boolean
) {
    Column(
        modifier = Modifier.padding(top = ColorTokens.spacing.medium)
    ) {
        title?.let {
            Text(
                text = it,
                modifier = Modifier.testTag("data pass error title $index"),
                color = if (highlightTitle) {
                    StatusColors.colors.error
                } else if (isActive) {
                    ColorScheme.colors.textActive
                } else {
                    ColorScheme.colors.textInactive
                },
                style = ColorTokens.typography.titleSmall
            )
        }

        // The subtitle keeps its small top padding even when no title precedes it.
        subTitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = ColorTokens.spacing.small)
                    .testTag("data pass error description $index"),
                color = if (isActive) ColorScheme.colors.textActive else ColorScheme.colors.textInactive,
                style = ColorTokens.typography.bodyMedium
            )
        }
    }
}
