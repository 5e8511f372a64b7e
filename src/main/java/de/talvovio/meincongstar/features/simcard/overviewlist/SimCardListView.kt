/*
 * Renders the SIM card overview as a Compose grid and sends user actions back to a
 * SimCardListViewModel. The view-model overload collects uiState and turns each SimCardListEvent
 * into a navigation value, a reload through initialize(), or a stored scroll position. The
 * stateless overload wraps the content in MainTheme, a Scaffold and ProgressLayout, which is given
 * uiState.throwable and the same onEvent. SimCardListViewContent picks one or two columns from the
 * item count and lays out a full-width headline, one tile per item and an optional hint row. The
 * grid's scroll position is reported out through OnDismiss and fed back in through
 * uiState.scrollPosition.
 */
package de.talvovio.meincongstar.features.simcard.overviewlist

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter.Companion.tint
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import de.talvovio.ja.R
import obfuscated.AppMaterialTheme
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.appFontFamily
import de.talvovio.meincongstar.core.ui.brandColor
import de.talvovio.meincongstar.core.ui.defaultLineHeightStyle
import de.talvovio.meincongstar.core.ui.noTextDecoration
import de.talvovio.meincongstar.core.ui.defaultOutlineWidth
import de.talvovio.meincongstar.core.ui.headlineStyle
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.util.rememberLazyGridScrollPosition
import obfuscated.ScrollPosition
import obfuscated.SimCard
import de.talvovio.meincongstar.features.simcard.shared.SimCardItemView
import de.talvovio.meincongstar.features.simcard.shared.simCardAspectRatio

/**
 * Draws the tile for adding a SIM card: a white box with a brand-coloured rounded outline, shaped
 * with simCardAspectRatio so it matches the size of the SIM card tiles in the two-column layout.
 * Inside it, a plus icon sits above a label, both centred. When enabled is false, clickable
 * ignores taps and both icon and text are drawn at alpha 0.5 instead of 1, so the tile looks
 * dimmed. The call site in this file relies on the default enabled = true.
 */
@Composable
fun AddSimCardView(
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box {
        // Resources are read from the current context because simCardAspectRatio takes Resources
        // rather than a Composable scope.
        val resources = LocalContext.current.resources
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(simCardAspectRatio(resources))
                .background(Color.White)
                .border(
                    width = defaultOutlineWidth.dp,
                    color = brandColor,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_card_radius))
                )
                .clickable(
                    enabled = enabled,
                    onClick = { onClick() }
                )
                .zIndex(0f)
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize()
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_plus),
                    contentDescription = "Plus-Symbol",
                    colorFilter = tint(AppMaterialTheme.colors.primary.copy(alpha = if (enabled) 1f else 0.5f)),
                    modifier = Modifier
                        .size(30.dp)
                        .testTag("multisim booking plus icon")
                )
                Text(
                    text = stringResource(R.string.sim_card_add_multisim),
                    color = AppMaterialTheme.colors.primary.copy(alpha = if (enabled) 1f else 0.5f),
                    modifier = Modifier.testTag("multisim booking title"),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        platformStyle = noTextDecoration,
                        lineHeightStyle = defaultLineHeightStyle
                    )
                )
            }
        }
    }
}

/**
 * Draws a centred headline text in onSurface colour, cut to one line with an ellipsis. The test
 * tag is added to the caller's modifier, so any size or padding the caller passes is kept.
 */
@Composable
fun SimCardItemLabelText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        color = AppMaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.headlineStyle(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = modifier.testTag("simcard header")
    )
}

/**
 * Connects the view model to the stateless SimCardListView. collectAsState recomposes on each new
 * uiState, and the lambda maps each event to a view-model call.
 */
@Composable
fun SimCardListView(viewModel: SimCardListViewModel) {
    val uiState by viewModel.uiState.collectAsState()

    SimCardListView(
        uiState = uiState,
        onEvent = { event ->
            when (event) {
                // FriendZone posts Navigation.Back.
                SimCardListEvent.FriendZone -> {
                    viewModel.navigation.postValue(
                        SimCardListViewModel.Navigation.Back
                    )
                }
                // OnRetry loads the data again by calling initialize() on the view model.
                SimCardListEvent.OnRetry -> viewModel.initialize()
                // Bullet is the event sent by the add tile. It opens booking with the parent
                // address and contract id held by the view model.
                SimCardListEvent.Bullet -> viewModel.navigation.postValue(
                    SimCardListViewModel.Navigation.ToBooking(
                        viewModel.parentAddress,
                        viewModel.parentContractId
                    )
                )

                is SimCardListEvent.OnMarketingChange -> {
                    // Within this file, OnMarketingChange is only sent from a tile whose item has
                    // already been checked to be a SimCard, and that check is what the cast relies
                    // on.
                    viewModel.navigation.postValue(
                        SimCardListViewModel.Navigation.ToDetails(
                            event.data as SimCard,
                            parentAddress = viewModel.parentAddress
                        )
                    )
                }

                is SimCardListEvent.OnDismiss -> {
                    // Only the first visible index and its pixel offset are kept, so the grid can
                    // be put back at the same place when it is composed again.
                    viewModel.scrollPosition.value = ScrollPosition(event.data.firstVisibleItemIndex, event.data.firstVisibleItemScrollOffset)
                }
            }
        }
    )
}

