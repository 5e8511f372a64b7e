/*
 * Shows the Compose confirmation for ending a multi-SIM and reacts when the view model reports the
 * termination done. Tracking is sent each time the content view is built, and the view receives
 * both the nav controller and the view model. A true isTerminated shows a long success toast, then
 * navigates two route levels up.
 */
package de.talvovio.meincongstar.features.simcard.manage

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.tracking.trackView
import obfuscated.TalvovioToast
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class ConfirmMultiSimTerminationScreen(arguments: Bundle): BaseScreen(arguments) {

    /*
     * ViewModels
     */
    private val viewModel by viewModels<ConfirmMultiSimTerminationViewModel>()

    /*
     * Injected properties
     */
    @Inject
    private lateinit var talvovioToast: TalvovioToast

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Track
        tracking.trackView(
            listOf("vertrag", "sim-karten-und-esim", "sim-verwalten-multisim", "multisim-kuendigen")
        )
        // React to trigger
        viewModel.isTerminated.observe(viewLifecycleOwner) { isTerminated ->
            if (isTerminated) {
                // The toast is shown before navigating away, with the activity used both as
                // context and for the string lookup.
                talvovioToast.showSuccess(activity, activity.getString(R.string.confirm_multisim_termination_success), Toast.LENGTH_LONG)
                navController.navigateToPath("../..")
            }
        }
        // Set content
        return createComposeView {
            ConfirmMultiSimTerminationView(
                navController = navController,
                viewModel = viewModel,
            )
        }
    }

    companion object
}
