/*
 * Runs the direct-debit top-up page by binding its layout to TopUpDirectDebitViewModel and
 * reacting to the view model's pendingAction. A Finish action closes the page. A StartDirectDebit
 * action records a tracking page that names the amount, then opens "topup_confirm" with that
 * amount. Each action is set back to None once it has been handled. On every resume, the top-up
 * status held in saved state decides which tracking page is recorded.
 */
package de.talvovio.meincongstar.features.topup.directdebit

import de.talvovio.meincongstar.core.tracking.trackPage
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import obfuscated.TopUpDirectDebitBinding

class TopUpDirectDebitScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel: TopUpDirectDebitViewModel by viewModels()

    private lateinit var dataBinding: TopUpDirectDebitBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = TopUpDirectDebitBinding.inflate(layoutInflater)
        // Without a lifecycle owner the layout's bound values would not refresh as the view
        // model's state changes.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel
        TalvovioProgressDialog.showProgressDialog(
            activity,
            viewModel.isLoading,
            viewLifecycleOwner
        )
        // pendingAction holds its latest value, so a newly created view that starts observing
        // receives whatever action is still stored.
        viewModel.pendingAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                TopUpDirectDebitViewModel.Action.None -> Unit
                TopUpDirectDebitViewModel.Action.Finish -> popBackStack()
                is TopUpDirectDebitViewModel.Action.StartDirectDebit -> {
                    // The amount's displayValue goes into the page name; a displayValue of "15"
                    // would give "sofort-aufladung-15-euro".
                    tracking.trackPage(
                        listOf(
                            "vertrag",
                            "guthaben-aufladen",
                            "sofort-aufladung-" + action.amount.displayValue + "-euro"
                        )
                    )
                    val bundle = Bundle()
                    bundle.putString("TopUpAmount", action.amount.displayValue)
                    // false tells the confirm screen that this is not the initial top-up.
                    bundle.putBoolean("IsInitialTopUp", false)
                    navController.navigateToPath("topup_confirm", bundle)
                }
            }
            // Without this reset, coming back to this screen would deliver the same
            // StartDirectDebit again and navigate a second time.
            this.viewModel.pendingAction.value = TopUpDirectDebitViewModel.Action.None
        }
        return dataBinding.root
    }

    override val title: String
        get() = getString(R.string.top_up_direct_debit_title)

    override val toolbar: Toolbar
        get() = dataBinding.topupDirectDebitToolbar

    /**
     * Every menu item goes back, and returning true marks the item as handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        popBackStack()
        return true
    }

    /**
     * This runs on each resume, so returning to the page records the page again; a null status or
     * any other status records nothing.
     */
    override fun onResume() {
        when (viewModel.topUpStatus.value) {
            TopUpStatus.INITIAL_TOP_UP_SUCCESSFUL -> {
                viewModel.tracking.trackPage(
                    listOf(
                        "vertrag",
                        "guthaben-aufladen",
                        "sofort-aufladung-auswahl"
                    )
                )
            }

            TopUpStatus.INITIAL_TOP_UP_IN_PROGRESS -> {
                viewModel.tracking.trackPage(
                    listOf(
                        "vertrag",
                        "guthaben-aufladen",
                        "aufladung-laufend"
                    )
                )
            }

            TopUpStatus.BANK_ACCOUNT_IS_BEING_CHANGED -> {
                viewModel.tracking.trackPage(
                    listOf(
                        "vertrag",
                        "guthaben-aufladen",
                        "iban-aenderung-laufend"
                    )
                )
            }

            TopUpStatus.NOT_ALLOWED -> {
                viewModel.tracking.trackPage(listOf("vertrag", "guthaben-aufladen", "fehler"))
            }

            else -> {

            }
        }
    }

}
