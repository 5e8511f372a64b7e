/*
 * Shows one message-board message as a Compose view, backed by a view model built from this
 * screen's arguments and its navigation back stack entry. The view model's pending actions drive
 * navigation: a URL action opens the deep link activity, and Finish goes back up. Every resume
 * reloads the message and sends a view tracking event.
 */
package de.talvovio.meincongstar.features.messageboard.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.observe
import obfuscated.prepareArguments

class MessageBoardDetailScreen(arguments: Bundle) : BaseScreen(arguments) {

    companion object

    private var viewInitialized = false

    /**
     * Created lazily on first access, from a store that is resolved from the back stack entry and
     * the nav controller.
     */
    private val viewModel: MessageBoardDetailViewModel by ViewModelLazy(
        MessageBoardDetailViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            val args = this.arguments
            prepareArguments(this, args)
            createScreen(activity, resolveOwner(null, backStackEntry.entry, navController), args, MainActivity::class.java)
        }
    )

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val viewModel = viewModel
        // The observer is tied to the view lifecycle, so it stops when the content view is
        // destroyed.
        observe(viewModel.pendingAction, viewLifecycleOwner) { action ->
            if (action is MessageBoardDetailViewModel.Action.HandleUrlAction) {
                // Links are routed through the app's deep link handling
                val uri = Uri.parse(action.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // An explicit target class sends the URL to this app's deep link activity instead
                // of any app that handles the scheme.
                intent.setClassName(activity, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
                activity.startActivity(intent)
            } else if (action == MessageBoardDetailViewModel.Action.Finish) {
                navController.navigateUp()
            }
        }
        // Resetting the flag lets a newly created content view compose the detail view again.
        viewInitialized = false
        return createComposeView {
            // The detail view is only composed once per content view
            if (!viewInitialized) {
                viewInitialized = true
                MessageBoardDetailView(this.viewModel)
            }
        }
    }

    override fun onResume() {
        // Loading on every resume refreshes the message when the user returns to this screen.
        viewModel.loadMessageDetail()
        tracking.trackViewEvent(listOf("uebersicht", "Message Details"))
    }
}
