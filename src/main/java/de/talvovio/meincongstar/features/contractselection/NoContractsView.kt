/*
 * Draws a screen that tells the user there are no contracts, with a headline, an explanation and
 * two buttons. The composable holds no state. Each button only passes a NoContractsEvent to
 * onEvent, and the caller decides what to do with it. Everything sits inside MainTheme and a
 * Material Scaffold, in a column padded by the app's default margins.
 */
package de.talvovio.meincongstar.features.contractselection

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.captionStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton

/**
 * Suppresses the lint warning raised because the Scaffold content lambda below never uses the
 * padding it receives.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun NoContractsView(
    onEvent: (NoContractsEvent) -> Unit
) {

    MainTheme {
        Scaffold() {
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.default_horizontal_margin),
                    vertical = dimensionResource(R.dimen.default_vertical_margin)
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tests can find nodes by their testTag strings, so renaming a tag breaks any
                // lookup that uses the old one.
                Text(
                    text = stringResource(R.string.postbox_info_no_contracts_title),
                    modifier = Modifier.testTag("no contracts view headline"),
                    style = MaterialTheme.typography.h6
                )
                // Padding of 40dp above and 30dp below separates the explanation from the headline
                // and from the buttons.
                Text(
                    text = stringResource(R.string.postbox_info_no_contracts_explanation),
                    modifier = Modifier
                        .padding(top = 40.dp, bottom = 30.dp)
                        .testTag("no contracts view explanation"),
                    style = MaterialTheme.typography.captionStyle(),
                )

                // The inner column spans the full width, and End alignment pushes the narrower
                // secondary button to the right edge while the primary button fills the row.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    PrimaryButtonRes(
                        textId = R.string.go_to_postbox,
                        testTag = "no contracts view postbox button",
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onEvent(NoContractsEvent.GoToPostbox) }
                    )

                    // The default vertical margin spaces this button from the primary one, and a
                    // tap reports Logout to the caller.
                    SecondaryButton(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.default_vertical_margin)),
                        testTag = "no contracts view cancel button",
                        text = stringResource(R.string.logout),
                        onClick = {
                            onEvent(NoContractsEvent.Logout)
                        }
                    )
                }
            }
        }
    }
}
