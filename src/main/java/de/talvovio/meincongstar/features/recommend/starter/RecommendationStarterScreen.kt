/*
 * Runs the first step of the recommendation flow. It inflates its layout, shows a cancelable
 * loading dialog tied to the view model's isLoading flow, and reacts to the view model's uiState.
 * On each resume the view model checks the selected contract. The screen then either moves to the
 * recommendation path, or shows a failure toast and pops itself off the back stack.
 */
package de.talvovio.meincongstar.features.recommend.starter

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.LoadingDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.recommend.starter.RecommendationStarterViewModel.UiState.NavigateToRecommendation
import de.talvovio.meincongstar.features.recommend.starter.RecommendationStarterViewModel.UiState.None
import de.talvovio.meincongstar.features.recommend.starter.RecommendationStarterViewModel.UiState.ShowFailureToastAndFinish
import obfuscated.AppToast
import obfuscated.RecommendationStarterScreenBinding
import javax.inject.Inject

class RecommendationStarterScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var toaster: AppToast

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    private val viewModel by viewModels<RecommendationStarterViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val binding = RecommendationStarterScreenBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // The dialog is bound to the view lifecycle and follows isLoading, so it stays visible
        // while the contract check started in onResume is running.
        LoadingDialog.show(activity, viewModel.isLoading, viewLifecycleOwner, cancelable = true)
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                None -> Unit
                is ShowFailureToastAndFinish -> {
                    toaster.show(activity, getString(it.messageId), Toast.LENGTH_LONG)
                    popBackStack()
                }
                is NavigateToRecommendation -> navController.navigateToPath("../recommendation")
            }
            // Resetting to None after handling makes each state a one-shot event; because uiState
            // is a state flow, a re-created view would otherwise receive the last value again and
            // repeat the toast or navigation.
            viewModel.uiState.value = None
        }
        return binding.root
    }

    override fun onResume() {
        viewModel.onResume()
    }
}
