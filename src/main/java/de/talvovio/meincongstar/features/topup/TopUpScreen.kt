/*
 * Builds the prepaid top-up screen and turns the view model's UI events into navigation to named
 * routes, a snackbar, a toast or an error dialog. onCreateContentView inflates the binding, hands
 * the screen to the option views and attaches the view model, then ties a progress dialog to the
 * loading state and starts observing events. Each handled event is replaced with Loading, whose
 * branch does nothing. The binding is assigned only in onCreateContentView, so the toolbar getter
 * must not run before it.
 */
package de.talvovio.meincongstar.features.topup

import de.talvovio.meincongstar.core.tracking.trackPage
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeView
import java.io.Serializable
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.TopUpBinding

class TopUpScreen(arguments: Bundle) : BaseScreen(arguments = arguments) {

    /**
     * Used only for the NotPrePaid event, where the screen shows a toast and then leaves.
     */
    @Inject
    lateinit var talvovioToast: TalvovioToast
    lateinit var dataBinding: TopUpBinding

    /**
     * The handle is kept so that showTopUpError can tell whether an error dialog is already
     * visible.
     */
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    private val viewModel by viewModels<TopUpViewModel>()

    override val toolbar: Toolbar?
        get() = dataBinding.topUpToolbar
    override val title: String
        get() = getString(R.string.topup_title)

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = TopUpBinding.inflate(layoutInflater)
        // Binding the screen to the options view happens before the view model is set on the
        // binding.
        dataBinding.topUpOptions.bindScreen(this@TopUpScreen)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = this@TopUpScreen.viewModel
        // The shortcut cash code view may not exist in the inflated layout, so the lookup can
        // return null and is bound only if it is found.
        val shortcutTopUpCashCodeView =
            dataBinding.root.findViewById<TopUpCashCodeView>(R.id.shortcut_topup_cash_code_view)
        shortcutTopUpCashCodeView?.bindScreen(this)

        // The dialog follows viewModel.loading for as long as the view lifecycle lasts.
        TalvovioProgressDialog.showProgressDialog(
            requireActivity(),
            viewModel.loading,
            viewLifecycleOwner
        )

        observe(viewModel.uiEvent, viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                is TopUpViewModel.UiEvent.NavigateToDirectDebit -> navigateToDirectDebitWorkflow(
                    uiEvent.status
                )
                TopUpViewModel.UiEvent.TopUpRequired -> navController.navigateToPath(
                    "topup_confirm",
                    Bundle().apply {
                        // The first top-up always starts from the FIFTEEN amount's displayValue
                        // and is flagged as the initial top-up.
                        putString("TopUpAmount", TopUpRequest.Amount.FIFTEEN.displayValue)
                        putBoolean("IsInitialTopUp", true)
                    }
                )
                TopUpViewModel.UiEvent.BankAccountRequired -> navController.navigateToPath(
                    "topup_add_bank_account"
                )
                TopUpViewModel.UiEvent.ShowNotAllowed -> navController.navigateToPath(
                    "topup_cash_code"
                )
                TopUpViewModel.UiEvent.NavigateToMultiSim -> navigateToMultiSim()
                TopUpViewModel.UiEvent.Loading -> {
                }
                TopUpViewModel.UiEvent.Unavailable -> {
                    Snackbar.make(
                        dataBinding.topUpContent,
                        dataBinding.topUpContent.resources.getText(R.string.top_up_cash_code_unavailable),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                is TopUpViewModel.UiEvent.ShowTopUpError -> {
                    showTopUpError(uiEvent.message)
                }
                TopUpViewModel.UiEvent.NotPrePaid -> {
                    talvovioToast.show(
                        requireActivity(),
                        getString(R.string.top_up_error),
                        Toast.LENGTH_LONG
                    )
                    // The toast is shown before leaving, so the user sees the error after the
                    // screen is popped.
                    popBackStack()
                }
            }
            // A newly attached observer receives the latest value. Overwriting the handled event
            // with Loading keeps a recreated view from repeating the navigation or the dialog.
            viewModel.uiEvent.value = TopUpViewModel.UiEvent.Loading
        }
        return dataBinding.root
    }

    private fun navigateToMultiSim() {
        // The keyboard is hidden before navigating, so it does not remain open over the next
        // screen.
        hideKeyboard()
        navController.navigateToPath("topup_comfort")
    }

    private fun navigateToDirectDebitWorkflow(status: Serializable?) {
        // The status may be null and is passed on unchanged under ARG_TOP_UP_STATUS.
        navController.navigateToPath(
            "topup_direct_debit",
            Bundle().apply { putSerializable("ARG_TOP_UP_STATUS", status) }
        )
    }

    private fun showTopUpError(message: String?) {
        // The dialog is built again whenever it is not showing, so its message comes from the
        // latest call.
        if (alertDialog?.isShowing() != true) {
            alertDialog = TalvovioAlertDialogBuilder(
                requireActivity(),
                viewLifecycleOwner.lifecycleScope
            ).apply {
                setMessageText(message ?: getString(R.string.error_generic_msg))
                setTitle(getString(R.string.error_dialog_header))
                setCancelable(false)
                setPositiveButtonRes(R.string.dialog_retry) {
                }
                setDefaultNegativeButton(null)
            }.create()
        }
        // When a dialog is already showing, both checks are skipped, so a second error arriving
        // meanwhile is dropped and the visible message stays.
        if (alertDialog?.isShowing() != true) {
            alertDialog?.show()
        }
    }

    override fun onResume() {
        // The page path depends on the navigation stack. If any entry is named "contract", the
        // list is ["vertrag", "guthaben-aufladen", "uebersicht"]. Otherwise its first element is
        // null, giving [null, "guthaben-aufladen", "uebersicht"].
        tracking.trackPage(
            arrayListOf(
                if (navController.currentStack.any { it.name == "contract" })
                    "vertrag" else null,
                "guthaben-aufladen", "uebersicht"
            )
        )
    }
}
