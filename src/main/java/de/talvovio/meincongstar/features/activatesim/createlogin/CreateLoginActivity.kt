/*
 * Runs the create-login screen of the SIM activation flow. It binds the layout to
 * CreateLoginViewModel and observes that view model's one-shot NextAction events. A navigate
 * action starts AddSimCardConfirmActivity with the customer data and product info. An error action
 * shows a dialog whose retry button calls onContinueClicked again.
 */
package de.talvovio.meincongstar.features.activatesim.createlogin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.CreateLoginBinding
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class CreateLoginActivity : BaseActivity() {
    private lateinit var dataBinding: CreateLoginBinding
    val viewModel by viewModels<CreateLoginViewModel>()
    private var alertDialog: TalvovioAlertDialog? = null

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.create_login)
        dataBinding.setViewModel(viewModel)
        // Data binding needs a lifecycle owner before layout expressions can observe
        // lifecycle-aware values of the view model.
        dataBinding.lifecycleOwner = this
        val toolbar: Toolbar = findViewById(R.id.create_login_toolbar)
        initToolbar(toolbar)

        // LiveEvent hands each action to the observer once, so a configuration change does not
        // repeat navigation or the dialog.
        viewModel.nextActionEvent.observe(this) { handleNextAction(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up button, closes the screen.
        onBackPressed()
        return true
    }

    override fun isAuthRequired(): Boolean = false

    private fun handleNextAction(action: CreateLoginViewModel.NextAction) {
        when (action.type) {
            CreateLoginViewModel.NextActionType.NAVIGATE_TO_CONFIRM_PAGE -> navigateToConfirmPage(action)
            CreateLoginViewModel.NextActionType.SHOW_GENERAL_ERROR -> showErrorDialog()
        }
    }

    private fun navigateToConfirmPage(action: CreateLoginViewModel.NextAction) {
        Intent(this, AddSimCardConfirmActivity::class.java).apply {
            // These keys match the ones CreateLoginViewModel reads from its SavedStateHandle.
            putExtra("extra create customer data", action.customerData)
            putExtra("EXTRA_PRODUCT_INFO", action.productInfo)
        }.also {
            startActivity(it)
        }
    }

    private fun showErrorDialog() {
        // The dialog is built on first use and reused for later errors. Setting it non-cancelable
        // means only its buttons close it.
        if (alertDialog == null) {
            alertDialog = TalvovioAlertDialogBuilder(this).apply {
                setMessage(getString(R.string.error_dialog_message))
                setTitle(getString(R.string.error_dialog_header))
                setCancelable(false)
                setPositiveButtonText(getString(R.string.dialog_retry)) { viewModel.onContinueClicked() }
                setNegativeButtonText(getString(R.string.dialog_negative), null)
            }.create()
        }
        alertDialog?.show()
    }
}
