/*
 * Shows the telephony and SMS consumption cards side by side in one row. SmsTelephonyView takes
 * two view models from the current screen, collects each one's card data and skeleton flag as
 * lifecycle-aware state, initializes both on ON_CREATE, and passes these values into
 * SmsTelephonyContent. SmsTelephonyContent decides for each card whether to render it, wraps it in
 * SkeletonLayout, and adds a spacer when only one card appears. Each card click goes only to its
 * own view model, as an OnCardClicked event tagged with that card's type.
 */
package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.SkeletonLayout
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCard
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardEvent
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType
import obfuscated.ConsumptionSmsBalanceViewModel
import obfuscated.Dimensions
import obfuscated.SmsTelephonyCardData
import obfuscated.TelephonyConsumptionViewModel
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * Default skeleton height, shared by both cards while their data loads.
 */
val skeletonSize = 124.dp

@Composable
fun SmsTelephonyView() {
    // The cast throws a ClassCastException unless the composition local holds a BaseScreen, so
    // this view must be hosted inside one.
    val screen = LocalScreen.current as BaseScreen

    val telephonyConsumptionViewModel: TelephonyConsumptionViewModel by screen.viewModels()
    val smsConsumptionViewModel: ConsumptionSmsBalanceViewModel by screen.viewModels()

    val telephonyData by telephonyConsumptionViewModel.cardData.collectAsStateWithLifecycle()
    val telephonySkeletonLoading by telephonyConsumptionViewModel.skeletonLoading.collectAsStateWithLifecycle()

    val smsData by smsConsumptionViewModel.cardData.collectAsStateWithLifecycle()
    val smsSkeletonLoading by smsConsumptionViewModel.skeletonLoading.collectAsStateWithLifecycle()

    // Initialize both view models when the view is created
    LifecycleEventHandler(Lifecycle.Event.ON_CREATE) {
        telephonyConsumptionViewModel.init()
        smsConsumptionViewModel.init()
    }

    // Each click lambda targets only the view model that owns that card, so the two cards never
    // mix events.
    SmsTelephonyContent(
        telephonyCardData = telephonyData,
        showTelephonyCardSkeleton = telephonySkeletonLoading,
        smsCardData = smsData,
        showSmsCardSkeleton = smsSkeletonLoading,
        onTelephonyCardClick = {
            telephonyConsumptionViewModel.handleEvent(
                SmsTelephonyCardEvent.OnCardClicked(
                    SmsTelephonyCardType.TELEPHONY
                )
            )
        },
        onSmsCardClick = {
            smsConsumptionViewModel.handleEvent(
                SmsTelephonyCardEvent.OnCardClicked(
                    SmsTelephonyCardType.SMS
                )
            )
        }
    )
}

@Composable
fun SmsTelephonyContent(
    telephonyCardData: SmsTelephonyCardData?,
    showTelephonyCardSkeleton: Boolean,
    smsCardData: SmsTelephonyCardData?,
    showSmsCardSkeleton: Boolean,
    onTelephonyCardClick: () -> Unit,
    onSmsCardClick: () -> Unit
) {
    // Counts the cards rendered in the row, from 0 to 2, so the row can add a filler spacer
    // afterwards.
    var components = 0

    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so the cards
    // share one height.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(horizontal = Dimensions.default.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.default.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A card is rendered while it is loading or once it has data; with null data and no
        // skeleton it is left out entirely.
        if (telephonyCardData != null || showTelephonyCardSkeleton) {
            SkeletonLayout(
                showSkeleton = showTelephonyCardSkeleton,
                showContent = telephonyCardData != null,
                defaultSkeletonHeight = skeletonSize,
                modifier = Modifier.weight(1f)
            ) {
                SmsTelephonyCard(
                    data = telephonyCardData,
                    onClick = if (telephonyCardData?.hasDetails == true) onTelephonyCardClick else null
                )
            }
            // Telephony is counted first, so a plain assignment gives the same result as an
            // increment.
            components = 1
        }

        if (smsCardData != null || showSmsCardSkeleton) {
            // Telephony alone gives 1, SMS alone gives 1, both give 2, and neither gives 0.
            components++
            SkeletonLayout(
                showSkeleton = showSmsCardSkeleton,
                showContent = smsCardData != null,
                defaultSkeletonHeight = skeletonSize,
                modifier = Modifier.weight(1f)
            ) {
                SmsTelephonyCard(
                    data = smsCardData,
                    onClick = if (smsCardData?.hasDetails == true) onSmsCardClick else null
                )
            }
        }

        // A single card keeps its half of the row width
        if (components == 1) {
            // With one card, its weight 1f and this spacer's weight 1f split the row evenly. With
            // zero cards no spacer is added and the row stays empty.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
