/*
 * Hosts a top-up deep link that has no title or toolbar. On start it asks the view model to
 * resolve the link's "type" argument, and in the view it reacts to the view model's screen state.
 * Closed shows an error toast and leaves. Idle just leaves. StartScreen navigates on to the given
 * path with its arguments. After each state the value is set back to Initial, the branch that does
 * nothing.
 */
package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import kotlinx.coroutines.launch
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.NavOptions
import obfuscated.NavigateToPath
import obfuscated.TopupStartScreenBinding

class TopUpDeeplinkScreen(arguments : Bundle) : BaseScreen(arguments) {
    override fun onStart() {
        // Runs in the view model's scope, so the lookup is not tied to this screen's lifecycle,
        // and each onStart starts it again.
        viewModel.viewModelScope.launch {
            viewModel.openDeepLink(arguments.getString("type"))
        }
    }

    @Inject
    lateinit var talvovioToast: TalvovioToast

    override val title: String?
        get() = null

    override val toolbar: Toolbar?
        get() = null

    private val viewModel: TopUpDeeplinkViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val binding = TopupStartScreenBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner

        // Each handled state is reset to Initial at the end of this block, so a later observer
        // that gets the latest value sees the no-op branch rather than repeating a pop or a
        // navigation.
        viewModel.screenState.observe(viewLifecycleOwner) { startDestination ->
            when (startDestination) {
                is TopUpDeeplinkViewModel.StartDestination.Closed -> {
                    talvovioToast.showShort(activity, getString(R.string.top_up_error), Toast.LENGTH_LONG)
                    popBackStack()
                }
                is TopUpDeeplinkViewModel.StartDestination.Initial -> {
                }
                is TopUpDeeplinkViewModel.StartDestination.Idle -> {
                    popBackStack()
                }
                is TopUpDeeplinkViewModel.StartDestination.StartScreen -> {
                    navigateTo(NavOptions(null))
                    navController.executeOperation(
                        NavigateToPath(startDestination.args, startDestination.path),
                        NavOptions(null)
                    )
                }
            }

            // Reset screen state
            viewModel.screenState.value = TopUpDeeplinkViewModel.StartDestination.Initial
        }

        return binding.root
    }
}
