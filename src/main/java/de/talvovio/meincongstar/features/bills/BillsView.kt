/*
 * Shows a list of bills grouped by year, where each month row has the month name, an optional
 * amount and links to download the monthly invoice and the itemized statement. The first BillsView
 * collects the view model's state and turns UI events into view-model work. An empty-state event
 * emits a navigate-back action on the view model's event flow, and a download event records a
 * tracking view and then starts the download. The second BillsView is stateless and lays the rows
 * out inside a progress layout driven by the state, so it can run with a fixed state and a plain
 * lambda. Each row measures one reference string so that all month labels share a width and the
 * amounts line up in a column.
 */
package de.talvovio.meincongstar.features.bills

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.IconTextView
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.RoundedCornerHeadline
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.core.util.launchNextAction
import obfuscated.AppMaterialTheme
import obfuscated.BillListItem
import obfuscated.BillsUiState
import obfuscated.CurrencyFormatter
import obfuscated.YearMonthFormats
import obfuscated.defaultHorizontalPadding
import java.math.BigDecimal

@Composable
fun BillsView(viewModel: BillsViewModel) {
    // collectAsState subscribes while this composable is in composition, and reading value below
    // makes each new state recompose the stateless view.
    val uiState = viewModel.uiState.collectAsState()

    BillsView(
        uiState = uiState.value,
        onEvent = { downloadEvent ->
            when (downloadEvent) {
                // Only the action is emitted here; navigation happens wherever the view model's
                // events flow is collected.
                BillsUiEvent.EmptyState -> launchNextAction(
                    flow = viewModel.events,
                    scope = viewModel.viewModelScope,
                    value = BillsViewModel.NextAction.NavigateBack,
                )

                is BillsUiEvent.Download -> {
                    val item = downloadEvent.item
                    val month = downloadEvent.month

                    val monthYear = month.format(YearMonthFormats.monthYear)
                    // The content groups are reassigned before tracking, so the tracked list is
                    // the document label with the formatted month first, followed by the current
                    // statement paths.
                    viewModel.viewAndEventTracking.currentContentGroups = viewModel.statementPaths()
                    // Only the two known bill types produce a tracking event, and any other type
                    // is downloaded without one.
                    when (item.type) {
                        BillType.MONTHLY_INVOICE ->
                            viewModel.viewAndEventTracking.trackViewEvent(
                                listOf("Rechnung $monthYear") + viewModel.viewAndEventTracking.currentContentGroups
                            )

                        BillType.ITEMIZED_STATEMENT ->
                            viewModel.viewAndEventTracking.trackViewEvent(
                                listOf("EVN $monthYear") + viewModel.viewAndEventTracking.currentContentGroups
                            )

                        else -> { /* no tracking information */
                        }
                    }

                    // The download runs in viewModelScope with the progress counter counting it
                    // while it is in progress; its errors become error toasts.
                    viewModel.download(item)
                }
            }
        },
    )
}

/**
 * The lint is suppressed because the content lambda ignores the Scaffold's padding parameter, so
 * no inner padding is applied to the content.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun BillsView(
    uiState: BillsUiState,
    onEvent: (event: BillsUiEvent) -> Unit,
) {
    val verticalPadding = dimensionResource(id = R.dimen.default_vertical_margin)

    MainTheme {
        Scaffold(
            Modifier.testTag("bill root"),
            topBar = {
                Toolbar(
                    titleRes = uiState.toolbarTitleRes,
                )
            },
        ) {
            // ProgressLayout gets the same onEvent as the rows, so any event it sends goes through
            // the same handler as the download links.
            ProgressLayout(
                state = uiState.state,
                onEvent = onEvent
            ) {
                val defaultHorizontalMargin = dimensionResource(id = R.dimen.default_horizontal_margin)
                val scrollState = rememberScrollState()
                // Padding comes after verticalScroll, so the margins sit inside the scrolled area
                // and scroll with the rows.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(start = defaultHorizontalMargin, end = defaultHorizontalMargin, bottom = verticalPadding)
                        .fillMaxSize()
                        .testTag("bill items"),
                    verticalArrangement = Arrangement.spacedBy(verticalPadding),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Years are drawn in the order billListItems yields them, each as one headline
                    // followed by its months. An empty collection draws nothing here.
                    for ((year, items) in uiState.billListItems) {
                        RoundedCornerHeadline(
                            modifier = Modifier.testTag("bill year $year"),
                            text = year,
                            style = AppMaterialTheme.typography.headline.copy(
                                color = colorResource(id = R.color.headline_fg),
                            ),
                            backgroundColor = colorResource(id = R.color.headline_bg_1),
                        )

                        // The index restarts at 0 for every year and goes into the test tags. For
                        // a year with 3 months, rows 0 and 1 get a divider below them and row 2
                        // does not.
                        items.forEachIndexed { index: Int, item: BillListItem ->
                            BillingMonthView(
                                it = item,
                                isLastItem = index == items.lastIndex,
                                onEvent = onEvent,
                                index = index
                            )
                        }
                    }
                }
                // The info text is placed after the column and depends only on showInfoText, not
                // on whether any rows were drawn.
                if (uiState.showInfoText) {
                    EmptyBillListInfoView()
                }
            }
        }
    }
}

@Composable
fun EmptyBillListInfoView() {
    IconTextView(
        modifier = Modifier.padding(horizontal = defaultHorizontalPadding()),
        text = stringResource(R.string.bill_list_empty),
        testTag = "empty bill list info text",
        showIcon = false,
    )
}

/**
 * Measures text at its natural single-line width and passes that width in dp to content. The
 * content is then measured with the parent's constraints and placed at the origin, and the layout
 * takes the content's size. Each slot uses only its first measurable, so content should emit a
 * single root layout.
 */
