/*
 * Screen that shows the manage-SIM-card Compose view, tracks a page view on resume and turns the
 * view model's nextAction into navigation. Each handled action is reset to NoAction, so the view
 * model's flow acts as a one-shot signal.
 */
package de.talvovio.meincongstar.features.simcard.manage

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.features.simcard.manage.ManageSimCardViewModel.NextViewAction
import de.talvovio.meincongstar.core.ui.viewModels

class ManageSimCardScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModelDelegate = viewModels<ManageSimCardViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModelDelegate.value.nextAction.observe(viewLifecycleOwner, ::handleAction)

        return createComposeView {
            ManageSimCardView(viewModelDelegate.value)
        }
    }

    override fun onPause() {
        setScreenSecurity(true)
    }

    override fun onResume() {

        setScreenSecurity(false)

        // With no SIM card argument the label falls back, giving the path entry
        // "sim-verwalten-Kartentyp unbekannt".
        val simCardLabel = viewModelDelegate.value.simCardLabel.value

        tracking.trackView(
            listOf(
                "vertrag",
                "sim-karten-und-esim",
                "sim-verwalten-$simCardLabel"
            )
        )

    }

    private fun handleAction(
        nextAction: NextViewAction
    ) {
        when (nextAction) {
            is NextViewAction.ConfirmMultiSimTermination -> {
                // Both keys must match the ones ConfirmMultiSimTerminationViewModel reads from its
                // SavedStateHandle; the product name may be null.
                navController.navigateToPath(
                    path = "confirm_multi_sim_termination",
                    args = Bundle().apply {
                        putParcelable("argument confirm multisim termination sim card", nextAction.simCard)
                        putString("argument confirm multisim termination product name", nextAction.productName)
                    }
                )
            }

            NextViewAction.NoAction -> {
                // Stay on the screen
            }
        }

        // A StateFlow hands its current value to each new collector, so without this reset a
        // recreated view could navigate again to the same confirmation.
        viewModelDelegate.value.nextAction.value = NextViewAction.NoAction
    }

    companion object {
        const val noRequestCode = 0
    }
}
