/*
 * Shows a modal progress dialog in the app theme, with a spinning indicator and a one-line message
 * in a rounded surface-colored card. The caller controls dismissal through onDismiss and
 * properties. When no message is given, a string resource is shown instead.
 */
package de.talvovio.meincongstar.core.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.Spacer

import obfuscated.AppMaterialTheme

/**
 * A dialog showing a circular progress indicator and a text message. It is not dismissable by
 * default.
 */
@Composable
fun ProgressDialog(
    onDismiss: () -> Unit = {},
    message: String? = null,
    properties: DialogProperties = DialogProperties(
        dismissOnClickOutside = false,
    ),
) = MainTheme {
    // onDismiss is only called for the dismiss requests that properties allows, such as back press
    // or an outside tap.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        // The outer 16 dp padding keeps the card away from the dialog edges. The test tag lets UI
        // tests find the dialog by that exact text.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .testTag("progress dialog"),
            contentAlignment = Alignment.Center,
        ) {
            // Modifier order matters: the background is drawn before the inner padding, so the 24
            // dp horizontal and 16 dp vertical padding lies inside the rounded card. fillMaxWidth
            // makes the card fill the padded box.
            Row(
                modifier = Modifier
                    .background(
                        color = AppMaterialTheme.colors.surface,
                        shape = RoundedCornerShape(2.dp),
                    )
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The row aligns to the top, so the indicator and the text each center themselves
                // vertically.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppMaterialTheme.colors.primary,
                )
                // Leaves a 24 dp gap between the indicator and the text.
                Spacer(24.dp)
                // A null message falls back to the default progress text from resources.
                Text(
                    text = message ?: stringResource(R.string.progress_dialog_message),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppMaterialTheme.colors.onSurface,
                    style = AppMaterialTheme.typography.subtitle1,
                )
            }
        }
    }
}