@Composable
fun MeasureWidthOfText(text: String, textStyle: TextStyle, content: @Composable (maxWidth: Dp) -> Unit) {
    SubcomposeLayout { constraints ->
        // Subcompose the text to measure its width
        val textWidth = subcompose("longestMonthWidth") {
            Text(
                text = text,
                style = textStyle
            )
        }[0].measure(Constraints()).width.toDp()

        // Now subcompose the actual content, passing in the measured size
        val contentPlaceable = subcompose("contentPlaceable") {
            content(textWidth)
        }[0].measure(constraints)

        // Only the content placeable is placed, so the measured reference text never appears on
        // screen.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}

/**
 * Draws one month: a row with the month name at a shared width and the amount when a bill has one,
 * then a download link for each document that is present, then a divider unless this is the year's
 * last row.
 */
@Composable
fun BillingMonthView(it: BillListItem, isLastItem: Boolean, onEvent: (event: BillsUiEvent) -> Unit, index: Int) {
    val defaultVerticalMargin = dimensionResource(id = R.dimen.default_vertical_margin)
    val horizontalPadding = dimensionResource(id = R.dimen.default_horizontal_margin)
    val textStyle: TextStyle = AppMaterialTheme.typography.body

    Column {
        // Every row measures the same resource string, so all month labels get one width plus the
        // horizontal margin. For example, a measured 80dp plus a 16dp margin gives 96dp, which
        // lines the amounts up in one column across rows.
        MeasureWidthOfText(stringResource(R.string.longest_month), textStyle) { longestMonthWidth ->
            // The links' labels are long, so they stand below the month and amount, each on a line
            // of its own at the row's end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("bill row ${it.yearMonth.format(YearMonthFormats.tag)} item $index"),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.default_vertical_half_margin)),
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = it.yearMonth.format(YearMonthFormats.monthOnly),
                        modifier = Modifier
                            .width(longestMonthWidth + horizontalPadding)
                            .testTag("month of bill ${it.formatYearMonth()} $index"),
                        color = AppMaterialTheme.colors.text,
                        style = textStyle,
                    )
                    // The amount goes through BigDecimal.valueOf before formatting. When the bill
                    // or its amount is null, the row shows only the month.
                    it.bill?.amount?.let { amount ->
                        Text(
                            text = stringResource(R.string.bills_amount, CurrencyFormatter.formatPrice(BigDecimal.valueOf(amount))),
                            modifier = Modifier.testTag("amount of bill ${it.formatYearMonth()} $index"),
                            color = AppMaterialTheme.colors.text,
                            style = textStyle,
                        )
                    }
                }
                // Each link sends a Download event carrying its own document and this row's month,
                // and the handler picks its tracking label from the document's type.
                if (it.itemizedStatement != null) {
                    Text(
                        text = stringResource(R.string.bills_download_button_evn),
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(start = horizontalPadding)
                            .testTag("download button of EVN ${it.formatYearMonth()} $index")
                            .clickable {
                                onEvent(BillsUiEvent.Download(it.itemizedStatement, it.yearMonth))
                            },
                        color = AppMaterialTheme.colors.link,
                        style = textStyle,
                        textAlign = TextAlign.End,
                    )
                }
                // The invoice link is shown only when a bill exists, and unlike the statement link
                // it has no start padding.
                if (it.bill != null) {
                    Text(
                        text = stringResource(R.string.bills_download_button_monthly_invoice),
                        modifier = Modifier
                            .align(Alignment.End)
                            .testTag("download button of bill ${it.formatYearMonth()} $index")
                            .clickable {
                                onEvent(BillsUiEvent.Download(it.bill, it.yearMonth))
                            },
                        color = AppMaterialTheme.colors.link,
                        style = textStyle,
                        // its wrapped lines at the row's end, apart from the amount
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
        // The top padding keeps a gap between the row's last link and the divider.
        if (!isLastItem) {
            Divider(modifier = Modifier.padding(top = defaultVerticalMargin))
        }
    }
}
