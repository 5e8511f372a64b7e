/*
 * Shows the post box list as a Compose view and turns the view model's navigation requests into
 * navigation calls. Once the view exists, the screen observes nextAction, acts on each request and
 * then resets it to Idle. Each resume reloads the messages and records a screen view.
 */
package de.talvovio.meincongstar.features.postbox.list

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe

class PostBoxListScreen(arguments: Bundle) : BaseScreen(arguments, skipLoginCheck = false) {

	private val viewModel: PostBoxListViewModel by viewModels()

	override fun onCreateContentView(savedInstanceState: Bundle?): View {
		return createComposeView {
			PostBoxListView(this@PostBoxListScreen, viewModel)
		}.also {
			// The observation is bound to the view's lifecycle owner, so it is tied to this
			// content view rather than to the screen object.
			viewModel.nextAction.observe(viewLifecycleOwner, this::handleAction)
		}
	}

	private fun handleAction(action: PostBoxListViewModel.NextAction) {
		when (action) {
			is PostBoxListViewModel.NextAction.NavigateToDetails -> {
				val bundle = Bundle()
				bundle.putString("argument message id", action.messageId)
				navController.navigateToPath("postbox_detail", bundle)
			}
			PostBoxListViewModel.NextAction.NavigateBack -> {
				navController.navigateUp()
			}
			PostBoxListViewModel.NextAction.Idle -> {}
		}
		// Setting Idle after every request means the flow's current value no longer holds a
		// navigation that could be acted on again.
		viewModel.nextAction.value = PostBoxListViewModel.NextAction.Idle
	}

	override fun onResume() {
		viewModel.refreshData()
		tracking.trackScreen(listOf("postbox"))
	}
}
