/*
 * Shows the privacy content as a Compose view and reacts to the NextAction values that
 * PrivacyViewModel emits. Each action is handled once and then set back to Idle. Links are opened
 * through ExternalUrls with tracking data, Retry pops the back stack, and Finish moves up two
 * levels. Data is reloaded on every resume.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

import android.os.Bundle
import android.view.View
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.PermissionHelper
import de.talvovio.meincongstar.core.util.observe
import obfuscated.CSCTrackingData
import obfuscated.ExternalUrls
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class PrivacyScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var permissionHelper: PermissionHelper

    private val viewModel: PrivacyViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.nextAction.observe(viewLifecycleOwner, ::handleNextAction)

        return createComposeView {
            PrivacyView(viewModel = viewModel)
        }
    }

    override fun onResume() {
        // The data is reloaded every time the screen resumes, not just when the view is first
        // created.
        viewModel.loadData()
    }

    override val isLoginRequired get() = false
    private fun handleNextAction(nextAction: PrivacyViewModel.NextAction) {
        when (nextAction) {
            PrivacyViewModel.NextAction.Idle -> {}
            PrivacyViewModel.NextAction.Retry -> popBackStack()
            PrivacyViewModel.NextAction.Finish -> {
                // navigate twice backwards
                navController.navigateToPath("../..")
            }
            is PrivacyViewModel.NextAction.OpenLink -> {
                val fragmentActivity = requireActivity()
                // The tracking data pairs the opened URL with the privacy title string.
                CSCTrackingData(
                    listOf(nextAction.url),
                    getString(R.string.legal_privacy)
                ).let { trackingData ->
                    externalUrls.openUrl(
                        fragmentActivity,
                        nextAction.url,
                        trackingData,
                    )
                }
            }
        }
        // The action is reset to Idle after it is handled, so a repeated observer delivery does
        // not run it again. The Idle value this sets runs the empty Idle branch.
        viewModel.nextAction.value = PrivacyViewModel.NextAction.Idle
    }
}
