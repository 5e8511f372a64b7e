/*
 * Builds the app's error dialog in Compose, plus a two-button wrapper around it. showErrorDialog
 * lays out a title, the message and a right-aligned button row on a rounded surface inside a
 * Dialog. ComposeErrorDialog only maps positive and negative callbacks onto the dismiss and cancel
 * slots. It always passes a cancel callback, so both buttons appear. Back press and outside clicks
 * only reach the caller through onDismissRequest, and the dialog stays up until the caller stops
 * composing it.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.talvovio.ja.R
import obfuscated.AppMaterialTheme

/**
 * The app's error dialog: a [title], the [message] and up to two buttons. The confirm button
 * ([dismissText]) calls [onDismiss]; the cancel button ([cancelText]) is shown only when [onCancel]
 * is given. [onDismissEnabled] / [onCancelEnabled] enable the buttons. Back press and a click
 * outside call [onDismissRequest].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun showErrorDialog(
    message: String,
    title: Int = R.string.error_dialog_header,
    dismissText: Int = R.string.dialog_retry,
    cancelText: Int = R.string.dialog_negative,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onDismissRequest: () -> Unit = onCancel ?: {},
    onDismissEnabled: Boolean = true,
    onCancelEnabled: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    // usePlatformDefaultWidth = false drops the platform's fixed dialog width, so the dialog spans
    // the screen minus the horizontal margin applied below. When dismissOnClickOutside is false,
    // only back press reaches onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnClickOutside = dismissOnClickOutside),
    ) {
        // Padding is applied before background, so the margin stays transparent and the rounded
        // surface starts inside it.
        Box(
            Modifier
                .testTag("error dialog")
                .padding(horizontal = dimensionResource(R.dimen.default_horizontal_margin))
                .background(AppMaterialTheme.colors.surface, RoundedCornerShape(dimensionResource(R.dimen.default_card_radius)))
        ) {
            // End and bottom padding are only 8 dp, so the text buttons, which bring their own
            // inner padding, sit near the edge. The texts add 16 dp end padding back for
            // themselves.
            Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 8.dp, bottom = 8.dp)) {
                Text(
                    text = stringResource(title),
                    style = AppMaterialTheme.typography.title,
                    color = AppMaterialTheme.colors.text,
                    modifier = Modifier.padding(end = 16.dp),
                )
                Text(
                    text = message,
                    style = AppMaterialTheme.typography.body,
                    color = AppMaterialTheme.colors.text,
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
                )
                // Arrangement.End packs the buttons to the right, and because cancel is emitted
                // first it sits left of the confirm button.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // onCancel both decides whether the cancel button exists and serves as its
                    // handler. When it is null, onDismissRequest defaults to a no-op, so back
                    // press does nothing unless the caller passes one.
                    if (onCancel != null) {
                        TextButton(onClick = onCancel, enabled = onCancelEnabled) {
                            Text(text = stringResource(cancelText), color = AppMaterialTheme.colors.link)
                        }
                    }
                    TextButton(onClick = onDismiss, enabled = onDismissEnabled) {
                        Text(text = stringResource(dismissText), color = AppMaterialTheme.colors.link)
                    }
                }
            }
        }
    }
}

/**
 * [showErrorDialog] with a positive ([positiveLabel], [onPositiveButtonClick]) and a negative
 * ([negativeLabel], [onNegativeButtonClick]) button; back press counts as negative. With
 * [dismissOnClick] a click outside the dialog counts as negative too.
 */
@Composable
fun ComposeErrorDialog(
    message: String,
    title: Int = R.string.error_dialog_header,
    positiveLabel: Int = R.string.dialog_retry,
    negativeLabel: Int = R.string.dialog_negative,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    dismissOnClick: Boolean = false,
) {
    // Both buttons stay enabled here, since the two enable flags are left at their defaults of
    // true.
    showErrorDialog(
        message = message,
        title = title,
        dismissText = positiveLabel,
        cancelText = negativeLabel,
        onDismiss = onPositiveButtonClick,
        onCancel = onNegativeButtonClick,
        onDismissRequest = onNegativeButtonClick,
        dismissOnClickOutside = dismissOnClick,
    )
}
