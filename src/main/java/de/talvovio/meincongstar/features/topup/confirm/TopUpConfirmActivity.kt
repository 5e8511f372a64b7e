/*
 * Shows the top-up confirmation screen, whose data and state live in TopUpConfirmViewModel, and
 * reacts to the view model's outcomes. A success opens TopUpSuccessActivity with the amount. A
 * failed top-up or a failed load each shows a non-cancelable retry dialog. Back navigation,
 * including through the toolbar, is refused with a toast while topUpInProgress is true. Both
 * dialogs are kept in fields so onDestroy can dismiss them.
 */
package de.talvovio.meincongstar.features.topup.confirm

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.TopupConfirmBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.topup.success.TopUpSuccessActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.TalvovioToast
import javax.inject.Inject

class TopUpConfirmActivity : BaseActivity() {

    private val viewModel: TopUpConfirmViewModel by viewModels()

    private lateinit var dataBinding: TopupConfirmBinding

    private var topUpErrorDialog: TalvovioAlertDialog? = null
    private var loadErrorDialog: TalvovioAlertDialog? = null

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private fun handleViewAction(it: TopUpConfirmViewModel.NextViewActions) {
        when (it) {
            TopUpConfirmViewModel.NextViewActions.TOP_UP_SUCCEEDED -> openSuccessScreen()
            TopUpConfirmViewModel.NextViewActions.SHOW_RETRY_TOP_UP_POPUP -> showTopUpErrorDialog()
            TopUpConfirmViewModel.NextViewActions.SHOW_RETRY_LOAD_POPUP -> showLoadErrorDialog()
        }
    }

    private fun openSuccessScreen() {
        val intent = Intent(this, TopUpSuccessActivity::class.java)
            .putExtra("TopUpAmount", viewModel.amount)
        startActivity(intent)
        finish()
    }

    private fun showLoadErrorDialog() {
        val builder = TalvovioAlertDialogBuilder(this)
        builder.setMessage(getString(R.string.error_dialog_message))
        builder.setTitle(getString(R.string.error_dialog_header))
        builder.setCancelable(false)
        // Retry reloads with false, and the negative button leaves through redirectToLogin. A new
        // dialog is built on each call and replaces the previous reference.
        builder.setPositiveButtonRes(R.string.dialog_retry) { viewModel.reloadData(false) }
        builder.setNegativeButtonRes(R.string.open_link_dialog_logout) { redirectToLogin() }
        loadErrorDialog = builder.create()
        loadErrorDialog?.show()
    }

    private fun showTopUpErrorDialog() {
        // The top-up error dialog is built once and reused, so repeated failures show the same
        // instance again.
        if (topUpErrorDialog == null) {
            val builder = TalvovioAlertDialogBuilder(this)
            builder.setMessage(getString(R.string.error_dialog_message))
            builder.setTitle(getString(R.string.error_dialog_header))
            builder.setCancelable(false)
            builder.setPositiveButtonText(getString(R.string.dialog_retry)) {
                viewModel.retryTopUp()
            }
            // Cancelling reloads with true and clears topUpInProgress before finish closes the
            // screen.
            builder.setNegativeButtonText(getString(R.string.dialog_negative)) {
                viewModel.reloadData(true)
                viewModel.topUpInProgress.setValue(false)
                finish()
            }

            topUpErrorDialog = builder.create()
        }
        topUpErrorDialog?.show()
    }

    override fun onBackPressed() {
        // The comparison with true treats a null value as not in progress, so back simply finishes
        // in that case.
        if (viewModel.topUpInProgress.getValue() == true) {
            talvovioToast.show(
                this,
                getString(R.string.topup_back_navigation_blocked),
                Toast.LENGTH_SHORT
            )
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered before the layout is set. LiveData delivers only once the
        // activity is started, so the views exist by the time handleViewAction runs.
        viewModel.nextViewActions.observe(this, Observer {
            handleViewAction(it)
        })

        dataBinding = DataBindingUtil.setContentView(this, R.layout.topup_confirm)

        dataBinding.setLifecycleOwner(this)
        dataBinding.setViewModel(viewModel)
        // The toolbar title comes from the view model's header.
        initToolbar(dataBinding.toolbar, viewModel.header)
    }

    /**
     * Any menu item goes through onBackPressed, so the in-progress block also applies to the up
     * arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Both dialogs are dismissed before the activity is destroyed, so their windows do not
        // outlive it.
        topUpErrorDialog?.dismiss()
        loadErrorDialog?.dismiss()
        super.onDestroy()
    }

    companion object
}
