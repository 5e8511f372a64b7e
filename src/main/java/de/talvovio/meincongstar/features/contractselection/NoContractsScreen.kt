/*
 * Shows a Compose view for users without contracts, forwards its UI events to the view model and
 * turns the view model's uiState into navigation. After each state is handled it is set back to
 * Idle, so a state triggers its navigation once. The back button sends a logout event to the view
 * model instead of leaving the screen.
 */
package de.talvovio.meincongstar.features.contractselection

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.ui.viewModels

class NoContractsScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<NoContractsViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.uiState.observe(viewLifecycleOwner, ::handleAction)

        return createComposeView {
            NoContractsView(onEvent = viewModel::handleEvent)
        }
    }

    private fun handleAction(action: NoContractsViewModel.NoContractsState) {
        when (action) {
            NoContractsViewModel.NoContractsState.Navigating -> {
                navController.navigateToPath("postbox_list")
            }

            NoContractsViewModel.NoContractsState.Loading -> {
                navController.navigateUp()
                // Opened as the only screen (from the contract selection), the logged-out user is led to the login.
                if (navController.currentStack.isEmpty()) navController.navigateToPath("/login")
            }

            NoContractsViewModel.NoContractsState.Idle -> Unit
        }

        // Without this reset, a Navigating or Loading value still held in uiState could be handled
        // again when the observer reattaches.
        viewModel.uiState.value = NoContractsViewModel.NoContractsState.Idle
    }

    /**
     * Back does not leave the screen directly; the view model decides what follows the logout.
     */
    override fun goBack() = viewModel.handleEvent(NoContractsEvent.Logout)
}
