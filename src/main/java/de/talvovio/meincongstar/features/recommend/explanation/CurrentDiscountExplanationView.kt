/*
 * Lays out the current-tariff explanation: a centered heading, then one card holding the tariff
 * name, a bullet row per promotion text and the recurring price. All values come from the
 * CurrentDiscountUiState passed in, and apart from the remembered scroll position the view keeps
 * no state, so it redraws from whatever state the screen builds. Each section carries a test tag
 * from the private constants at the end of the file, so UI tests can find it.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.Card
import de.talvovio.meincongstar.core.ui.components.PriceView
import de.talvovio.meincongstar.core.ui.headlineStyle
import de.talvovio.meincongstar.core.util.html.Html
import de.talvovio.meincongstar.core.util.html.defaultLinkClickHandler
import obfuscated.AppMaterialTheme
import obfuscated.CurrentDiscountUiState
import obfuscated.Dimens
import androidx.compose.ui.res.stringResource
import obfuscated.PriceData

/**
 * Composable view for displaying the current discount explanation.
 *
 * @param uiState UI state for this screen
 */
@Composable
fun CurrentDiscountExplanationView(
    uiState: CurrentDiscountUiState
) {
    // MainTheme is the outermost wrapper, so the whole screen, toolbar included, is composed
    // within it.
    MainTheme {
        // Fills the screen and carries the root test tag; the top bar is the shared toolbar
        // lambda.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag(TEST_TAG),
            topBar = CurrentDiscountExplanationToolbar.instance,
        ) { _ ->
            Column(
                modifier = Modifier
                    .padding(Dimens.contentPadding())
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Centered page heading; its bottom padding plus the card's top padding set the
                // gap above the card.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.sectionPadding())
                        .testTag(TEST_TAG_TITLE),
                    text = stringResource(R.string.recommend_tariff_calculation),
                    style = AppMaterialTheme.typography.title,
                    textAlign = TextAlign.Center,
                )

                // A single full-width card groups the tariff name, the bullets and the price.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.contentPadding())
                ) {
                    // Padding on all sides keeps the card's content away from its edges.
                    Column(
                        modifier = Modifier.padding(Dimens.contentPadding()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(bottom = Dimens.contentPadding())
                                .testTag(TEST_TAG_BOX_TITLE),
                            text = stringResource(R.string.recommend_your_current_tariff_title),
                            style = AppMaterialTheme.currentTypography.headlineStyle(),
                        )

                        // Taken from a dimension resource rather than Dimens, and used only as the
                        // gap below the tariff name.
                        val oneAndAHalfMargin = dimensionResource(R.dimen.default_vertical_one_and_a_half_margin)
                        // Shows the tariff name as passed; with no tariff argument this is an
                        // empty string, so the text is blank but its bottom padding still applies.
                        Text(
                            modifier = Modifier
                                .padding(bottom = oneAndAHalfMargin)
                                .testTag(TEST_TAG_TARIFF),
                            text = uiState.currentTariff,
                            style = AppMaterialTheme.typography.title,
                        )

                        // One row per promotion text, in list order. The index is appended to both
                        // bullet tags, so with three bullets the text tags run from "current
                        // discount explanation bullet 0" to "current discount explanation bullet
                        // 2". An empty list draws no rows, and the price heading then follows the
                        // tariff name directly.
                        uiState.promotionTexts.forEachIndexed { index, promotionText ->
                            Row(
                                modifier = Modifier.padding(vertical = Dimens.listItemPadding()),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Fixed 24 by 18 dp bullet icon; its content description is the
                                // same fixed German word for every row.
                                Icon(
                                    modifier = Modifier
                                        .size(24.dp, 18.dp)
                                        .testTag("$TEST_TAG_BULLET_ICON $index"),
                                    painter = painterResource(R.drawable.ic_promotion_list),
                                    contentDescription = "Punkt",
                                )
                                // Bullet text goes to the Html composable with a link click
                                // handler built from the current context, so bullets can hold
                                // links, unlike the plain Text elements.
                                Html(
                                    modifier = Modifier
                                        .padding(start = Dimens.iconTextPadding())
                                        .testTag("$TEST_TAG_BULLET $index"),
                                    text = promotionText,
                                    style = AppMaterialTheme.typography.body.copy(
                                        color = AppMaterialTheme.colors.textColor,
                                    ),
                                    onLinkClick = defaultLinkClickHandler(LocalContext.current),
                                )
                            }
                        }
                        // Price heading; its vertical padding separates it from the last bullet
                        // and from the price below.
                        Text(
                            modifier = Modifier
                                .padding(vertical = Dimens.sectionPadding())
                                .testTag(TEST_TAG_PRICE_TITLE),
                            text = stringResource(R.string.recommend_current_tariff_price),
                            style = AppMaterialTheme.currentTypography.headlineStyle(),
                        )

                        // Copies the FormattedPrice fields into PriceData: recurringPrice becomes
                        // the euro amount and recurringPriceFraction the cent amount, while
                        // originalPrice and duration pass through unchanged. Footnotes are off,
                        // and the price keeps its natural width instead of filling the card.
                        PriceView(
                            fillMaxWidth = false,
                            state = PriceData(
                                euroAmount = uiState.formattedPrice.recurringPrice,
                                originalPrice = uiState.formattedPrice.originalPrice,
                                centAmount = uiState.formattedPrice.recurringPriceFraction,
                                duration = uiState.formattedPrice.duration,
                            ),
                            showFootNotes = false,
                        )
                    }
                }
            }
        }
    }
}

private const val TEST_TAG = "current discount explanation view"
private const val TEST_TAG_TITLE = "current discount explanation title"
private const val TEST_TAG_BOX_TITLE = "current discount explanation box title"
private const val TEST_TAG_TARIFF = "current discount explanation tariff"
/**
 * The bullet and bullet icon tags are prefixes: each row appends a space and its zero-based index.
 */
private const val TEST_TAG_BULLET = "current discount explanation bullet"
private const val TEST_TAG_BULLET_ICON = "current discount explanation bullet icon"
private const val TEST_TAG_PRICE_TITLE = "current discount explanation price title"
