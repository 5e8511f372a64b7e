/*
 * Shows the contract overview page, with a data-binding layout that hosts Compose content, all
 * driven by DashboardViewModel. onCreateContentView feeds the view model's flows into Compose and
 * observes one-shot navigation actions and dialogs. onResume loads data when the feature toggle is
 * on, or redirects to the contracts page when it is off. It also tracks the view and shows a
 * single toast for an unsupported deep link. onPause cancels any pending dialog job, and a back
 * press closes the app.
 */
package de.talvovio.meincongstar.features.dashboard

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.PermissionHelper
import de.talvovio.meincongstar.core.util.observe
import javax.inject.Inject
import obfuscated.TalvovioToast
import obfuscated.DashboardBinding
import obfuscated.NavigationHelper

/**
 * Contract overview page.
 */
class DashboardScreen(arguments: Bundle) : BaseScreen(
    arguments = arguments, skipLoginCheck = true
) {

    /**
     * Injected after construction; reading any lateinit field before injection throws.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var permissionHelper: PermissionHelper

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private lateinit var binding: DashboardBinding

    val viewModel: DashboardViewModel by viewModels()

    override fun onCreateContentView(bundle: Bundle?): View {
        // The lifecycle owner lets LiveData bindings in the layout update only while the view is
        // alive.
        binding = DashboardBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DashboardScreen.viewModel
        }

        setComposeContent(binding.dashboardComposeView) {
            // Map flows from the ViewModel to state of this screen
            val uiState by viewModel.uiState.collectAsState(DashboardUiState(null, false))
            val showOfferNewContract by viewModel.showOfferNewContract.collectAsState()

            // UI events raised in Compose go straight to the view model's handler.
            DashboardViewWithInjectedComponents(uiState, showOfferNewContract, viewModel::handleDashboardUiEvent)
        }

        // nextAction works as a one-shot event: each value other than Idle triggers exactly one
        // navigation.
        viewModel.nextAction.observe(viewLifecycleOwner) { nextAction ->
            when (nextAction) {
                DashboardViewModel.NextAction.OpenTopUp -> navController.navigateToPath("/dashboard/topup")
                DashboardViewModel.NextAction.OpenContracts -> navController.navigateToPath("/dashboard/contracts")
                DashboardViewModel.NextAction.Idle -> Unit
            }
            // Resetting to Idle stops the same action from navigating again when this observer is
            // attached once more. The guard keeps Idle from being written again, which would
            // trigger the observer in a loop.
            if (nextAction != DashboardViewModel.NextAction.Idle) {
                viewModel.nextAction.value = DashboardViewModel.NextAction.Idle
            }
        }

        // A null dialog shows nothing.
        viewModel.dialog.observe(viewLifecycleOwner) {
            it?.showScreen(this)
        }

        return binding.root
    }

    override fun onPause() {
        // Stops a pending dialog from appearing while paused; onResume starts the check again.
        viewModel.showDialogJob?.cancel(null)
    }

    override fun onResume() {
        // With the toggle off, nothing is loaded and the observer above navigates to the contracts
        // page.
        if (viewModel.featureToggle.isEnabled()) {
            viewModel.showDialogIfRequired(injector)
            viewModel.checkOfferNewContract()
            viewModel.loadContracts()
        } else viewModel.nextAction.value = DashboardViewModel.NextAction.OpenContracts

        // Tracked on every resume, whichever branch ran.
        tracking.trackViewEvent(listOf("uebersicht"))

        // Read on each resume: a running app gets the link's intent (onNewIntent) before it resumes.
        if (activity.intent.getBooleanExtra("DEEP_LINK_NOT_SUPPORTED", false)) {
            // The extra is removed before the toast so the message appears only once, even if the
            // dashboard resumes again with the same activity intent.
            activity.intent.removeExtra("DEEP_LINK_NOT_SUPPORTED")
            talvovioToast.short(activity, getString(R.string.deep_link_unknown_error_message), Toast.LENGTH_LONG)
        }
    }

    /**
     * Go back on a back press by finishing this and the [MainActivity] finally closing the app.
     */
    override fun goBack() {
        // Finishes this activity and every activity below it in the task, so the app closes.
        activity.finishAffinity()
    }

    companion object

    /**
     * imageResource is null when there is no image to show.
     */
    data class DashboardUiState(
        val imageResource: Int?,
        val isRefreshing: Boolean
    )

    /**
     * Events sent from the Compose view to DashboardViewModel.handleDashboardUiEvent.
     */
    sealed class DashboardUiEvent {
        data class Refresh(
            val invalidateCache: Boolean,
            val showPullRefreshIndicator: Boolean
        ) : DashboardUiEvent()

        data object WinbackIconClicked : DashboardUiEvent()
    }
}
