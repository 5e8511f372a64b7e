/*
 * Draws a price as a large euro figure with a smaller raised cent figure, a duration below the
 * cents and an optional struck-out original price, framed by short labels and a footnote icon. A
 * ConstraintLayout places these texts relative to one another, anchoring the group at the parent's
 * end. Below it, a Column stacks spacers, an optional divider and optional HTML information text.
 * Most font sizes and vertical offsets are multiplied by fontSizeFraction, so one value shrinks or
 * grows the whole block.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.appFontFamily
import de.talvovio.meincongstar.core.util.html.Html
import obfuscated.PriceData

/**
 * Used for the main label; its 22sp size is multiplied by fontSizeFraction where it is applied.
 */
private val smallTextStyle = TextStyle(
    fontFamily = appFontFamily,
    fontWeight = FontWeight.Bold,
    fontSize = 22.sp
)
/**
 * Shared by the euro amount at full scale and the cent amount at 42%, so with fontSizeFraction 1
 * the sizes are 60sp and 25.2sp.
 */
private val largeTextStyle = TextStyle(
    fontFamily = appFontFamily,
    fontWeight = FontWeight.Bold,
    fontSize = 60.sp,
    letterSpacing = (-0.5).sp
)

/**
 * With fontSizeFraction 0.5 the euro text becomes 30sp, the cents 12.6sp and the main label 11sp.
 */
