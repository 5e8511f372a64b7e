package de.talvovio.meincongstar.core.ui.components.fairtheme

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

/**
 * A text without the font's extra top and bottom padding, so that texts of different sizes can be
 * aligned on their glyphs (a price and its cents, a volume and its unit); [contentDescription]
 * replaces the text for screen readers.
 */
@Composable
fun TextWithoutVerticalPadding(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Text(
        text = text,
        style = style.merge(TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))),
        modifier = if (contentDescription == null) modifier else modifier.semantics { this.contentDescription = contentDescription }
    )
}
