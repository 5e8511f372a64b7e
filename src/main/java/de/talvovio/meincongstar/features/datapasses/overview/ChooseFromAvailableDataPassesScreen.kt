/*
 * Hosts the data pass selection screen. It observes the view model's one-off view action and shows
 * a long toast when a requested pass is not available. It then starts loading the bookable passes
 * and returns a Compose view with the screen content.
 */
package de.talvovio.meincongstar.features.datapasses.overview

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import obfuscated.TalvovioToast
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class ChooseFromAvailableDataPassesScreen(
    arguments: Bundle
) : BaseScreen(
    arguments
) {

    val viewModel by viewModels<ChooseFromAvailableDataPassesViewModel>()

    @Inject
    lateinit var talvovioToast: TalvovioToast

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        observe(viewModel.viewAction, viewLifecycleOwner) { action ->
            when (action) {
                is ChooseFromAvailableDataPassesViewModel.ViewAction.ShowDataPassNotAvailableMessage -> {
                    // Resets the action to None before the toast, because a state flow replays its
                    // current value to new collectors, and would otherwise show the message again
                    // when observation restarts.
                    viewModel.viewAction.value =
                        ChooseFromAvailableDataPassesViewModel.ViewAction.None
                    talvovioToast.show(
                        activity,
                        getString(action.message),
                        Toast.LENGTH_LONG
                    )
                }

                is ChooseFromAvailableDataPassesViewModel.ViewAction.None -> {}
            }
        }
        viewModel.updateAvailableDataPasses()
        return createComposeView { ChooseFromAvailableDataPassesScreenContent() }
    }

}
