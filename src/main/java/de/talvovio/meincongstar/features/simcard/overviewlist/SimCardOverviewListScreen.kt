package de.talvovio.meincongstar.features.simcard.overviewlist

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * Route `sim_card_overview_list` (under `contract`): the contract's SIM cards. A card opens
 * `manage_sim_card`, the "add MultiSIM" tile opens `book_sim_card`.
 */
class SimCardOverviewListScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<SimCardListViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.navigation.observe(viewLifecycleOwner) { next ->
            val navigation = next ?: return@observe
            when (navigation) {
                SimCardListViewModel.Navigation.Back -> navController.navigateUp()
                is SimCardListViewModel.Navigation.ToBooking -> navController.navigateToPath("book_sim_card")
                is SimCardListViewModel.Navigation.ToDetails -> navController.navigateToPath(
                    "manage_sim_card",
                    Bundle().apply {
                        // The keys ManageSimCardViewModel reads its arguments from.
                        putParcelable("argument manage sim card sim card", navigation.simCard)
                        putString("argument manage sim card product name", viewModel.uiState.value.contractName)
                    }
                )
            }
            // Handled once: a navigation delivered again after coming back must not repeat.
            viewModel.navigation.value = null
        }
        return createComposeView {
            SimCardListView(viewModel)
        }
    }

    override fun onResume() {
        // Shown again after a card was booked or terminated: the cards as they are now.
        viewModel.initialize()
        tracking.trackView(listOf("vertrag", "sim-karten-und-esim"))
    }
}
