/*
 * Shows a notification text in a styled box inside VerticalUpSwiper. Its SwiperState is created
 * once per text and calls onDismiss when the swipe passes the threshold fraction of 0.25.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import obfuscated.NotificationStyle
import obfuscated.NotificationText

/**
 * A message bar shown while [visible], at most [maxHeight] high; swiping it up dismisses it and
 * calls [onDismiss] (the caller then stops showing it).
 */
@Composable
fun DraggableNotification(
    style: NotificationStyle,
    visible: Boolean,
    maxHeight: Dp,
    text: NotificationText,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // Keying remember on text gives a fresh state starting at offset 0 whenever a new message
    // arrives, so an earlier swipe offset does not carry over. The onDismiss kept is the one from
    // the composition that created the state.
    val state = remember(text) {
        SwiperState(
            onDismiss = onDismiss,
            onRestored = {},
            initialOffset = 0f,
            thresholdFraction = 0.25f,
        )
    }
    // The height cap is applied to both the swiper and the inner box, so neither grows beyond
    // maxHeight.
    VerticalUpSwiper(visible = visible, state = state, modifier = modifier.heightIn(max = maxHeight)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .background(style.backgroundColor)
                .padding(16.dp)
        ) {
            Text(
                text = text.text,
                color = style.textColor,
                style = style.textStyle,
                modifier = Modifier.testTag("notification text")
            )
        }
    }
}
