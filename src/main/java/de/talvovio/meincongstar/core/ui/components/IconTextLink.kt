/*
 * Renders a link row: a body-styled text followed by a 24dp external-link icon, both in the
 * theme's link colour, 8dp apart and centred vertically. The whole row takes the click and carries
 * the test tag.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.clickable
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

/** A link: a text in the link colour with a trailing link icon; a tap calls [onClick]. */
@Composable
fun IconTextLink(
    text: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The clickable and the test tag sit on the Row, not on the Text. A tap on the icon or on the
    // gap calls onClick too, and tests click the row through this tag.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .testTag(testTag),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = AppMaterialTheme.typography.body,
            color = AppMaterialTheme.colors.link,
        )
        // The icon has no content description, so accessibility services announce only the link
        // text.
        Icon(
            painter = painterResource(id = R.drawable.ic_external_tintable),
            contentDescription = null,
            tint = AppMaterialTheme.colors.link,
            modifier = Modifier.size(24.dp),
        )
    }
}
