/*
 * Draws the bullet drawable as an image, tagged for UI tests and optionally tinted.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import de.talvovio.ja.R

@Composable
fun Bullet(
    contentDescription: String?,
    testTag: String,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    Image(
        painter = painterResource(id = R.drawable.ic_fair_bullet),
        contentDescription = contentDescription,
        modifier = modifier.testTag(testTag),
        colorFilter = color?.let { ColorFilter.tint(it) },
    )
}
