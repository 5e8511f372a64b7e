/*
 * Hosts the form for adding a bank account during a top-up. It inflates the data-bound layout,
 * hands the view model to the binding, and turns each NextViewAction the view model emits into a
 * dialog, a custom tab or the confirmation screen. Both dialogs are built on first request, kept
 * in fields so later requests reuse them, and dismissed in onDestroy. onCreate wires the binding
 * and the event observer, so no action is handled before it has run.
 */
package de.talvovio.meincongstar.features.topup.addbankaccount

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.TopUpAddBankAccountBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel.NextViewAction
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmActivity
import de.talvovio.meincongstar.features.topup.mars.TopUpAmountType
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.validation.GermanIbanRule
import de.talvovio.meincongstar.shared.util.ExternalUrls
import javax.inject.Inject

class TopUpAddBankAccountActivity : BaseActivity() {

    /**
     * Read only by openForeignIbanForm; if it has not been set by then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var externalUrls: ExternalUrls

    lateinit var dataBinding: TopUpAddBankAccountBinding
    /**
     * Null until the first error request; after that the same dialog instance is shown again each
     * time.
     */
    private var errorDialog: TalvovioAlertDialog? = null
    private var accountHolderDialog: TalvovioAlertDialog? = null

    val viewModel: TopUpAddBankAccountViewModel by viewModels()

    private fun dispatchViewAction(action: NextViewAction) {
        when (action) {
            NextViewAction.SHOW_ERROR -> showErrorDialog()
            NextViewAction.SHOW_ACCOUNT_HOLDER_INFO_POPUP -> showAccountHolderInfoDialog()
            NextViewAction.NAVIGATE_TO_WEB_FORM -> openForeignIbanForm()
            // The account is read at dispatch time; the view model assigns selectedBankAccount
            // just before it emits this action, so the confirm screen gets the account from the
            // last successful check.
            NextViewAction.NAVIGATE_TO_CONFIRM -> openConfirmScreen(viewModel.selectedBankAccount)
        }
    }

    private fun openConfirmScreen(account: BankAccount?) {
        startActivity(
            Intent(this, TopUpConfirmActivity::class.java).apply {
                // The amount is always the FIFTEEN display value and the top-up is flagged as
                // initial; the account extra may be null.
                putExtra("TopUpAmount", TopUpAmountType.FIFTEEN.displayValue)
                putExtra("IntentIsInitialTopUp", true)
                putExtra("IntentNewBankAccount", account)
            }
        )
    }

    private fun openForeignIbanForm() {
        // The URL and the custom tab title both come from string resources.
        val url = getString(R.string.use_foreign_iban_url)
        externalUrls.openCustomTab(this, url, getString(R.string.bank_account_use_foreign_iban_title))
    }

    private fun showAccountHolderInfoDialog() {
        // The dialog is built only once, so repeated taps reuse it instead of stacking new
        // windows.
        if (accountHolderDialog == null) {
            val dialogBuilder = TalvovioAlertDialogBuilder(this)
            dialogBuilder.setTitle(getString(R.string.bank_account_account_holder_popup_title))
            dialogBuilder.setMessage(getString(R.string.bank_account_account_holder_message))
            dialogBuilder.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_help))
            dialogBuilder.setPositiveButtonText(
                getString(R.string.bank_account_account_holder_popup_ok),
                null
            )
            accountHolderDialog = dialogBuilder.create()
        }

        accountHolderDialog?.show()
    }

    fun showErrorDialog() {
        if (errorDialog == null) {
            val dialogBuilder = TalvovioAlertDialogBuilder(this)
            dialogBuilder.setMessage(getString(R.string.error_dialog_message))
            dialogBuilder.setTitle(getString(R.string.error_dialog_header))
            // This dialog cannot be cancelled, so the user leaves it through its single positive
            // button.
            dialogBuilder.setCancelable(false)
            dialogBuilder.setPositiveButtonText(
                getString(R.string.dialog_positive),
                null
            )
            errorDialog = dialogBuilder.create()
        }

        errorDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created first because the filter, the view model and the toolbar setup
        // below all need the inflated views.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_top_up_add_bank_account)
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout refresh on
        // their own.
        dataBinding.lifecycleOwner = this

        // Input filters on the account field limit which characters can be typed before any
        // validation runs.
        dataBinding.accountNumberField.filters = GermanIbanRule.filters

        dataBinding.setViewModel(viewModel)

        val toolbar = findViewById<Toolbar>(R.id.top_up_add_bank_account_toolbar)
        initToolbar(toolbar)

        // Events are observed with this activity as owner, so they are delivered only while it is
        // active and stop once it is destroyed.
        viewModel.navigationEvents.observe(this, Observer { dispatchViewAction(it) })
    }

    /**
     * Any menu item, including the toolbar's up arrow, acts as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Both dialogs are dismissed before the activity goes away, so no dialog window outlives it.
     */
    override fun onDestroy() {
        errorDialog?.dismiss()
        accountHolderDialog?.dismiss()
        super.onDestroy()
    }
}
