/*
 * Shows the promotion title as a rounded-corner headline. It uses the theme's headline style
 * recoloured with the headline foreground colour, on the quaternary background colour, and passes
 * the caller's modifier through unchanged.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.headlineStyle

@Composable
fun PromotionalView(modifier: Modifier) {
    val style = MaterialTheme.typography.headlineStyle().copy(color = colorResource(R.color.headline_fg))
    val backgroundColor = colorResource(R.color.quaternary)
    RoundedCornerHeadline(
        modifier = modifier, text = stringResource(R.string.promotion_title), style = style, backgroundColor = backgroundColor
    )
}
