/*
 * Shows one postbox message in a Compose view backed by PostBoxDetailViewModel and reacts to the
 * view model's one-shot UI events. The screen observes uiEvent from content creation onward. On
 * every resume it reloads data and records a tracking view. After each event is handled, uiEvent
 * is set back to None so the same event is not handled a second time.
 */
package de.talvovio.meincongstar.features.postbox.detail

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import obfuscated.TalvovioToast
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class PostBoxDetailScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    internal lateinit var talvovioToast: TalvovioToast

    private val viewModel by viewModels<PostBoxDetailViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.uiEvent.observe(viewLifecycleOwner, ::handleNextAction)

        return createComposeView {
            PostBoxDetailView(viewModel)
        }
    }

    override fun onResume() {
        // Refreshing on every resume also reloads the message when the user comes back to this
        // screen.
        viewModel.refreshData()
        tracking.trackScreen(listOf("postbox", "ansicht-detail"))
    }

    private fun handleNextAction(action: PostBoxDetailViewModel.UiEvent) {
        when {
            action == PostBoxDetailViewModel.UiEvent.Hidden -> { popBackStack() }

            action == PostBoxDetailViewModel.UiEvent.None -> { /* no-op */ }

            action is PostBoxDetailViewModel.UiEvent.ShowError -> {
                // The error text is built from the event's resource id, with its arguments spread
                // in as format values.
                talvovioToast.shortToast(
                    activity,
                    getString(action.textResId, *action.arguments.toTypedArray()),
                    Toast.LENGTH_LONG
                )
            }
        }
        viewModel.uiEvent.value = PostBoxDetailViewModel.UiEvent.None
    }
}
