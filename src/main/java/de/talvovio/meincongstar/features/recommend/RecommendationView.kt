/*
 * Draws the recommendation screen from the view model's uiState and sends every user action back
 * through one onEvent lambda. The extension RecommendationViewModel.onEvent at the end turns each
 * RecommendationEvent into a state change: it sets eventState for one-shot screen actions, starts
 * code creation or a data fetch, or stores the measured card width. That shared state (data,
 * eventState, progressState, cardWidth) links the composables and the handler.
 * OnFriendZoneCardWidthMeasured has to arrive before OnFriendZoneClicked, because the explanation
 * is built from whatever cardWidth holds at the time of the click.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.boxTitleStyle
import de.talvovio.meincongstar.core.ui.components.Card
import de.talvovio.meincongstar.core.ui.headlineStyle
import de.talvovio.meincongstar.core.util.actionWithProgress
import obfuscated.AppMaterialTheme

/** The recommendation (refer a friend) screen: toolbar, then the cards inside the progress layout. */
@Composable
fun RecommendationView(viewModel: RecommendationViewModel) = MainTheme {
    // collectAsState subscribes to the flow and recomposes the screen whenever uiState emits.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on viewModel, so the same lambda instance survives recompositions and children do not
    // receive a new parameter each time. A new lambda is made only when the view model changes.
    val onEvent: (RecommendationEvent) -> Unit = remember(viewModel) { { viewModel.onEvent(it) } }
    Scaffold(
        modifier = Modifier.testTag("recommendation view"),
        topBar = { RecommendationToolbarContent(onEvent).Content() },
    ) { paddingValues ->
        RecommendationViewContent(paddingValues, uiState, onEvent)
    }
}

@Composable
internal fun RecommendationViewContentBody(
    scrollState: ScrollState,
    uiState: RecommendationUiState,
    onEvent: (RecommendationEvent) -> Unit,
) {
    // The body passes the scroll state on to the progress content, which draws the cards.
    RecommendationProgressContent(uiState, onEvent, scrollState).Content()
}

/**
 * Fixed spacing values shared by all the cards below, so changing one here changes every card.
 */
@Composable
internal fun horizontalScreenPadding(): Dp = 16.dp

@Composable
internal fun sectionSpacing(): Dp = 24.dp

@Composable
internal fun smallSpacing(): Dp = 8.dp

/** Title, description and the bullets of the offer. */
@Composable
internal fun RecommendationHeaderView(uiState: RecommendationUiState) {
    // sectionSpacing on top separates the header from what sits above it, as it does for each
    // card.
    Column(modifier = Modifier.fillMaxWidth().padding(top = sectionSpacing())) {
        // orEmpty makes a missing title show as empty text instead of failing.
        Text(
            text = uiState.title.orEmpty(),
            modifier = Modifier.fillMaxWidth().testTag("recommendation title"),
            textAlign = TextAlign.Center,
            style = AppMaterialTheme.typography.title,
        )
        Text(
            text = uiState.description.orEmpty(),
            modifier = Modifier.fillMaxWidth().padding(top = smallSpacing()).testTag("recommendation description"),
            style = AppMaterialTheme.typography.body,
        )
        // A null bullet list draws no rows. Each row's test tag carries its index, so the third
        // bullet is tagged "recommendation bullet 2".
        uiState.bullets.orEmpty().forEachIndexed { index, bullet ->
            Text(
                text = "\u2022 $bullet",
                modifier = Modifier.padding(top = smallSpacing()).testTag("recommendation bullet $index"),
                style = AppMaterialTheme.typography.body,
            )
        }
    }
}

