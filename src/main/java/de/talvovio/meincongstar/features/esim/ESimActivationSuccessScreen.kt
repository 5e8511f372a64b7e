/*
 * Shows the eSIM activation confirmation in Compose and records the success through the tracker
 * and a push notification event. It navigates to the dashboard when the ViewModel's fabState
 * reports NavigateToDashboard.
 */
package de.talvovio.meincongstar.features.esim

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.tracking.trackContentGroups

class ESimActivationSuccessScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<ESimActivationSuccessViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Runs every time the content view is created, so recreating the view records the
        // transaction and data layer value again.
        with(viewModel.tracker) {
            trackContentGroups(listOf("esim-aktivierung", "aktivierung-erfolgreich"))
            trackEventSimple(
                action = "esim_sim_card_activated",
                type = TrackingEventType.Transaction,
                label = "esim-aktivierung-erfolgreich"
            )
            setDataLayerValue("true", "esim_buyer", true)
            PushNotificationEvents.sendEvent("esim_activation_success")
        }

        // fabState is observed with the view lifecycle, so actions arrive only while the view
        // exists. The Compose view below uses the same ViewModel.
        viewModel.fabState.observe(viewLifecycleOwner) { action ->
            handleAction(action)
        }

        return createComposeView {
            ESimActivationSuccessView(viewModel = viewModel)
        }
    }

    private fun handleAction(action: ESimActivationSuccessViewModel.NextAction) {
        when (action) {
            ESimActivationSuccessViewModel.NextAction.NavigateToDashboard -> navController.navigateToPath("/dashboard")
            // None leaves the screen where it is.
            ESimActivationSuccessViewModel.NextAction.None -> Unit
        }
    }
}
