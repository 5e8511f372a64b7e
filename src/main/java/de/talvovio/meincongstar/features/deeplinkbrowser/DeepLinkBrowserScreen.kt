/*
 * Shows a blank screen with no toolbar or title that passes a universal link to the ViewModel to
 * open in the browser. It pops itself off the back stack once the ViewModel emits Dismiss.
 */
package de.talvovio.meincongstar.features.deeplinkbrowser

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.talvovio.meincongstar.core.ui.BaseScreen
import obfuscated.ScreenInflater
import de.talvovio.meincongstar.core.ui.viewModels

class DeepLinkBrowserScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<DeepLinkBrowserViewModel>()

    override val toolbar: Toolbar? get() = null

    override val title: String? get() = null

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val binding = ScreenInflater.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Dismiss is emitted after both success and failure, so the screen closes either
                // way.
                DeepLinkBrowserViewModel.Event.Dismiss -> popBackStack()
            }
        }

        return binding.root
    }

    override fun onStart() {
        // Runs on every start, so each return to the foreground starts a new request. The activity
        // is passed because the ViewModel opens the URL with it and ties cleanup to its lifecycle.
        viewModel.openUniversalLinkInBrowser(requireActivity())
    }

    companion object
}
