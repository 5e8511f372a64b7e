/*
 * Shows one message centred both ways in all the space it is given, inset by the app's default
 * horizontal and vertical margins, for screens that have nothing else to show.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.headlineStyle

@Composable
fun EmptyView(text: String) {
    // Padding comes before fillMaxSize, so the margins sit outside the box, and the text is
    // centred in the space left inside them.
    Box(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.default_horizontal_margin),
            vertical = dimensionResource(id = R.dimen.default_vertical_margin)
        ).fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The fixed test tag lets UI tests find the message. textAlign centres each line of
        // wrapped text, while contentAlignment only centres the text block as a whole.
        Text(
            text = text,
            modifier = Modifier.testTag("test tag empty view"),
            style = MaterialTheme.typography.headlineStyle(),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center
        )
    }
}
