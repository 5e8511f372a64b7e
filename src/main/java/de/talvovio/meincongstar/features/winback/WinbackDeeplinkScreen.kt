/*
 * Resolves a winback deep link in the background and then removes itself. The screen shows an
 * empty layout, ties a progress dialog to the model's loadingState and starts the lookup in
 * onStart. Whichever navigation event arrives, it pops itself off the back stack. Only a winback
 * result also navigates to the "winback" destination, using the bundle the model built.
 */
package de.talvovio.meincongstar.features.winback

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import obfuscated.BubbleOrPushToTop
import obfuscated.ScreenWinbackDeeplinkBinding
import de.talvovio.meincongstar.core.ui.viewModels

class WinbackDeeplinkScreen constructor(arguments: Bundle) :
    BaseScreen(arguments) {
    override val toolbar: Toolbar? = null

    override val title: String? = null
    private val viewModel: WinbackDeeplinkViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val binding = ScreenWinbackDeeplinkBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner

        // Shows the progress dialog according to the model's loadingState, limited to the view's
        // lifecycle.
        TalvovioProgressDialog.showForField(
            activity,
            viewModel.loadingState,
            viewLifecycleOwner
        )

        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WinbackDeeplinkViewModel.NavigationEvent.NavigateToWinback -> {
                    // Pops this screen before navigating so it is not left beneath the winback
                    // destination.
                    popBackStack()
                    navController.navigate(BubbleOrPushToTop(event.arguments, "winback"))
                }

                is WinbackDeeplinkViewModel.NavigationEvent.NoNavigation -> {
                    popBackStack()
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        // Runs on every start, so each return to this screen begins a new lookup; openDeepLink
        // first drops any earlier subscription.
        viewModel.openDeepLink()
    }
}
