/*
 * Hosts the bills list in a Compose view backed by a BillsViewModel whose store and factory are
 * resolved from the current back-stack entry and the navigation controller. On every resume it
 * reports the screen's tracking path and asks the view model to reload. While the content view
 * exists, it turns the view model's one-off events into navigating up or a long toast.
 */
package de.talvovio.meincongstar.features.bills

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.bills.BillsViewModel.NextAction
import de.talvovio.meincongstar.features.bills.BillsViewModel.NextAction.ShowErrorToast
import obfuscated.TalvovioToast
import obfuscated.prepareArguments
import javax.inject.Inject

class BillsScreen(
    arguments: Bundle
) : BaseScreen(
    arguments
) {
    @Inject
    lateinit var talvovioToast: TalvovioToast

    /**
     * Both producers run lazily on first access of viewModel; prepareArguments is applied to this
     * screen's arguments before the factory is built from them.
     */
    private val viewModel: BillsViewModel by ViewModelLazy(
        BillsViewModel::class,
        storeProducer = {
            resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore
        },
        factoryProducer = {
            prepareArguments(this, this.arguments)
            createScreen(
                activity,
                resolveOwner(null, backStackEntry.entry, navController),
                this.arguments,
                MainActivity::class.java
            )
        }
    )

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val view = createComposeView { BillsView(viewModel) }
        // Events are observed against viewLifecycleOwner rather than the screen, so the handler is
        // bound to the content view's lifecycle.
        viewModel.events.observe(viewLifecycleOwner, ::handleAction)
        return view
    }

    override fun onResume() {
        with(viewModel) {
            // Tracking runs before fetchData on each resume, so coming back to the screen both
            // re-reports the path and reloads the bills.
            viewAndEventTracking.trackScreen(statementPaths())
            fetchData()
        }
    }

    private fun handleAction(nextAction: NextAction) {
        when (nextAction) {
            NextAction.NavigateBack -> navController.navigateUp()
            is ShowErrorToast -> {
                // The argument list is spread into the format arguments; for example, the download
                // error passes listOf(".pdf"), which fills the string's placeholder with ".pdf".
                val text = getString(nextAction.textResId, *nextAction.arguments.toTypedArray())
                talvovioToast.showText(activity, text, Toast.LENGTH_LONG)
            }
        }
    }
}
