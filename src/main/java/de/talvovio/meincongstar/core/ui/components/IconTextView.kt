/*
 * Shows a text, optionally led by a 24dp check-mark icon tinted in the theme's secondary colour,
 * 8dp apart and centred vertically. The test tag is on the text, so tests find it whether or not
 * the icon is shown.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import obfuscated.AppMaterialTheme

/**
 * A text with an optional leading check-mark icon; [testTag] marks the text.
 */
@Composable
fun IconTextView(
    text: String,
    testTag: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With showIcon false the Row has one child. spacedBy puts space only between children, so
        // the text then starts at the row's start with no gap.
        if (showIcon) {
            // The icon has no content description; only the text is read out.
            Icon(
                painter = painterResource(id = R.drawable.ic_check_mark_small_white),
                contentDescription = null,
                tint = AppMaterialTheme.colors.secondary,
                modifier = Modifier.size(24.dp),
            )
        }
        Text(
            text = text,
            style = AppMaterialTheme.typography.body,
            color = AppMaterialTheme.colors.text,
            modifier = Modifier.testTag(testTag),
        )
    }
}
