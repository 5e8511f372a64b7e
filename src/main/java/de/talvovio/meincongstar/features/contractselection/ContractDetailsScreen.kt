/*
 * Shows one contract's details by binding a layout to ContractDetailsViewModel and turning the
 * view model's LiveData signals into UI effects. onCreateContentView inflates the binding, ties a
 * loading dialog to isLoading, and observes two signals: activationError, which opens or closes an
 * activation error dialog, and actions, an event channel the screen resets to ViewAction.None
 * after each value. Actions lead to web handoffs through WebTokenGenerator, navigation by path, an
 * external identity-check app, or a retry dialog kept in one field so failures never stack. eSIM
 * activation runs through an activity result launcher, and its outcome goes back into actions or
 * into that retry dialog. Each onResume tracks the page and asks the view model to load.
 */
package de.talvovio.meincongstar.features.contractselection

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackPage
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.LoadingDialog
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observeNonNull
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel.ActivationError
import obfuscated.AppLogger
import obfuscated.CSCTrackingData
import obfuscated.TalvovioToast
import obfuscated.ContractDetailsBinding
import androidx.activity.result.ActivityResultLauncher
import javax.inject.Inject
import androidx.activity.result.contract.ActivityResultContracts
import obfuscated.prepareArguments
import obfuscated.getLifecycleOf

/**
 * A screen that gets its navigation arguments as a Bundle, from which it reads
 * NAV_ARG_FINISH_WHEN_FAILED.
 */
class ContractDetailsScreen(arguments: Bundle) : BaseScreen(arguments) {

