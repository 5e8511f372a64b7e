/*
 * Shows a card with a title, a description and a button that opens the selected contract's
 * password link in a full-screen web screen. FixedContractPasswordView gets the view model from
 * the hosting screen and collects its state. It renders nothing unless that state is Visible.
 * FixedContractPasswordCard is a stateless layout that receives only the click callback.
 */
package de.talvovio.meincongstar.features.fixedcontractpassword

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonRes
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import obfuscated.ThemeColors
import obfuscated.ThemeTokens
import de.talvovio.meincongstar.core.ui.viewModels

@Composable
fun FixedContractPasswordView() {
    // The cast throws ClassCastException when the current screen is not a BaseScreen, so this view
    // must be hosted inside one.
    val screen = LocalScreen.current as BaseScreen
    val viewModel by screen.viewModels<FixedContractPasswordCardViewModel>()
    val state by viewModel.state.collectAsState()
    if (state is FixedContractPasswordState.Visible) {
        // A delegated property cannot be smart-cast, hence the explicit cast. The click handler
        // captures this value, so it opens the link from the state of this composition.
        val visibleState = state as FixedContractPasswordState.Visible
        // The route name and bundle keys are plain strings that must match what the full-screen
        // web screen reads. The url and the web-token flag come from the link, and the
        // close-when-finished flag is always true.
        FixedContractPasswordCard(
            onButtonClick = {
                val bundle = Bundle()
                bundle.putString("argument_web_view_url", visibleState.setPasswordUrl.url)
                bundle.putBoolean("argument_web_view_requires_web_token", visibleState.setPasswordUrl.requiresWebtoken)
                bundle.putBoolean("argument_web_view_close_when_process_is_finished", true)
                viewModel.navController.navigateToPath("full_screen_web_screen", bundle)
            }
        )
    }
}

@Composable
fun FixedContractPasswordCard(
    onButtonClick: () -> Unit,
) {
    // Horizontal padding uses the theme's medium spacing. Test tags on the card and on each child
    // let UI tests find them.
    BaseCard(
        modifier = Modifier
            .padding(horizontal = ThemeTokens.dimens.spacingMedium)
            .testTag("fixed_contract_password_card")
    ) {
        Column {
            Text(
                text = stringResource(R.string.fixed_contract_password_card_title),
                style = ThemeTokens.typography.displayStyle.copy(color = ThemeColors.palette.textPrimary),
                modifier = Modifier.testTag("fixed_contract_password_card_title")
            )
            // A large gap separates the title from the description, and a medium gap comes before
            // the button.
            Spacer(modifier = Modifier.height(ThemeTokens.dimens.spacingLarge))
            Text(
                text = stringResource(R.string.fixed_contract_password_card_description),
                style = ThemeTokens.typography.titleLargeStyle,
                modifier = Modifier.testTag("fixed_contract_password_card_description")
            )
            Spacer(modifier = Modifier.height(ThemeTokens.dimens.spacingMedium))
            PrimaryButtonRes(
                R.string.fixed_contract_password_card_button,
                testTag = "fixed_contract_password_card_button",
                onClick = onButtonClick,
            )
        }
    }
}
