/*
 * Shows the contract tab as a Compose view over ContractViewModel and turns its navigation events
 * into web hand-offs. The observer registered in onCreateContentView handles each NavigateToUrl by
 * opening the URL through webTokenGenerator, then resets the event to None. onResume records the
 * screen view and asks the view model to load the contract again.
 */
package de.talvovio.meincongstar.features.contract

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import obfuscated.AppLogger
import javax.inject.Inject

class ContractScreen(arguments: Bundle) : BaseScreen(arguments, skipLoginCheck = true) {

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    private val viewModel: ContractViewModel by viewModels()

    override fun onCreateContentView(bundle: Bundle?): View {

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ContractViewModel.ContractEvent.NavigateToUrl -> {
                    // Every NavigateToUrl sets the waiting flag before the hand-off, including
                    // links that navigateToUrl did not mark as external.
                    viewModel.selectedContractRepository.webLoginState.waitingForWebLogin.value = true
                    // The tracking description is passed along as the title. Success is ignored by
                    // the empty lambda, and a failure is only logged together with its URL.
                    webTokenGenerator.continueInWebCSC(
                        activity,
                        viewLifecycleOwner,
                        event.url,
                        event.cscTrackingData.description,
                        event.cscTrackingData,
                        { }
                    ) { e ->
                        AppLogger.logError(e, "Opening external link ${event.url} failed!")
                    }
                }
                ContractViewModel.ContractEvent.None -> {}
            }
            // The event is consumed, so it is not handled again
            viewModel.navigationEvent.value = ContractViewModel.ContractEvent.None
        }

        return createComposeView {
            ContractView(viewModel)
        }
    }

    override fun onResume() {
        tracking.trackScreen(listOf("vertrag"))

        // Runs on each resume, so the contract is requested with maxAgeSeconds = 3600 every time
        // the screen returns to the front.
        viewModel.loadContract()
    }
}
