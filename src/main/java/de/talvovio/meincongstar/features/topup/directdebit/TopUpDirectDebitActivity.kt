/*
 * Runs the direct-debit top-up screen, where the user picks one of three amounts and is sent to
 * the next screen. Each amount click goes to the view model, which publishes a NextViewAction
 * through LiveData. The observer in onCreate passes each action to dispatchNextViewAction. The
 * three amount actions open the confirm screen with that amount. The initial top-up opens the
 * confirm screen with fifteen if a bank account is connected, or the add-account screen if not.
 * The error action shows a retry dialog, which is kept in alertDialog and dismissed in onDestroy.
 */
package de.talvovio.meincongstar.features.topup.directdebit

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.databinding.TopupDirectDebitBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountActivity
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmActivity
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel.NextViewAction
import de.talvovio.meincongstar.features.topup.mars.TopUpAmountType
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class TopUpDirectDebitActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: TopupDirectDebitBinding
    /**
     * The viewModels() delegate scopes the view model to this activity, so it and its pending
     * state outlive configuration changes.
     */
    private val viewModel: TopUpDirectDebitViewModel by viewModels()
    /**
     * Null until the first error, then reused for every later error rather than rebuilt.
     */
    private var alertDialog: TalvovioAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.topup_direct_debit_toolbar)
        initToolbar(toolbar)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.topup_direct_debit)
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // bound views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)
        // The amount buttons choose the amount, as on the current screen (TopUpDirectDebitBinding).
        mapOf(R.id.top_up_direct_debit_fifteen to TopUpRequest.Amount.FIFTEEN, R.id.top_up_direct_debit_thirty to TopUpRequest.Amount.THIRTY,
            R.id.top_up_direct_debit_fifty to TopUpRequest.Amount.FIFTY).forEach { (id, amount) ->
            findViewById<View>(id).setOnClickListener { viewModel.startDirectDebit(amount) }
        }

        // The observer is tied to this activity's lifecycle, so actions arrive only while it is
        // started and stop after it is destroyed.
        viewModel.nextViewAction.observe(this, Observer { nextViewAction ->
            dispatchNextViewAction(nextViewAction, this)
        })

        initToolbar(
            dataBinding.toolbar, getString(R.string.top_up_direct_debit_title)
        )
    }

    /**
     * Every menu item, the toolbar's up arrow included, acts as back; returning true marks the
     * item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The dialog cannot be cancelled, so it closes only by its buttons. Retry calls
     * viewModel.retry, and the negative button has no callback beyond closing.
     */
    private fun showGenericErrorDialog() {
        if (alertDialog == null) {
            alertDialog = TalvovioAlertDialogBuilder(this).let {
                it.setMessage(getString(R.string.error_dialog_message))
                it.setTitle(getString(R.string.error_dialog_header))
                it.setCancelable(false)
                it.setPositiveButtonText(
                    getString(R.string.dialog_retry),
                    object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                override fun onResult(dialogInterface: DialogInterface) {
                            viewModel.retry()
                        }
                    })
                it.setNegativeButtonText(getString(R.string.dialog_negative), null)
                it.create()
            }
        }
        // Runs on every call, so a second error shows the same cached dialog again.
        alertDialog?.show()
    }

    private fun dispatchNextViewAction(
        viewAction: NextViewAction,
        activity: BaseActivity
    ) {
        // Each amount action maps to the TopUpAmountType of the same value, marked as not initial.
        // Any action not listed here does nothing.
        when (viewAction) {
            NextViewAction.START_DIRECT_DEBIT_WITH_FIFTEEN -> startConfirmActivity(
                topupAmountType = TopUpAmountType.FIFTEEN,
                isInitialTopUp = false
            )
            NextViewAction.START_DIRECT_DEBIT_WITH_THIRTY -> startConfirmActivity(
                topupAmountType = TopUpAmountType.THIRTY,
                isInitialTopUp = false
            )
            NextViewAction.START_DIRECT_DEBIT_WITH_FIFTY -> startConfirmActivity(
                topupAmountType = TopUpAmountType.FIFTY,
                isInitialTopUp = false
            )
            // The connected account is read at dispatch time, so the branch in
            // startTopUpForAccount follows the view model's current value.
            NextViewAction.START_INITIAL_TOPUP -> startTopUpForAccount(
                viewModel.connectedBankAccount
            )
            NextViewAction.FINISH_ACTIVITY -> activity.finish()
            NextViewAction.SHOW_GENERIC_ERROR_DIALOG -> showGenericErrorDialog()
            else -> Unit
        }
    }

    /**
     * The amount is sent as its displayValue; for example THIRTY is sent as "30" under
     * "TopUpAmount". After the start, pendingAction is reset to None.
     */
    private fun startConfirmActivity(topupAmountType: TopUpAmountType, isInitialTopUp: Boolean) {
        val activity = Intent(this, TopUpConfirmActivity::class.java)
            activity.putExtra("TopUpAmount", topupAmountType.displayValue)
            activity.putExtra(
                "IntentIsInitialTopUp",
                isInitialTopUp
            )
        startActivity(activity)
        viewModel.pendingAction.value = TopUpDirectDebitViewModel.Action.None
    }

    /**
     * A non-null account leads to the confirm screen as an initial top-up of FIFTEEN, which resets
     * pendingAction there. A null account opens the add-account screen and leaves pendingAction
     * unchanged.
     */
    private fun startTopUpForAccount(connectedBankAccount: BankAccount?) {
        connectedBankAccount?.let {
            // there is a connected account -> go to confirm screen with 15€ top-up
            startConfirmActivity(
                topupAmountType = TopUpAmountType.FIFTEEN,
                isInitialTopUp = true
            )
        } ?: run {
            // there is no connected account -> go to add account screen
            val activity = Intent(this, TopUpAddBankAccountActivity::class.java)
            startActivity(activity)
        }
    }

    /**
     * Dismissing first keeps a dialog that is still showing from outliving its activity's window.
     */
    override fun onDestroy() {
        alertDialog?.dismiss()
        super.onDestroy()
    }
}
