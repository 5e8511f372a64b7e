/*
 * Screen for entering a bank account during the first top-up. It binds the layout to the view
 * model and limits the IBAN field with input filters. It then reacts to two view-model streams:
 * one-shot UI events, which open an external URL or go to confirmation, and dialog requests.
 * Dialogs are created on first use and then reused. Leaving through the toolbar menu, or
 * dismissing the error dialog, pops the back stack.
 */
package de.talvovio.meincongstar.features.topup.addbankaccount

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import obfuscated.ExternalUrls
import javax.inject.Inject
import de.talvovio.meincongstar.shared.ui.validation.GermanIbanRule
import obfuscated.TopUpAddBankAccountBinding

class TopUpAddBankAccountScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<TopUpAddBankAccountViewModel>()

    private lateinit var dataBinding: TopUpAddBankAccountBinding

    /**
     * Both handles start as null and are created at most once per screen instance, so repeated
     * requests show the same dialog again.
     */
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var accountHolderDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    @Inject
    lateinit var externalUrls: ExternalUrls

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = TopUpAddBankAccountBinding.inflate(layoutInflater)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        // Input is filtered as it is typed, so the field only accepts what the German IBAN rule's
        // filters allow.
        dataBinding.ibanEditText.filters = GermanIbanRule.filters
        dataBinding.viewModel = viewModel
        // Events are tied to the view lifecycle, so they stop arriving once the view is destroyed.
        observe(viewModel.uiEvent, viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                is TopUpAddBankAccountViewModel.UiEvent.OpenExternalUrl -> {
                    // The resolved title is not used.
                    getString(R.string.bank_account_use_foreign_iban_title)
                    externalUrls.openUrl(
                        activity,
                        uiEvent.url,
                        null
                    )
                }

                // Confirmation always gets the FIFTEEN amount and the initial top-up flag,
                // together with the bank account the view model currently holds.
                TopUpAddBankAccountViewModel.UiEvent.NavigateToConfirm -> {
                    val bankAccount = viewModel.bankAccount
                    val bundle = Bundle()
                    bundle.putString("TopUpAmount", TopUpRequest.Amount.FIFTEEN.displayValue)
                    bundle.putBoolean("IsInitialTopUp", true)
                    bundle.putParcelable("IntentNewBankAccount", bankAccount)
                    navController.navigateToPath("topup_confirm", bundle)
                }
                TopUpAddBankAccountViewModel.UiEvent.Unhandled -> { }
                TopUpAddBankAccountViewModel.UiEvent.None -> { }
            }
            // Resetting to None after each event keeps an event that has already been handled from
            // being handled a second time.
            viewModel.uiEvent.value = TopUpAddBankAccountViewModel.UiEvent.None
        }
        observe(viewModel.showDialog, viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                TopUpAddBankAccountViewModel.ShowDialog.ERROR -> {
                    if (errorDialog == null) {
                        errorDialog = TalvovioAlertDialogBuilder(
                            activity, viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setMessageText(getString(R.string.error_dialog_message))
                            setTitle(getString(R.string.error_dialog_header))
                            // The dialog cannot be cancelled, so it closes only through its
                            // button, and dismissing it leaves the screen.
                            setCancelable(false)
                            setOnDismissListener { popBackStack() }
                            setPositiveButton(getString(R.string.dialog_positive), null)
                        }.create()
                    }
                    errorDialog?.show()
                }

                TopUpAddBankAccountViewModel.ShowDialog.ACCOUNT_HOLDER -> {
                    if (accountHolderDialog == null) {
                        accountHolderDialog = TalvovioAlertDialogBuilder(
                            activity, viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setTitle(getString(R.string.bank_account_account_holder_popup_title))
                            setMessageText(getString(R.string.bank_account_account_holder_message))
                            builder.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_help))
                            // Tells the view model the help dialog closed, so it can update its
                            // dialog state.
                            setOnDismissListener { viewModel.onDialogDismissed() }
                            setPositiveButton(
                                getString(R.string.bank_account_account_holder_popup_ok), null
                            )
                        }.create()
                    }
                    accountHolderDialog?.show()
                }
            }
        }
        return dataBinding.root
    }

    /**
     * Every menu item, including the toolbar's up button, is treated as back navigation.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        popBackStack()
        return true
    }

    override fun onResume() {
        // These three groups are tracked on each resume, so returning to this screen reports
        // another view.
        val trackingProperties = listOf("vertrag", "guthaben-aufladen", "iban-eingabe")
        tracking.trackViewWithGroups(trackingProperties)
    }

    override val toolbar: Toolbar
        get() = dataBinding.topUpAddBankAccountToolbar

    override val title: String
        get() = getString(R.string.initial_topup_bank_account_title)
}
