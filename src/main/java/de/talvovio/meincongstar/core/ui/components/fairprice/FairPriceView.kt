/*
 * Draws one price row from a FairPriceViewModel. It shows a main label, a minimum price with
 * optional cents, an optional maximum price with optional cents, a unit, a duration, a footnote
 * icon and an optional original-price note. A fixed-height spacer follows the row. All pieces sit
 * in one ConstraintLayout and are linked to each other by refs. Flags on the view model decide
 * which pieces are emitted and which refs the links use. Every style is copied with the view
 * model's text colour, and every test tag ends with the view model's index.
 */
package de.talvovio.meincongstar.core.ui.components.fairprice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.ui.components.fairtheme.TextWithoutVerticalPadding
import de.talvovio.meincongstar.core.util.html.Html
import de.talvovio.ja.R
import obfuscated.FairColors
import obfuscated.FairDimensions
import obfuscated.FairPriceViewModel

/**
 * Main view of the FairPrice component.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FairPriceView(
    modifier: Modifier = Modifier,
    viewModel: FairPriceViewModel
) {
    // The text styles are read once, outside the layout. Each element then copies its style with
    // textColor instead of using it directly.
    val textStyles = viewModel.textStyles

    Column(modifier = modifier) {
        // mergeDescendants makes the whole price row a single accessibility node. Children that
        // should not be read, such as the main label, strip their own semantics.
        ConstraintLayout(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
        ) {
            // All nine refs are created up front, even for pieces that may not be emitted. A ref
            // is only used in a link when the flag that emits its composable is also true.
            val (
                mainLabel,
                minPrice,
                minPriceFraction,
                maxPrice,
                maxPriceFraction,
                duration,
                replacement,
                unit,
                footNote
            ) = createRefs()

            // The index is added to every test tag, so views with different index values get
            // different tags. For example, index 2 gives "pricing main label 2".
            val index = viewModel.index
            val textColor = viewModel.textColor
            val dimensions = FairDimensions.standard

            // The main label is pinned to the parent's top-start corner and limited to one line.
            // clearAndSetSemantics removes its text from the merged accessibility node.
            Text(
                text = viewModel.mainLabel,
                color = textColor,
                maxLines = 1,
                style = textStyles.mainLabelTextStyle,
                modifier = Modifier
                    .constrainAs(mainLabel) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(bottom = dimensions.labelSpacing)
                    .testTag("pricing main label $index")
                    .clearAndSetSemantics {},
            )

            // Price
            TextWithoutVerticalPadding(
                text = viewModel.price.minPrice,
                style = textStyles.recurringPriceTextStyle.copy(color = textColor),
                modifier = Modifier
                    .constrainAs(minPrice) {
                        // The price is linked below the main label only when alignBelowMainLabel
                        // is true. Otherwise it gets no vertical link here.
                        if (viewModel.alignBelowMainLabel) {
                            top.linkTo(mainLabel.bottom)
                        }
                        // When cents are shown, the price's end links to the fraction's start, and
                        // the fraction's start links back to the price's end. This ties the two
                        // together in both directions.
                        if (viewModel.minPriceIsFraction) {
                            end.linkTo(minPriceFraction.start)
                        }
                    }
                    .testTag("pricing euro min amount $index")
            )

            // Price Fraction
            if (viewModel.minPriceIsFraction) {
                // The cents take the top of the euro amount as their top, not its baseline. This
                // keeps the two aligned at the top.
                TextWithoutVerticalPadding(
                    text = viewModel.price.minPriceFraction,
                    style = textStyles.recurringPriceFractionTextStyle.copy(color = textColor),
                    modifier = Modifier
                        .constrainAs(minPriceFraction) {
                            top.linkTo(minPrice.top)
                            start.linkTo(minPrice.end)
                        }
                        .padding(start = dimensions.itemSpacing)
                        .testTag("pricing cent min amount $index"),
                    contentDescription = ""
                )
            }

            // Max Price
            if (viewModel.maxPriceVisible) {
                // The maximum price starts after the minimum cents when they are shown, and after
                // the minimum euros otherwise. Its spoken description is the max_amount_until
                // string, a space, and maxPriceUntil.
                TextWithoutVerticalPadding(
                    text = viewModel.maxPrice,
                    style = textStyles.recurringPriceTextStyle.copy(color = textColor),
                    modifier = Modifier
                        .constrainAs(maxPrice) {
                            top.linkTo(minPrice.top)
                            start.linkTo(if (viewModel.minPriceIsFraction) minPriceFraction.end else minPrice.end)
                        }
                        .testTag("pricing euro max amount $index"),
                    contentDescription = stringResource(R.string.max_amount_until) + " " + viewModel.price.maxPriceUntil
                )
                // The maximum cents are emitted only inside the maxPriceVisible branch. So
                // maxPriceFraction is a real composable only when both flags are true.
                if (viewModel.maxPriceIsFraction) {
                    TextWithoutVerticalPadding(
                        text = viewModel.maxPriceFraction,
                        style = textStyles.recurringPriceFractionTextStyle.copy(color = textColor),
                        modifier = Modifier
                            .constrainAs(maxPriceFraction) {
                                top.linkTo(maxPrice.top)
                                start.linkTo(maxPrice.end)
                            }
                            .padding(start = dimensions.itemSpacing)
                            .testTag("pricing cent max amount $index"),
                        contentDescription = null
                    )
                }
            }

            // Price unit
            // Starts at the shown cents, otherwise right after the last shown amount.
            val unitStart = when {
                // The order of these cases matters: the maximum-price cases are checked first, so
                // a visible maximum wins over minimum cents. For example, if maxPriceVisible is
                // false and minPriceIsFraction is true, the unit uses minPriceFraction.start.
                viewModel.maxPriceVisible && viewModel.maxPriceIsFraction -> maxPriceFraction.start
                viewModel.maxPriceVisible -> maxPrice.end
                viewModel.minPriceIsFraction -> minPriceFraction.start
                else -> minPrice.end
            }
            TextWithoutVerticalPadding(
                text = viewModel.price.unit,
                style = textStyles.recurringPriceUnitTextStyle.copy(color = textColor),
                modifier = Modifier
                    .constrainAs(unit) {
                        start.linkTo(unitStart)
                        // The unit shares its baseline with the minimum euro amount, not with the
                        // cents or the maximum price.
                        baseline.linkTo(minPrice.baseline)
                    }
                    .padding(start = dimensions.itemSpacing)
                    .testTag("pricing currency unit $index"),
                contentDescription = null
            )

            // Duration
            Text(
                text = viewModel.price.duration,
                style = textStyles.durationTextStyle.copy(color = textColor),
                modifier = Modifier
                    .constrainAs(duration) {
                        // The duration follows the unit and uses the same minimum-price baseline,
                        // so the whole price line reads on one baseline.
                        start.linkTo(unit.end)
                        baseline.linkTo(minPrice.baseline)
                    }
                    .padding(start = dimensions.itemSpacing)
                    .testTag("pricing duration $index")
            )

            // Footnote Icon
            Image(
                painter = painterResource(R.drawable.ic_footnote_filled),
                contentDescription = "Icon Fu\u00dfnote",
                colorFilter = ColorFilter.tint(FairColors.standard.iconTint),
                modifier = Modifier
                    .debounceClickable(true, null, null) {
                        // onClick is nullable. When it is null, a tap on the icon runs nothing.
                        viewModel.onClick?.invoke()
                    }
                    .semantics {
                        // A hidden icon still takes part in the layout, but with alpha 0 and size
                        // 0 dp. This keeps the footNote ref valid for other links, and
                        // invisibleToUser removes it from accessibility.
                        if (!viewModel.isVisible) {
                            invisibleToUser()
                        }
                    }
                    .alpha(if (viewModel.isVisible) 1f else 0f)
                    .size(if (viewModel.isVisible) dimensions.iconSize else 0.dp)
                    .constrainAs(footNote) {
                        // The icon sits after the duration, with its bottom aligned to the
                        // duration's bottom.
                        start.linkTo(duration.end)
                        bottom.linkTo(duration.bottom)
                    }
                    .padding(start = dimensions.iconPadding, bottom = dimensions.iconPadding)
                    .testTag("pricing footnote icon $index")
            )

            // The original price is placed into the original_price_cdata string resource and
            // rendered through Html.
            if (viewModel.hasReplacement) {
                Html(
                    text = stringResource(R.string.original_price_cdata, viewModel.originalPrice),
                    style = textStyles.originalPriceTextStyle.copy(color = textColor),
                    modifier = Modifier
                        .constrainAs(replacement) {
                            // The note starts after the footnote icon when it is visible, and
                            // after the duration otherwise. In both cases it shares the duration's
                            // baseline.
                            start.linkTo(if (viewModel.isVisible) footNote.end else duration.end)
                            baseline.linkTo(duration.baseline)
                        }
                        .padding(start = dimensions.itemSpacing)
                        .testTag("pricing replacement $index")
                )
            }
        }
        // The spacer sits outside the ConstraintLayout in the Column, so bottomSpacing adds space
        // below the whole row.
        Spacer(modifier = Modifier.height(viewModel.bottomSpacing))
    }
}
