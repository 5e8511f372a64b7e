package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card as MaterialCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.appBarColor
import de.talvovio.meincongstar.core.ui.brandColor
import de.talvovio.meincongstar.core.ui.defaultOutlineWidth
import obfuscated.isDarkModeEnabled

/**
 * Wraps the material cards with the app's default design
 *
 * @param backgroundColor The default background color to be used
 * @param contentColor The color which will be used for the children of the card
 * @param strokeWidth The width of the card's border (set to null to disable the stroke)
 * @param strokeColor The color of the card's border (will be ignored if strokeWidth is null)
 * @param elevation The default elevation
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_radius)),
    backgroundColor: Color = when {
        // Dark mode gets a dark gray background and light mode plain white, both fully opaque; the
        // choice is read once per composition of the default.
        isDarkModeEnabled() -> Color(0xFF2D2D2D)
        else -> Color(0xFFFFFFFF)
    },
    contentColor: Color = appBarColor,
    strokeWidth: Dp? = null,
    strokeColor: Color = brandColor,
    elevation: Dp = defaultOutlineWidth.dp,
    content: @Composable () -> Unit
) {
    // A border is built only when strokeWidth is non-null, so strokeColor has no effect without a
    // width. Elevation defaults to defaultOutlineWidth.
    MaterialCard(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        border = strokeWidth?.let { BorderStroke(it, strokeColor) },
        elevation = elevation,
        content = content
    )
}
