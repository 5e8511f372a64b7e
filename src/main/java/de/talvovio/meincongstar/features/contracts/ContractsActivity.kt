/*
 * Shows the user's contracts in two lists, administrable and other, with data from
 * ContractsViewModel. onCreate gives each RecyclerView its own ContractsAdapter, and both send
 * taps to onContractClicked. It then observes contractsLoadedEvent and calls loadContracts: true
 * fills the lists, false shows a retry-or-close dialog. A tap on the current contract returns to
 * MainActivity. An administrable contract is first selected through the view model, and any other
 * contract opens ContractDetailsActivity. The two error dialogs are kept in fields so they can be
 * reused or replaced, and a successful load dismisses both.
 */
package de.talvovio.meincongstar.features.contracts

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ContractsBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.Intents
import kotlinx.android.synthetic.main.contracts.*
import timber.log.Timber

class ContractsActivity : BaseActivity() {
    private lateinit var dataBinding: ContractsBinding
    val viewModel: ContractsViewModel by viewModels()

    private var errorDialog: TalvovioAlertDialog? = null

    private var contractErrorDialog: TalvovioAlertDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind layout with data binding
        dataBinding = DataBindingUtil.setContentView(this, R.layout.contracts) as ContractsBinding
        // Lets LiveData used by the bound layout follow this activity's lifecycle.
        dataBinding.lifecycleOwner = this
        contracts_toolbar.setTitle(R.string.contracts_title)
        setSupportActionBar(contracts_toolbar)

        // Setup scroll view
        with(contracts_scrollview) {
            isNestedScrollingEnabled = false
        }

        // Setup contract list for administrable contracts.
        with(administrable_contracts_list) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TalvovioDividerItemDecoration(context))
            // updateContractLists casts each list's adapter back to ContractsAdapter, so setting
            // another adapter type here would make that cast throw.
            adapter = ContractsAdapter { onContractClicked(it) }
        }

        // Setup contract list for other contracts.
        with(other_contracts_list) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(TalvovioDividerItemDecoration(context))
            adapter = ContractsAdapter { onContractClicked(it) }
        }

        // A true value means the contracts are ready to read from the view model; false reuses the
        // single errorDialog.
        viewModel.contractsLoadedEvent.observe(this, Observer {
            if (it) {
                updateContractLists()
            } else {
                showErrorDialog()
            }
        })
        viewModel.loadContracts()

        // The view model is bound again in updateContractLists after each successful load.
        dataBinding.setViewModel(viewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logout, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.logout -> {
                redirectToLogin()
            }
        }

        // Returns true for every item, including ids not handled above.
        return true
    }

    /**
     * Back only finishes this activity; the home button and an empty contract result both end up
     * here.
     */
    public override fun onBackPressed() = finish()

    private fun updateContractLists() {
        dismissDialogs()
        dataBinding.setViewModel(viewModel)
        val administrableContracts = viewModel.getAdministrableContractItems()
        val otherContracts = viewModel.getOtherContractItems()

        // Example: 0 administrable and 2 other contracts give 2, so both adapters are set and the
        // administrable list is empty; 0 and 0 closes the screen instead.
        if (administrableContracts.size + otherContracts.size > 0) {
            (administrable_contracts_list.adapter as ContractsAdapter).setContracts(administrableContracts)
            (other_contracts_list.adapter as ContractsAdapter).setContracts(otherContracts)
        } else {
            onBackPressed()
        }

        // Applies the rebinding at once instead of waiting for the next frame.
        dataBinding.executePendingBindings()
    }

    fun onContractClicked(contractItemViewModel: ContractItemViewModel) {
        // The current-contract check comes first, so tapping the current contract goes back to
        // main without selecting it again, even if it is administrable.
        when {
            contractItemViewModel.isCurrentContract() -> navigateToMain()
            contractItemViewModel.isAdministrable() -> chooseContract(contractItemViewModel.contractId())
            else -> {
                // Clears the last selected contract data before showing details of a contract that
                // cannot be administered.
                viewModel.clearLastSelectedContractData()
                openContractDetails(contractItemViewModel.contractId())
            }
        }
    }

    private fun openContractDetails(contractId: String) {
        val intent = Intent(this, ContractDetailsActivity::class.java)
        intent.putExtra("contract id", contractId)
        // The back stack is a new ContractsActivity with the details screen on top, so back from
        // details returns to this list.
        val tsb = TaskStackBuilder.create(this)
        tsb.addNextIntent(Intent(baseContext, ContractsActivity::class.java))
        tsb.addNextIntent(intent)
        tsb.startActivities()
    }

    /**
     * Will redirect the user to the [MainActivity] if successful.
     * Otherwise, the user will be notified.
     *
     * @param contractId the id of the contract that should be chosen
     */
    private fun chooseContract(contractId: String) {
        viewModel.selectContract(contractId) { throwable, service ->
            if (throwable == null) {
                Timber.d("Contract Selected: %s", contractId)
                // Tracks the service id, or the text "null" when the callback gives no service.
                viewAndEventTracking.trackEventWithValue(
                        TrackedEvents.selectedContract,
                        service?.serviceId ?: "null")
                navigateToMain()
            } else {
                showContractSelectError(contractId)
            }
        }
    }

    private fun navigateToMain() {
        // Reuses this activity's launch intent, via Intents.copy, retargeted to MainActivity.
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
        val intent = Intents.copy(this.intent)
        intent.setClass(baseContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun showContractSelectError(contractId: String) {
        // Dismisses any earlier selection error first, so at most one is shown; Retry calls
        // chooseContract with the same id, which may lead back here.
        contractErrorDialog?.dismiss()
        val builder = TalvovioAlertDialogBuilder(this@ContractsActivity)
        builder.setMessage(getString(R.string.error_dialog_message))
        builder.setTitle(getString(R.string.error_dialog_header))
        builder.setCancelable(false)
        builder.setPositiveButtonText(getString(R.string.dialog_retry)) { dialog ->
            dialog.dismiss()
            chooseContract(contractId)
        }
        builder.setNegativeButtonText(getString(R.string.dialog_negative)) {
            // The negative button reloads the contract data, whose result again goes through
            // contractsLoadedEvent.
            viewModel.refreshContractData()
        }
        contractErrorDialog = builder.create()
        contractErrorDialog?.show()
    }

    private fun showErrorDialog() {
        // Built once and then reused; it is shown only when not already visible, so repeated
        // failures do not stack dialogs.
        if (errorDialog == null) {
            val builder = TalvovioAlertDialogBuilder(this@ContractsActivity)
            builder.setMessage(getString(R.string.error_dialog_message))
            builder.setTitle(getString(R.string.error_dialog_header))
            builder.setCancelable(false)
            builder.setPositiveButtonText(getString(R.string.dialog_retry)) { dialog ->
                dismissAndReload(dialog)
            }
            builder.setNegativeButtonText(getString(R.string.dialog_negative)) { dialog ->
                dismissAndFinish(dialog)
            }
            errorDialog = builder.create()
        }

        errorDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun dismissAndReload(dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.refreshContractData()
    }

    private fun dismissAndFinish(dialog: DialogInterface) {
        dialog.dismiss()
        finish()
    }

    /**
     * Runs after a successful load, so dialogs left from earlier failures are removed.
     */
    private fun dismissDialogs() {
        contractErrorDialog?.dismiss()
        errorDialog?.dismiss()
    }

    companion object
}