/** The code: shown with copy and share when there is one, otherwise a button to create it. */
@Composable
internal fun RecommendationActionCard(uiState: RecommendationUiState, onEvent: (RecommendationEvent) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(top = sectionSpacing())) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The code text and the copy button appear only when a code exists, and both emit
            // OnCopyCodeClicked.
            uiState.code?.let { code ->
                Text(
                    text = code,
                    modifier = Modifier.testTag("recommendation code")
                        .clickable { onEvent(RecommendationEvent.OnCopyCodeClicked) },
                    style = AppMaterialTheme.typography.headline,
                )
                TextButton(onClick = { onEvent(RecommendationEvent.OnCopyCodeClicked) }) {
                    Text(stringResource(R.string.recommend_copy_code))
                }
            }
            // Keyed on the code, so the handler is rebuilt once a code appears after it has been
            // created and the button no longer holds the old null code.
            val onClick = remember(uiState.code, onEvent) { RecommendationCodeButtonOnClick(uiState.code, onEvent) }
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().testTag("recommendation code button"),
            ) {
                // The label follows the same null check as the handler: share when a code exists,
                // create when it does not.
                Text(
                    stringResource(
                        if (uiState.code != null) R.string.recommend_share_code else R.string.recommend_create_code
                    )
                )
            }
        }
    }
}

/** The price the customer pays now, with a link to how it is made up. */
@Composable
internal fun RecommendationDetailsCard(uiState: RecommendationUiState, onEvent: (RecommendationEvent) -> Unit) {
    // The whole card is clickable and emits OnDetailsClicked. The link-coloured text below has no
    // click of its own.
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = sectionSpacing())
            .clickable { onEvent(RecommendationEvent.OnDetailsClicked) }
            .testTag("recommendation details card"),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.recommend_current_tariff_price),
                style = MaterialTheme.typography.headlineStyle(),
            )
            val price = uiState.formattedPrice
            // The comma decimal separator is fixed here. With recurringPrice "10", fraction "99"
            // and an empty duration the text is "10,99 €" followed by a space, which trim removes.
            Text(
                text = "${price.recurringPrice},${price.recurringPriceFraction} \u20ac ${price.duration}".trim(),
                modifier = Modifier.padding(top = smallSpacing()).testTag("recommendation price"),
                style = AppMaterialTheme.typography.title,
            )
            Text(
                text = stringResource(R.string.recommend_tariff_calculation),
                modifier = Modifier.padding(top = smallSpacing()),
                color = AppMaterialTheme.colors.link,
            )
        }
    }
}

/** The friend zone levels; its width is passed on so the explanation draws the boxes alike. */
@Composable
internal fun FriendZoneLevelCard(uiState: RecommendationUiState, onEvent: (RecommendationEvent) -> Unit) {
    val density = LocalDensity.current
    // Keyed on onEvent, so the card's click handler is not rebuilt on every recomposition.
    val onClick = remember(onEvent) { FriendZoneLevelCardOnClick(onEvent) }
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = sectionSpacing())
            .clickable(onClick = onClick)
            .testTag("friend zone level card"),
    ) {
        FriendZoneLevelCardContent(uiState, onEvent).Content()
    }
}

/** One level of the friend zone card; its width is reported so the explanation uses the same size. */
@Composable
internal fun FriendZoneLevelItem(
    modifier: Modifier,
    level: RecommendationData.FriendZone.DiscountLevel,
    onEvent: (RecommendationEvent) -> Unit,
    index: Int,
) {
    val density = LocalDensity.current
    // With maximumWidth null the box takes its size from the modifier alone.
    DiscountLevelBox(
        modifier = modifier.onGloballyPositioned {
            if (index == 0) {
                // Only the first item reports its width, converted from pixels to a dp value: 300
                // px at density 2.0 gives 150f. This runs on every layout pass, so the event can
                // repeat, and the handler simply overwrites cardWidth each time.
                onEvent(RecommendationEvent.OnFriendZoneCardWidthMeasured(with(density) { it.size.width.toDp().value }))
            }
        },
        discountLevel = level,
        maximumWidth = null,
        onClick = FriendZoneLevelCardOnClick(onEvent),
        index = index,
    )
}

