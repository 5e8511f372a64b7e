/*
 * Runs the confirmation step for adding a SIM card. It binds the layout to the view model and
 * feeds the two legal-acceptance switches into the view model's LiveData and validation
 * controller. It then turns each navigation event the view model emits into a screen change or a
 * dialog. All event handling goes through dispatchNextAction. The two dialogs are built on first
 * use and kept in fields, so repeated events re-show the same instance.
 */
package de.talvovio.meincongstar.features.activatesim.confirm

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.CreateCustomerConfirmBinding
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.LOAD_NEW_CONTRACT_FAILED
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.NAVIGATE_TO_CONTRACTS
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.NAVIGATE_TO_START_LEGITIMATION
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.OPEN_PIB_LINK
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.SHOW_FOOTNOTES
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel.NextActionType.SHOW_GENERAL_ERROR
import de.talvovio.meincongstar.features.activatesim.startlegitimation.OrderAndLegitimationInfo
import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationActivity
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.customviews.AcceptLegalView
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.FootnoteUtil

import javax.inject.Inject

/**
 * Opts out of BaseActivity's authentication requirement through isAuthRequired. All navigation
 * decisions come from the view model, not from this class.
 */
class AddSimCardConfirmActivity : BaseActivity() {

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and keeps the switch states and pending order.
     */
    val viewModel: AddSimCardConfirmViewModel
        by viewModels()

    private lateinit var dataBinding: CreateCustomerConfirmBinding
    /**
     * Null until showGeneralError first runs; after that the same dialog is shown again on each
     * later error.
     */
    private var alertDialog: TalvovioAlertDialog? = null
    private var loadContractFailedDialog: TalvovioAlertDialog? = null

    // region ViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding =
            DataBindingUtil.setContentView(this,
                R.layout.create_customer_confirm)
        // Hands the view model to the layout's binding expressions.
        dataBinding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        dataBinding.lifecycleOwner = this

        // Toolbar setup is done before the observer below is registered, so any event delivered on
        // registration finds the screen built.
        initToolbar(findViewById<Toolbar>(R.id.create_customer_confirm_toolbar))
        setupLegalViews()

