/*
 * Draws one small text on a rounded coloured background in 12sp. The colours default to white text
 * on the palette's header background.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import obfuscated.AppColors

/**
 * A small rounded tag with a short text, set next to a title (e.g. the hotline's opening days).
 */
@Composable
fun Label(
    text: String = "",
    modifier: Modifier = Modifier,
    testTag: String = "label",
    textColor: Color = Color.White,
    backgroundColor: Color = AppColors.palette.headerBackground,
) {
    // Order matters here. background comes before padding, so the 4dp rounded fill covers the text
    // plus 8dp on each side and 2dp above and below. With padding first, the fill would hug the
    // text.
    Text(
        text = text,
        modifier = modifier
            .testTag(testTag)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 12.sp,
    )
}
