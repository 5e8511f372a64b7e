/*
 * Shows a text led by a 24dp warning icon tinted in the theme's primary colour, 8dp apart and
 * centred vertically. The icon is always shown, and only the text carries the test tag.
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
 * A text with a leading warning icon, like [IconTextView] with its check mark; [testTag] marks the
 * text.
 */
@Composable
fun IconTextWarning(
    text: String,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null content description, accessibility reads the text alone, so the warning has
        // to be clear from the wording.
        Icon(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = null,
            tint = AppMaterialTheme.colors.primary,
            modifier = Modifier.size(24.dp),
        )
        // The tag is on the Text, not on the Row, so a test checks only the text node.
        Text(
            text = text,
            style = AppMaterialTheme.typography.body,
            color = AppMaterialTheme.colors.text,
            modifier = Modifier.testTag(testTag),
        )
    }
}