/**
 * The Scaffold's content lambda ignores the padding it is given (the top bar is empty), and the
 * lint suppression covers that. Content sits on the theme's background Surface, and ProgressLayout
 * receives the throwable and onEvent around the grid.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SimCardListView(
    uiState: SimCardListUiState,
    onEvent: (SimCardListEvent) -> Unit,
) {
    MainTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag("sim card root"),
            topBar = {}
        ) {
            Surface(
                color = AppMaterialTheme.colors.background
            ) {
                ProgressLayout(uiState.throwable, onEvent) {
                    SimCardListViewContent(
                        uiState = uiState,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

/**
 * Builds the overview grid from uiState. One item gives one column, and any other count, including
 * zero, gives two columns. Full-width rows use a span equal to that column count, so a span of 1
 * in one column and 2 in two columns both fill the row.
 */
@Composable
fun SimCardListViewContent(
    uiState: SimCardListUiState,
    onEvent: (SimCardListEvent) -> Unit,
) {
    val resources = LocalContext.current.resources
    val baseMargin = dimensionResource(id = R.dimen.default_horizontal_half_margin)

    // Spacing in both directions is twice the half margin. For example, a half margin of 8dp would
    // give 16dp gaps.
    LazyVerticalGrid(
        columns = GridCells.Fixed(
            if (uiState.items.size == 1) {
                1
            } else {
                2
            }
        ),
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.default_horizontal_margin),
                vertical = dimensionResource(id = R.dimen.default_vertical_margin)
            )
            .testTag("multisim overview items"),
        state = rememberLazyGridScrollPosition(uiState.scrollPosition) {
            onEvent(SimCardListEvent.OnDismiss(it))
        },
        horizontalArrangement = Arrangement.spacedBy(baseMargin * 2),
        verticalArrangement = Arrangement.spacedBy(baseMargin * 2)
    ) {
        // The headline, with the contract name filled into the string, is only added when there is
        // at least one item.
        if (uiState.items.isNotEmpty()) {
            item(span = {
                GridItemSpan(
                    if (uiState.items.size == 1) {
                        1
                    } else {
                        2
                    }
                )
            }) {
                Text(
                    text = stringResource(R.string.sim_manage_headline, uiState.contractName),
                    color = AppMaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.headlineStyle(),
                    modifier = Modifier.testTag("multisim overview headline")
                )
            }
        }

        // Items that are neither SimCard nor SimCardPlaceholder still take a grid cell but draw
        // nothing.
        itemsIndexed(uiState.items) { index, item ->
            if (item is SimCard) {
                // A single item fills the one column, so its width is limited by side padding with
                // a 265dp minimum. In two columns, each tile is shaped by the SIM card aspect
                // ratio instead.
                val modifier = if (uiState.items.size == 1) {
                    val horizontalPadding = if (uiState.items.size == 1) {
                        // Tablets get a factor of 20 and phones a factor of 9. For example, a half
                        // margin of 8dp would give 160dp or 72dp of padding on each side.
                        val factor =
                            if (resources.getBoolean(R.bool.isTablet)) {
                                20
                            } else {
                                9
                            }
                        baseMargin * factor
                    } else {
                        0.dp
                    }
                    Modifier
                        .widthIn(min = 265.dp)
                        .padding(horizontal = horizontalPadding)
                } else {
                    Modifier.aspectRatio(simCardAspectRatio(resources))
                }
                // showDetails = false gives the compact tile. Its button raises OnMarketingChange
                // carrying this item, and the test tag includes the index so each tile can be
                // found on its own.
                SimCardItemView(
                    modifier = modifier.testTag("multisim overview item index $index"),
                    item = item,
                    showDetails = false,
                    onButtonClick = { onEvent(SimCardListEvent.OnMarketingChange(item)) }
                )
            } else if (item is SimCardPlaceholder) {
                // The placeholder tile raises Bullet, which the view-model overload turns into
                // navigation to booking.
                AddSimCardView {
                    onEvent(SimCardListEvent.Bullet)
                }
            }
        }
        // When the hint flag is set, a full-width row is added after all item tiles, with top
        // padding of one half margin above the hint title.
        if (uiState.isMultisimHintShown) {
            item(span = {
                GridItemSpan(
                    if (uiState.items.size == 1) {
                        1
                    } else {
                        2
                    }
                )
            }) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(baseMargin),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = baseMargin)
                ) {
                    Text(
                        text = stringResource(R.string.sim_card_tile_multisim),
                        color = AppMaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.headlineStyle(),
                        modifier = Modifier.testTag("multisim overview hint title")
                    )
                }
            }
            item(span = {
                GridItemSpan(
                    if (uiState.items.size == 1) {
                        1
                    } else {
                        2
                    }
                )
            }) {
            }
        }
    }
}