    /**
     * The view model store comes from the owner resolved for the current back stack entry, so the
     * instance is scoped to that entry rather than to the view; the third lambda supplies the
     * factory used when that store has no instance yet.
     */
    private val viewModel: ContractDetailsViewModel by ViewModelLazy(
        ContractDetailsViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            val screenArguments = this.arguments
            // The same Bundle goes through prepareArguments and is then handed to createScreen for
            // the factory.
            prepareArguments(this, screenArguments)
            createScreen(
                requireActivity(),
                resolveOwner(null, backStackEntry.entry, navController),
                screenArguments,
                MainActivity::class.java
            )
        }
    )

    /**
     * Assigned in onCreateContentView; toolbar reads it, so toolbar must not be queried before the
     * content view exists.
     */
    private lateinit var dataBinding: ContractDetailsBinding

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    @Inject
    lateinit var talvovioToast: TalvovioToast
    /**
     * Holds the last retry dialog built by showErrorDialog, so a later failure can reuse it while
     * it is visible.
     */
    private var dialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    /**
     * Only the newest activation error dialog is kept here, and that is the one a NONE error
     * dismisses.
     */
    private var activationDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    /**
     * Copied from the arguments in onCreateContentView; decides whether cancelling the
     * contracts-failure dialog leaves the screen.
     */
    private var finishWhenContractsFailed = false
    /**
     * The observers below launch this, so it must be assigned before onCreateContentView returns;
     * LiveData delivers to an observer only once its owner is started.
     */
    private lateinit var esimActivationResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = ContractDetailsBinding.inflate(layoutInflater)

        // With a lifecycle owner set, LiveData expressions in the layout update while the view is
        // active.
        dataBinding.lifecycleOwner = viewLifecycleOwner

        LoadingDialog.show(
            requireActivity(),
            viewModel.isLoading,
            viewLifecycleOwner,
            false
        )

        // A missing key yields false, so by default cancelling a failed contracts load leaves the
        // user on this screen.
        finishWhenContractsFailed = arguments.getBoolean(NAV_ARG_FINISH_WHEN_FAILED, false)

        dataBinding.viewModel = viewModel
        // Applies the view model to the layout at once instead of waiting for the next frame.
        dataBinding.executePendingBindings()

        viewModel.activationError.observeNonNull(viewLifecycleOwner) { activationError ->
            if (activationError == ActivationError.NONE) {
                // NONE means the error was cleared, so only closing the current dialog remains.
                activationDialog?.dismiss()
            } else {
                val dialogBuilder = TalvovioAlertDialogBuilder(
                    requireActivity(),
                    viewLifecycleOwner.getLifecycleOf()
                )

                // Closing the dialog in any way reports back to the view model.
                dialogBuilder.setOnDismissListener { viewModel.onActivationErrorDialogDismissed() }

                when (activationError) {
                    // An unauthorized activation offers logout as the way forward, next to a
                    // default negative button with no action.
                    ActivationError.NOT_AUTHORIZED -> {
                        dialogBuilder.setTitleRes(R.string.error_dialog_header)
                        dialogBuilder.setMessageRes(R.string.contract_activation_error_not_authorized_message)
                        dialogBuilder.setPositiveButtonRes(R.string.logout) {
                            viewModel.promptLogout()
                        }
                        dialogBuilder.setDefaultNegativeButton(null)
                    }
                    // Missing legitimation hands off to onLegitimationRequired from the positive
                    // button.
                    ActivationError.LEGI_MISSING -> {
                        dialogBuilder.setTitleRes(R.string.contract_activation_error_title)
                        dialogBuilder.setMessageRes(R.string.contract_activation_error_legi_missing_message)
                        dialogBuilder.setPositiveButtonRes(R.string.contract_activation_error_legi_missing_positive_button_text) {
                            viewModel.onLegitimationRequired()
                        }
                        dialogBuilder.setDefaultNegativeButton(null)
                    }
                    else -> {
                        // Any other error gets a single acknowledging button with no further
                        // action.
                        dialogBuilder.setTitleRes(R.string.error_dialog_header)
                        dialogBuilder.setMessageRes(R.string.contract_activation_error_other_message)
                        dialogBuilder.setPositiveButtonRes(R.string.dialog_positive, null)
                    }
                }
                dialogBuilder.setOnDismissListener {
                    viewModel.onActivationErrorDialogDismissed()
                }
                activationDialog = dialogBuilder.create()

                // A freshly created dialog is normally hidden, so this shows it.
                if (activationDialog?.isShowing() == false) {
                    activationDialog?.show()
                }
            }
        }

        // Each action is handled once and then reset at the end of this block.
        viewModel.actions.observeNonNull(viewLifecycleOwner) { action ->
            when (action) {
                is ContractDetailsViewModel.ViewAction.OpenInstallmentPlans -> {
                    // A null url throws IllegalStateException here, before the web handoff starts.
                    val url = checkNotNull(action.url)
                    // The tracking data lists the URL and the button label; success needs no
                    // handling, and failure is only logged with the URL.
                    webTokenGenerator.continueInWebCSC(
                        requireActivity(),
                        viewLifecycleOwner,
                        url,
                        null,
                        CSCTrackingData(
                            listOf(url),
                            resources.getString(R.string.contract_details_installment_plans_button)
                        ),
                        {},
                        {
                            AppLogger.warn(
                                it,
                                "Opening external link $url failed!"
                            )
                        }
                    )
                }
                ContractDetailsViewModel.ViewAction.StartESimActivationWithQRCode -> {
                    // The QR-code path takes its URL from customerServiceWebUrl rather than from
                    // the action, and a null value throws.
                    val url = checkNotNull(viewModel.customerServiceWebUrl.value)

                    webTokenGenerator.continueInWebCSC(
                        requireActivity(),
                        viewLifecycleOwner,
                        url,
                        null,
                        null,
                        {},
                        {}
                    )
                }
                ContractDetailsViewModel.ViewAction.CaseIdCopied -> {
                    talvovioToast.showInfo(
                        requireActivity(),
                        getString(R.string.contract_details_postident_case_id_copied),
                        Toast.LENGTH_SHORT
                    )
                }
                ContractDetailsViewModel.ViewAction.ESimActivationSucceeded -> {
                    navController.navigateToPath("esim_activation_success")
                }
                ContractDetailsViewModel.ViewAction.StartESimActivation -> {
                    // The outcome of this launch arrives in the launcher callback registered at
                    // the end of onCreateContentView.
                    esimActivationResultLauncher.launch(viewModel.esimActivationHelper.activationIntent)
                }
                ContractDetailsViewModel.ViewAction.OpenPostbox -> {
                    navController.navigateToPath(
                        "postbox_list"
                    )
                }
                ContractDetailsViewModel.ViewAction.StartPostIdent -> {
                    // The contract type supplies both the app URL opened first and the case id
                    // used for the store link.
                    val type = checkNotNull(viewModel.legitimationStatus.value?.contractType)
                    val context: Context = requireActivity()
                    val toast = talvovioToast

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(type.appUrl)
                    // The start uses the activity as its context, and the flag runs the target in
                    // its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Fallback goes in two stages: the identity app, then its store page built
                    // from the package name and case id, and if no store can open either, an error
                    // toast plus a log entry.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // The POSTIDENT app is missing, so offer it in the store instead
                        val packageName = context.getString(R.string.postident_app_package_name)
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                        marketIntent.data = Uri.parse(
                            context.getString(R.string.postident_market_url, packageName, type.caseId)
                        )
                        try {
                            context.startActivity(marketIntent)
                        } catch (storeMissing: ActivityNotFoundException) {
                            toast.showError(
                                context,
                                context.getString(R.string.install_postident_app_google_play_not_installed),
                                Toast.LENGTH_LONG
                            )
                            AppLogger.error(storeMissing, "Failed to open POSTIDENT App. Google Play is not installed!")
                        }
                    }
                }
                // Retry reloads through refreshModel, and cancel goes back only when the screen
                // was opened with the finish flag.
                ContractDetailsViewModel.ViewAction.ContractsFailed -> {
                    showErrorDialog(
                        messageRes = R.string.error_dialog_message,
                        negativeButtonRes = R.string.dialog_negative,
                        positiveAction = viewModel::refreshModel,
                        negativeAction = {
                            if (finishWhenContractsFailed) {
                                goBack()
                            }
                        }
                    )
                }
                // Retry forces a load with true, and cancel does nothing beyond closing the
                // dialog.
                ContractDetailsViewModel.ViewAction.RefreshFailed -> {
                    showErrorDialog(
                        messageRes = R.string.error_dialog_message,
                        negativeButtonRes = R.string.dialog_negative,
                        positiveAction = { viewModel.load(true) },
                        negativeAction = {}
                    )
                }
                ContractDetailsViewModel.ViewAction.OpenService -> {
                    navController.navigateToPath(
                        "service"
                    )
                }
                else -> Unit // nothing to do here.
            }

            // LiveData replays its last value to new observers, so without this reset a recreated
            // view would repeat the last action; setting None also re-enters this observer once
            // and falls into the else branch.
            viewModel.actions.value = ContractDetailsViewModel.ViewAction.None
        }

        esimActivationResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                AppLogger.info("esim_sim_card_activated handleESimActivationSucceeded")
                viewModel.actions.value = ContractDetailsViewModel.ViewAction.ESimActivationSucceeded
            } else {
                // Failure is tracked, then offered as a retry that relaunches the same activation
                // intent; cancel tracks the contract page again.
                tracking.trackPage(listOf("esim-aktivierung", "aktivierung-fehlgeschlagen"))
                showErrorDialog(
                    messageRes = R.string.esim_activation_unsuccessful,
                    negativeButtonRes = R.string.contract_details_esim_error_negative_button,
                    positiveAction = {
                        esimActivationResultLauncher.launch(viewModel.esimActivationHelper.activationIntent)
                    },
                    negativeAction = {
                        tracking.trackPage(listOf("mein-vertrag"))
                    }
                )
            }
        }

        return dataBinding.root
    }

    /**
     * Any menu item goes back and is reported as handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        goBack()
        return true
    }

    override val toolbar: Toolbar
        get() = dataBinding.contractDetailsToolbar

    override val title: String
        get() = getString(R.string.contract_details_title)

    override fun onPause() {
        setScreenSecurity(true)
    }

    override fun onResume() {
        // Each resume tracks the page and loads again, passing the view model's forceRefresh to
        // load.
        setScreenSecurity(false)

        tracking.trackPage(listOf("mein-vertrag"))

        viewModel.load(viewModel.forceRefresh)
    }

    override fun goBack() {
        // Used both by the menu item and by cancelling the contracts-failure dialog.
        navController.navigateUp()
    }

    /**
     * Example: if ContractsFailed arrives while the RefreshFailed dialog is still visible, that
     * dialog stays as it is, so its retry still calls load with true rather than refreshModel.
     */
    private fun showErrorDialog(
        @StringRes messageRes: Int,
        @StringRes negativeButtonRes: Int,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        // A dialog still showing is kept; otherwise one is built with this error's message and
        // actions and kept in the field.
        val dialog = dialog?.takeIf { it.isShowing() } ?: run {
            val builder = TalvovioAlertDialogBuilder(
                requireActivity(),
                viewLifecycleOwner.getLifecycleOf()
            )
            // The title is always the generic error header and the positive label is always retry;
            // only the message and the negative label vary.
            builder.setTitleRes(R.string.error_dialog_header)
            builder.setMessageRes(messageRes)
            builder.setPositiveButton(
                text = getString(R.string.dialog_retry),
                onClick = { positiveAction() }
            )
            builder.setNegativeButton(
                text = getString(negativeButtonRes),
                onClick = { negativeAction() }
            )
            val dialog = builder.create()
            // Stored so the next call can find and reuse it while it shows.
            this.dialog = dialog
            dialog
        }

        // A failure while the dialog shows reuses it, and it is shown only when hidden, so error
        // dialogs never stack.
        if (dialog?.isShowing() == false) {
            dialog?.show()
        }
    }

    companion object {
        /**
         * Used as the Bundle key, so callers must put the flag under this exact constant for it to
         * be read.
         */
        const val NAV_ARG_FINISH_WHEN_FAILED = "finish when /contracts failed ultimately"
    }
}