@Composable
fun PriceView(
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean,
    state: PriceData,
    dividerColor: Color? = null,
    bottomPadding: Dp = 10.dp,
    showFootNotes: Boolean,
    centerBottomLabel: Boolean = false,
    textColor: Color = MaterialTheme.colors.onBackground,
    fontSizeFraction: Float = 1f,
    onFootnoteClicked: (() -> Unit)? = null,
) {

    Column(
        modifier = modifier
    ) {
        // Without fillMaxWidth the layout wraps its content, so the bottom label is centred only
        // across the width the price itself takes.
        val constraintLayoutModifier = if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier

        ConstraintLayout(
            modifier = constraintLayoutModifier
        ) {
            // The replacement reference is only attached to a child when originalPrice is present.
            val (mainLabel, bottomLabel, recurringPrice, recurringPriceFraction, duration, replacement, footNote) = createRefs()

            Text(
                text = state.mainLabel ?: "",
                modifier = Modifier
                    .constrainAs(mainLabel) {
                        // The main label's top aligns with the euro figure's top, and the y offset
                        // then moves it down by 8dp times the fraction.
                        top.linkTo(recurringPrice.top)
                        start.linkTo(parent.start)
                    }
                    .offset(y = 8.dp * fontSizeFraction)
                    .testTag("pricing main label"),
                color = textColor,
                maxLines = 1,
                style = smallTextStyle.copy(fontSize = smallTextStyle.fontSize * fontSizeFraction)
            )

            // The value sets both axes: centred gives x 9.6dp and y 12dp (right and down),
            // otherwise x -9.6dp and y -12dp (left and up).
            val bottomLabelOffset = if (centerBottomLabel) 12.dp else -12.dp
            // The caption size is scaled by the same fraction as the other texts.
            val bottomLabelFontSize = MaterialTheme.typography.caption.fontSize * fontSizeFraction
            val bottomLabelStyle = if (centerBottomLabel) {
                MaterialTheme.typography.subtitle1.copy(fontSize = bottomLabelFontSize)
            } else {
                MaterialTheme.typography.caption.copy(fontSize = bottomLabelFontSize)
            }

            Text(
                text = state.bottomLabel ?: "",
                modifier = Modifier
                    .constrainAs(bottomLabel) {
                        // Linking both start and end centres the label across the layout before
                        // the offset shifts it.
                        bottom.linkTo(recurringPrice.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .offset(x = bottomLabelOffset * 0.8f, y = bottomLabelOffset)
                    .testTag("pricing bottom label"),
                color = textColor,
                maxLines = 1,
                style = bottomLabelStyle
            )

            Text(
                text = state.euroAmount,
                modifier = Modifier
                    .constrainAs(recurringPrice) {
                        // The euro figure is centred vertically, and its end links to the cent
                        // figure, whose end links to the footnote, whose end meets parent.end, so
                        // the price reads right-aligned.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(recurringPriceFraction.start)
                    }
                    .testTag("pricing euro amount"),
                color = textColor,
                maxLines = 1,
                style = largeTextStyle.copy(
                    fontSize = largeTextStyle.fontSize * fontSizeFraction,
                    fontWeight = FontWeight.Bold
                )
            )

            Text(
                text = state.centAmount,
                modifier = Modifier
                    .constrainAs(recurringPriceFraction) {
                        // Top-aligned with the euro figure and pushed down 8dp times the fraction,
                        // the cents sit high like a superscript.
                        top.linkTo(recurringPrice.top)
                        end.linkTo(footNote.start)
                    }
                    .offset(y = 8.dp * fontSizeFraction)
                    .testTag("pricing cent amount"),
                color = textColor,
                style = largeTextStyle.copy(
                    fontSize = largeTextStyle.fontSize * (fontSizeFraction * 0.42f),
                    fontWeight = FontWeight.Bold
                )
            )

            Text(
                text = state.duration,
                modifier = Modifier
                    .constrainAs(duration) {
                        // The duration starts under the cent figure and shares the euro figure's
                        // bottom, then is lifted 10dp times the fraction; its own font size stays
                        // the unscaled caption size.
                        start.linkTo(recurringPriceFraction.start)
                        bottom.linkTo(recurringPrice.bottom)
                    }
                    .offset(y = -(10.dp * fontSizeFraction))
                    .testTag("pricing duration"),
                color = textColor,
                style = MaterialTheme.typography.caption
            )

            // The original price is inserted into a string resource and rendered as HTML, to the
            // right of the duration with matching bottoms and the same scaled lift.
            if (state.originalPrice != null) {
                Html(
                    text = stringResource(
                        R.string.original_price_cdata,
                        state.originalPrice,
                    ),
                    style = MaterialTheme.typography.caption.copy(
                        color = textColor,
                        fontSize = MaterialTheme.typography.caption.fontSize * fontSizeFraction
                    ),
                    modifier = Modifier
                        .constrainAs(replacement) {
                            start.linkTo(duration.end)
                            bottom.linkTo(duration.bottom)
                        }
                        .offset(x = 4.dp, y = -(10.dp * fontSizeFraction))
                        .testTag("pricing replacement")
                )
            }

            // When footnotes are off the icon is given zero alpha and zero size rather than
            // removed, so the cent figure's end link to footNote still resolves; a tap calls
            // onFootnoteClicked only when one was passed.
            Image(
                painter = painterResource(R.drawable.ic_footnote_white),
                contentDescription = "Icon Fu\u00dfnote",
                modifier = Modifier
                    .clickable { onFootnoteClicked?.invoke() }
                    .alpha(if (showFootNotes) 1f else 0f)
                    .size(if (showFootNotes) 16.dp else 0.dp)
                    .constrainAs(footNote) {
                        top.linkTo(recurringPriceFraction.top)
                        // Spanning from the cent top to the duration bottom centres the icon
                        // vertically within the small-text area.
                        bottom.linkTo(duration.bottom)
                        end.linkTo(parent.end)
                    }
                    .testTag("pricing footnote icon"),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
            )
        }

        // The spacers around the divider are always emitted, so the gap stays 14dp even when no
        // divider is drawn.
        Spacer(modifier = Modifier.height(4.dp))

        // A divider appears only when dividerColor is non-null.
        dividerColor?.let {
            Divider(
                color = it
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The information text uses onBackground rather than textColor, with its body2 size scaled
        // by fontSizeFraction.
        state.information?.let {
            Html(
                text = it,
                style = MaterialTheme.typography.body2.copy(
                    color = MaterialTheme.colors.onBackground,
                    fontSize = MaterialTheme.typography.body2.fontSize * fontSizeFraction
                ),
                modifier = Modifier.testTag("pricing information")
            )
        }

        // bottomPadding closes the column, 10dp by default.
        Spacer(modifier = Modifier.height(bottomPadding))
    }

}
