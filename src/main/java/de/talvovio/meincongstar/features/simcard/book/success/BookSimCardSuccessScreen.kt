/*
 * Hosts the Compose content shown after a SIM booking succeeds and turns the view model's
 * navigation requests into navigation. The screen observes nextAction, runs the matching step (the
 * overview route, or a device purchase URL opened through the web token generator with tracking
 * data), then writes Idle back. Back navigation leads to the same overview route, and every resume
 * reports a page view.
 */
package de.talvovio.meincongstar.features.simcard.book.success

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.ja.R
import obfuscated.CSCTrackingData
import javax.inject.Inject
import obfuscated.replaceSeparatorsBy
import de.talvovio.meincongstar.core.ui.viewModels

class BookSimCardSuccessScreen(
    arguments: Bundle,
) : BaseScreen(arguments) {

    /*
     * Injected properties
     */
    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    /*
     * ViewModels
     */
    private val viewModel by viewModels<BookSimCardSuccessViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // React to trigger and reset it
        viewModel.nextAction.observe(viewLifecycleOwner) { nextAction ->
            when (nextAction) {
                BookSimCardSuccessViewModel.NextAction.OpenOverview -> navController.navigateToPath("/contract/sim_card_overview_list")
                is BookSimCardSuccessViewModel.NextAction.OpenDevicePurchaseUrl -> webTokenGenerator.continueInWebCSC(
                    context = activity,
                    lifecycleOwner = viewLifecycleOwner,
                    url = nextAction.url,
                    title = getString(R.string.book_multisim_success_buy_tablet_button_text),
                    trackingData = CSCTrackingData(
                        details = listOf(nextAction.url.replaceSeparatorsBy()),
                        description = "endgeraete_zubuchen"
                    )
                )
                BookSimCardSuccessViewModel.NextAction.Idle -> {}
            }
            // StateFlow drops a value equal to its current one and keeps the last value for later
            // collectors, so resetting to Idle lets OpenOverview fire twice in a row and stops a
            // stale action being handled again; the reset re-enters this block but only hits the
            // empty Idle branch.
            viewModel.nextAction.value = BookSimCardSuccessViewModel.NextAction.Idle
        }
        // Set content
        return createComposeView {
            BookSimCardSuccessView(
                viewModel = viewModel
            )
        }
    }

    /**
     * Tracked on every resume, not only when the view is first created.
     */
    override fun onResume() {
        tracking.trackView(
            listOf("vertrag", "sim-karten-und-esim", "multisim-buchen", "buchung-erfolgreich")
        )
    }

    /**
     * Back goes to the same overview route as OpenOverview, replacing the base screen's goBack.
     */
    override fun goBack() {
        navController.navigateToPath("/contract/sim_card_overview_list")
    }

}