/** A discount level as a box: its amount, highlighted while the level is active. */
@Composable
fun DiscountLevelBox(
    modifier: Modifier,
    discountLevel: RecommendationData.FriendZone.DiscountLevel,
    maximumWidth: Dp?,
    onClick: (() -> Unit)?,
    index: Int,
) {
    // Only ACTIVE is highlighted. INACTIVE and UNKOWN share the other background.
    val active = discountLevel.status == DiscountStatus.ACTIVE
    // Background and clickable come before padding, so both the fill and the click area include
    // the 8.dp padding.
    Box(
        modifier = modifier
            .let { if (maximumWidth != null) it.width(maximumWidth) else it }
            .background(
                color = if (active) AppMaterialTheme.colors.secondary else Color(0xFFE6ECF3),
                shape = RoundedCornerShape(8.dp),
            )
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(8.dp)
            .testTag("discount level box $index"),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // The amount is shown as price comma fraction, without a currency sign.
            Text(
                text = "${discountLevel.formattedPrice.recurringPrice},${discountLevel.formattedPrice.recurringPriceFraction}",
                style = MaterialTheme.typography.boxTitleStyle,
            )
            Text(text = discountLevel.formattedPrice.duration, style = AppMaterialTheme.typography.tabLabel)
        }
    }
}

/** Handles what the view sends: each event becomes a screen event ([RecommendationViewModel.eventState]) or a load. */
fun RecommendationViewModel.onEvent(event: RecommendationEvent) {
    // One snapshot is used by the branches, except code creation, which has to read data again
    // after the call.
    val current = data.value
    when (event) {
        // Sharing prefers the share message over the bare code. If both are null, nothing is
        // emitted.
        RecommendationEvent.OnShareClicked, RecommendationEvent.CodeClicked ->
            (current.shareMessage ?: current.code)?.let {
                eventState.value = RecommendationViewModel.UiState.ShareRecommendationCode(it)
            }

        RecommendationEvent.NoCodeClicked, RecommendationEvent.CreateCodeErrorConfirmed -> {
            // Clearing progressState before the new attempt applies both to a first click and to a
            // confirmed retry after an error.
            progressState.value = null
            actionWithProgress(loadingState) {
                createRecommendationCode()
                // Read again here so that the data stored by createRecommendationCode is seen.
                // Without a share message the creation succeeds silently. Failures go to
                // createRecommendationCodeError instead.
                data.value.shareMessage?.let {
                    eventState.value = RecommendationViewModel.UiState.ShareRecommendationCode(it)
                }
            }.apply { errorHandler = { createRecommendationCodeError() } }
                .launchIn(viewModelScope, false)
        }

        // Cancelling clears progressState and starts no new attempt.
        RecommendationEvent.CreateCodeErrorCancelled -> progressState.value = null

        RecommendationEvent.OnCopyCodeClicked ->
            current.code?.let { eventState.value = RecommendationViewModel.UiState.CopyCodeToClipboard(it) }

        // The FAQ URL may be null and is passed on unchanged.
        RecommendationEvent.OnFaqClicked ->
            eventState.value = RecommendationViewModel.UiState.ShowFAQs(current.links?.faq?.url)

        // cardWidth is the last width measured by the first level item.
        RecommendationEvent.OnFriendZoneClicked ->
            eventState.value = RecommendationViewModel.UiState.ShowFriendZoneExplanation(
                discountLevels = current.friendZone.discountLevels,
                title = current.friendZone.title,
                description = current.friendZone.description,
                friendZoneCardWith = cardWidth,
            )

        is RecommendationEvent.OnFriendZoneCardWidthMeasured -> cardWidth = event.measuredWidth

        // The tariff name is empty when no contract is selected.
        RecommendationEvent.OnDetailsClicked ->
            eventState.value = RecommendationViewModel.UiState.ShowCurrentDiscountExplanation(
                bullets = current.recurringCosts.bullets.map { it.description },
                price = uiState.value.formattedPrice,
                currentTariff = selectedContractRepository.selectedContractFlow.value?.product?.name.orEmpty(),
            )

        // All three retry paths reload through fetchData.
        RecommendationEvent.OnRetryClicked, RecommendationEvent.OnReloadClicked,
        RecommendationEvent.FetchDataErrorConfirmed -> fetchData()

        RecommendationEvent.FetchDataErrorCancelled, RecommendationEvent.OnCloseClicked,
        RecommendationEvent.OnBackClicked -> eventState.value = RecommendationViewModel.UiState.Close

        // Appearing needs no action.
        RecommendationEvent.OnAppeared -> Unit
    }
}
