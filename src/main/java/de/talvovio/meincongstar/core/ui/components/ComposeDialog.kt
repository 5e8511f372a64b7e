package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.talvovio.ja.R

/**
 * Wraps the compose dialog with the app's default design
 *
 * @param backgroundColor The default background color to be used
 * @param cornerRadius The default radius of the corners
 * @param onDismissRequest The callback to be fired when the dialog was dismissed
 */
@Composable
fun ComposeDialog(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    cornerRadius: Dp = dimensionResource(R.dimen.default_card_radius),
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // The platform default width is turned off, so the dialog's width comes from the content and
    // the horizontal margin below, not from the platform.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The caller's modifier comes first and padding comes before background, so the margin
        // stays outside the rounded background and the content sits inside it.
        Box(
            modifier
                .padding(horizontal = dimensionResource(R.dimen.default_horizontal_margin))
                .background(backgroundColor, RoundedCornerShape(cornerRadius))
        ) {

            /*
             * This content is the actual content of the alerts
             */
            content()
        }
    }
}
