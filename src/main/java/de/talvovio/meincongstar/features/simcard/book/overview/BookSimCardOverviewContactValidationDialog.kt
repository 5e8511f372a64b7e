package de.talvovio.meincongstar.features.simcard.book.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R

/**
 * Asks the customer to confirm the delivery address before the booking goes on: [onBullet]
 * continues with the booking, [onDismiss] changes the address first, [onRetry] (cancel, or a tap
 * outside) closes the dialog. [contactModel] is the address, one line each for name, street and
 * city.
 */
@Composable
fun BookSimCardOverviewContactValidationDialog(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onBullet: () -> Unit,
    contactModel: String,
) {
    AlertDialog(
        modifier = Modifier.testTag("multi sim address dialog"),
        onDismissRequest = onRetry,
        title = { Text(stringResource(R.string.book_multisim_checkout_address_title)) },
        text = {
            Column {
                Text(stringResource(R.string.book_multisim_checkout_address_info))
                Text(
                    text = contactModel,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .testTag("multi sim address dialog address"),
                )
                Text(stringResource(R.string.book_multisim_checkout_address_change_info))
            }
        },
        confirmButton = {
            TextButton(onClick = onBullet, modifier = Modifier.testTag("multi sim address dialog confirm")) {
                Text(stringResource(R.string.book_sim_card_button))
            }
        },
        dismissButton = {
            Column {
                TextButton(onClick = onDismiss, modifier = Modifier.testTag("multi sim address dialog change")) {
                    Text(stringResource(R.string.change_contact_data_title))
                }
                TextButton(onClick = onRetry, modifier = Modifier.testTag("multi sim address dialog cancel")) {
                    Text(stringResource(R.string.dialog_negative))
                }
            }
        },
    )
}