        // LiveData may redeliver its latest value when observation starts again, so a navigation
        // event can be dispatched more than once.
        viewModel.navigationEvents.observe(this) {
            dispatchNextAction(it)
        }
    }

    /**
     * Lets users reach this screen without being logged in.
     */
    override fun isAuthRequired() = false

    /**
     * Treats every menu item, including the toolbar's up arrow, as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Closes only this screen, with no confirmation, even if the order is unsubmitted.
     */
    override fun onBackPressed() {
        finish()
    }
    // endregion

    // region Setup
    private fun setupLegalViews() {
        (findViewById<AcceptLegalView>(
            R.id.create_customer_confirm_accept_legal
        )).setColor(R.color.talvovio_primary_prepaid)

        // Registers one resolver per acceptance LiveData, so the validation controller can look up
        // the matching switch, for example to flag an unchecked one. Each lookup runs only when
        // the resolver is called.
        viewModel.validationController.also {
            it.setViewResolver(viewModel.termsAccepted) {
                findViewById<SwitchCompat>(
                    R.id.accept_legal_view_terms_and_privacy_switch
                )
            }

            it.setViewResolver(viewModel.withdrawalHintAccepted) {
                findViewById<SwitchCompat>(
                    R.id.accept_legal_view_withdrawal_hint_switch
                )
            }
        }

        // User toggles are written straight into the view model. Validation and submission read
        // termsAccepted and withdrawalHintAccepted, not the switch widgets.
        findViewById<SwitchCompat>(R.id.accept_legal_view_terms_and_privacy_switch)
            .setOnCheckedChangeListener { _, b ->
                viewModel.termsAccepted.value = b
            }

        findViewById<SwitchCompat>(R.id.accept_legal_view_withdrawal_hint_switch)
            .setOnCheckedChangeListener { _, b ->
                viewModel.withdrawalHintAccepted.value = b
            }
    }
    // end region

    // region ViewModel Interaction
    private fun dispatchNextAction(action: AddSimCardConfirmViewModel.NextAction) {
        // Each event is handled once per delivery. Any type not listed falls into the else branch
        // and is ignored.
        when (action.nextActionType) {
            NAVIGATE_TO_START_LEGITIMATION -> {
                // If the event carries no legitimation info, nothing is started.
                action.legitimationInfo?.also {
                    startLegitimation(it)
                }
            }
            NAVIGATE_TO_CONTRACTS -> {
                openContracts()
            }
            SHOW_GENERAL_ERROR -> {
                showGeneralError()
            }
            OPEN_PIB_LINK -> {
                // A null sheet URL is ignored inside openPibLink.
                openPibLink(viewModel.productInfo.productInformationSheetUrl)
            }
            SHOW_FOOTNOTES -> {
                showFootnotes(viewModel.productInfo.footnotes!!)
            }
            LOAD_NEW_CONTRACT_FAILED -> {
                showLoadContractFailed()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun openContracts() {
        // Builds a two-entry back stack: MainActivity below ContractsActivity. Pressing back from
        // contracts then returns to the main screen instead of this confirmation.
        val activityIntent = Intent(this,
            ContractsActivity::class.java)

        val taskBuilder = TaskStackBuilder.create(this).apply {
            addNextIntent(Intent(baseContext, MainActivity::class.java))
            addNextIntent(activityIntent)
        }
        taskBuilder.startActivities()
    }

    private fun startLegitimation(legitimationInfo: OrderAndLegitimationInfo) {
        val startLegitimationIntent =
            Intent(this, StartLegitimationActivity::class.java)
        // The receiving activity must read this exact key to get the order and legitimation data.
        startLegitimationIntent.putExtra("start legitimation extra data", legitimationInfo)
        startActivity(startLegitimationIntent)
    }

    private fun openPibLink(pibUrl: String?) {
        pibUrl?.also {
            externalUrls.openUrl(this, it)
        }
    }

    private fun showFootnotes(footnotes: List<Footnote>) {
        val fullscreenDialogIntent =
            Intent(this,
                FullscreenDialog::class.java)

        fullscreenDialogIntent.apply {
            putExtra(
                "fullscreen dialog title",
                footnotes.iterator().next().title
            )

            putExtra(
                "fullscreen dialog content",
                FootnoteUtil.formatFootnotes(footnotes)
            )

            putExtra(
                "fullscreen dialog tracked view",
                TrackedViews.SIM_CARD_ACTIVATION_CHECKOUT_FOOTNOTE_VIEW
            )

            // The color is resolved to an int here, so the dialog receives a ready value rather
            // than a resource id.
            putExtra(
                "fullscreen dialog link color",
                ContextCompat.getColor(this@AddSimCardConfirmActivity,
                    R.color.talvovio_primary_prepaid)
            )
        }

        startActivity(fullscreenDialogIntent)
    }

    private fun showGeneralError() {
        // Builds the dialog once. Later calls skip this block and only call show again.
        if (alertDialog == null) {
            alertDialog = TalvovioAlertDialogBuilder(this).run {
                setMessage(getString(R.string.error_dialog_message))
                setTitle(getString(R.string.error_dialog_header))
                // Not cancelable, so the user must pick retry or the negative button.
                setCancelable(false)

                setPositiveButtonText(getString(R.string.dialog_retry),
                    object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                        override fun onResult(dialog: DialogInterface) {
                            // Retry submits the order again. Its outcome comes back as a new
                            // navigation event through the observer set up in onCreate.
                            viewModel.submitOrder()
                        }
                    })

                // No callback is attached, so this button triggers no action here.
                setNegativeButtonText(
                    getString(R.string.dialog_negative), null
                )

                create()
            }
        }

        alertDialog?.show()
    }

    private fun showLoadContractFailed() {
        // Built on first use only, like the general error dialog.
        if (loadContractFailedDialog == null) {
            loadContractFailedDialog = TalvovioAlertDialogBuilder(this).run {
                setMessage(getString(R.string.add_sim_card_load_new_contract_failed_message))
                setTitle(getString(R.string.add_sim_card_load_new_contract_failed_title))
                // Not cancelable, and it has only a positive button, so the user must leave
                // through it.
                setCancelable(false)

                setPositiveButtonText(
                    getString(R.string.add_sim_card_load_new_contract_failed_next),
                    object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                        override fun onResult(dialog: DialogInterface) {
                            // Sends the user to the contracts list even though loading the new
                            // contract failed.
                            openContracts()
                        }
                    })

                create()
            }
        }

        loadContractFailedDialog?.show()
    }
    // endregion
}
