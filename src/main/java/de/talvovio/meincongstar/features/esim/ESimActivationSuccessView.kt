/*
 * Lays out the success screen as one full-size column. Its content is centred both ways inside 24
 * dp of padding, with a headline, a body text and a full-width button. The button does not
 * navigate. It only calls onToDashboardClick, which sets the view model's fabState to
 * NavigateToDashboard, and whoever observes fabState performs the move. All three texts come from
 * string resources, so wording changes belong in the resources.
 */
package de.talvovio.meincongstar.features.esim

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R

/**
 * The eSIM is activated: a short confirmation and the way back to the dashboard.
 */
@Composable
fun ESimActivationSuccessView(viewModel: ESimActivationSuccessViewModel) {
    // spacedBy with CenterVertically puts 16 dp between the children and centres the whole group
    // in the leftover height, rather than spreading the children apart.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.esim_activation_success_title),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.esim_activation_success_text),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        // The test tag is the handle UI tests use to find this button, so renaming it breaks them.
        Button(
            onClick = { viewModel.onToDashboardClick() },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("esim activation success to dashboard")
        ) {
            Text(stringResource(R.string.esim_activation_success_button))
        }
    }
}
