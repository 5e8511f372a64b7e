/*
 * Shows one contract's details through a data-bound layout and turns the
 * ContractDetailsViewModel's LiveData events into dialogs, toasts and outside navigation. In
 * onCreate the binding gets the view model and this activity, and two observers are registered:
 * activationError drives showActivationError and viewActions drives handleNextViewAction. Error
 * dialogs feed back into the view model, since retry buttons call its reload methods and
 * dismissing an activation error clears that LiveData. Every exit path (back, toolbar item,
 * failed-load cancel) goes through finish, which cancels the view model's subscriptions first.
 */
package de.talvovio.meincongstar.features.contracts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ContractDetailsBinding
import de.talvovio.meincongstar.features.activatesim.launchPostidentApp
import de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel.ActivationError
import de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel.ViewAction
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.TalvovioToast
import de.talvovio.meincongstar.shared.util.ExternalUrls
import javax.inject.Inject

class ContractDetailsActivity : BaseActivity() {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var externalUrls: ExternalUrls

    lateinit var dataBinding: ContractDetailsBinding

    /**
     * Held so a later call can dismiss the dialog currently on screen.
     */
    private var errorDialog: TalvovioAlertDialog? = null
    private var activationErrorDialog: TalvovioAlertDialog? = null

    /**
     * Read once in onCreate from finishOnFailureExtra; defaults to false when the extra is absent.
     */
    private var finishOnFailure = false

    val viewModel: ContractDetailsViewModel by viewModels()

    /**
     * ACTION_DIAL opens the dialer with the hotline number filled in but does not place the call;
     * the tap is tracked first.
     */
    private fun dialContractHotline() {
        trackEvent(TrackedEvents.tapWinBackHotline)
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse(getString(R.string.contract_activation_hotline_uri))
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * A null error means the error was cleared, so any open activation dialog is dismissed and
     * nothing new is built.
     */
    private fun showActivationError(error: ActivationError?) {
        if (error == null) {
            activationErrorDialog?.dismiss()
            return
        }

        val builder = TalvovioAlertDialogBuilder(this).also {
            // Dismissing resets the LiveData to null, so the observer calls this method again and
            // takes the null branch.
            it.setOnDismissCallback { viewModel.activationError.value = null }
        }

        // NOT_AUTHORIZED offers logout through reauthenticate, LEGITIMATION_MISSING offers the
        // hotline, and any other error gets a single acknowledge button.
        when (error) {
            ActivationError.NOT_AUTHORIZED -> {
                builder.setTitleRes(R.string.error_dialog_header)
                builder.setMessageRes(R.string.contract_activation_error_not_authorized_message)
                builder.setPositiveButtonRes(R.string.logout) { viewModel.reauthenticate() }
                builder.setNegativeButtonRes(R.string.dialog_negative, null)
            }
            ActivationError.LEGITIMATION_MISSING -> {
                builder.setTitleRes(R.string.contract_activation_error_title)
                builder.setMessageRes(R.string.contract_activation_error_legi_missing_message)
                builder.setPositiveButtonRes(R.string.contract_activation_error_legi_missing_positive_button_text) { dialContractHotline() }
                builder.setNegativeButtonRes(R.string.dialog_negative, null)
            }
            else -> {
                builder.setTitleRes(R.string.error_dialog_header)
                builder.setMessageRes(R.string.contract_activation_error_other_message)
                builder.setPositiveButtonRes(R.string.dialog_positive, null)
            }
        }

        activationErrorDialog = builder.create()
        activationErrorDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * A null action or one not listed here falls through to the empty else branch and does
     * nothing.
     */
    private fun handleNextViewAction(action: ViewAction?) {
        when (action) {
            ViewAction.SHOW_CONTRACTS_UPDATE_ERROR -> {
                // Retry reloads the model; cancel closes the screen only when the activity was
                // started with finishOnFailure set.
                showErrorAndRetryDialog(
                    viewModel::refreshModel,
                    negativeCallback = {
                        if (finishOnFailure) {
                            finish()
                        }
                    }
                )
            }
            ViewAction.SHOW_LEGITIMATION_STATUS_ERROR -> {
                // Retry reloads only the legitimation status, and cancel just leaves the dialog
                // closed.
                showErrorAndRetryDialog(
                    viewModel::loadLegitimationStatus,
                    negativeCallback = {}
                )
            }
            ViewAction.SHOW_LEGITIMATION_CODE_COPIED -> {
                talvovioToast.show(
                    this,
                    getString(R.string.contract_details_postident_case_id_copied),
                    Toast.LENGTH_SHORT
                )
            }
            // The current pending legitimation is passed as a nullable PendingLegitimation, so the
            // launcher may receive null when no legitimation is pending.
            ViewAction.OPEN_POSTIDENT_APP -> launchPostidentApp(
                context = this,
                viewAndEventTracking = viewAndEventTracking,
                talvovioToast = talvovioToast,
                legitimation = (viewModel.pendingLegitimation.value as LegitimationStatus.PendingLegitimation?)
            )
            ViewAction.NAVIGATE_TO_TALVOVIO_CONTACT_WEB -> {
                externalUrls.openCustomTab(
                    this,
                    getString(R.string.contact_url),
                    getString(R.string.data_locked_contact_page_title)
                )
            }
            else -> {}
        }
    }

    /**
     * Shows a "something went wrong" message with options to retry or cancel.
     */
    private fun showErrorAndRetryDialog(
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit
    ) {
        // A new dialog is built on each call and replaces any previous one, so the buttons use the
        // callbacks passed this time.
        errorDialog?.dismiss()
        errorDialog = TalvovioAlertDialogBuilder(this).apply {
            setTitleRes(R.string.error_dialog_header)
            setMessageRes(R.string.error_dialog_message)
            setPositiveButtonText(getString(R.string.dialog_retry)) { positiveCallback() }
            setNegativeButtonText(getString(R.string.dialog_negative)) { negativeCallback() }
        }.create()
        errorDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Subscriptions are cancelled before the activity finishes, so view model work started for
     * this screen is stopped on every exit routed here.
     */
    override fun finish() {
        viewModel.cancelSubscriptions()
        super.finish()
    }

    /**
     * Back goes through the overridden finish so that the subscriptions are cancelled.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_contract_details)
        // Without a lifecycle owner, LiveData used in the layout binding would not update the
        // views.
        dataBinding.lifecycleOwner = this
        finishOnFailure = intent.getBooleanExtra(finishOnFailureExtra, false)

        dataBinding.setViewModel(viewModel)
        dataBinding.setActivity(this)

        val toolbar: Toolbar = findViewById(R.id.contract_details_toolbar)

        initToolbar(toolbar)

        // Both observers are tied to this activity's lifecycle, so events are delivered only while
        // it is active.
        viewModel.activationError.observe(this) {
            showActivationError(it)
        }

        viewModel.viewActions.observe(this) {
            handleNextViewAction(it)
        }
    }

    /**
     * Every menu item, including the toolbar's up arrow, is handled as back and consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The extra's key string only has to match between the sender of the intent and this activity.
     */
    companion object {
        /**
         * Intent extra: when set, the screen finishes once the user cancels the retry
         * dialog shown after the contracts update failed.
         */
        const val finishOnFailureExtra = "finish when /contracts failed ultimately"
    }
}
