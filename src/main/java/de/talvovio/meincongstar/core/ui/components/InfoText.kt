/*
 * Shows a note: a 24dp info icon and a body-styled text, 8dp apart and centred vertically. Both
 * use the caller's color, which has no default. The test tag marks only the text.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import obfuscated.AppMaterialTheme

/** A note: a text in [color] with a leading info icon; [testTag] marks the text. */
@Composable
fun InfoText(
    text: String,
    testTag: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon tint and the text colour are the same value, so one argument recolours the
        // whole note.
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(24.dp),
        )
        // The text has no weight, so in the Row it is measured after the icon with the width that
        // is left.
        Text(
            text = text,
            style = AppMaterialTheme.typography.body,
            color = color,
            modifier = Modifier.testTag(testTag),
        )
    }
}
