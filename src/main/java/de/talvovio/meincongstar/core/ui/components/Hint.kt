/*
 * Draws a hint row: a 24dp icon and a text that takes the rest of the width, 8dp apart and centred
 * vertically. One colour, chosen from isActive, is used for the text style and, only when
 * inactive, as the icon tint. The icon and the text each get their own test tag from HintTestTags.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import obfuscated.ColorScheme
import obfuscated.ColorTokens
import obfuscated.HintTestTags

/**
 * A hint line: an icon ([iconResId], the info icon unless given) beside the text, both greyed out
 * on an inactive card.
 */
@Composable
fun Hint(
    text: String,
    testTags: HintTestTags,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    iconResId: Int = R.drawable.fair_info_circle_outlined,
) {
    // The colour is picked once and shared, so the icon and the text switch between active and
    // inactive together.
    val color = if (isActive) ColorScheme.colors.textActive else ColorScheme.colors.textInactive
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When active there is no colour filter and the drawable keeps its own colours. Only the
        // inactive state tints it. With a null description, screen readers read only the text.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            colorFilter = if (isActive) null else ColorFilter.tint(color),
            modifier = Modifier
                .size(24.dp)
                .testTag(testTags.testTagImage)
        )
        // weight(1f) gives the text all the width left after the icon and the gap, so a long hint
        // wraps instead of pushing the icon out.
        Text(
            text = text,
            style = ColorTokens.typography.bodyStyle.copy(color = color),
            modifier = Modifier
                .weight(1f)
                .testTag(testTags.testTagText)
        )
    }
}
