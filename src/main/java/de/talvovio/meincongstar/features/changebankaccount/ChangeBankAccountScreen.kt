/*
 * Lets the user change their bank account: the done menu action runs the view model's validator
 * and, only if it passes, asks the view model to change the account. The screen observes three
 * view-model streams. inProgress drives a progress dialog, navigation either opens an external URL
 * or shows a success toast and navigates up, and errorState shows a blocking alert with an
 * optional retry. Each handled navigation event is reset to Idle and each error is cleared to null
 * when its dialog closes, so the same event is not handled twice.
 */
package de.talvovio.meincongstar.features.changebankaccount

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import obfuscated.CSCTrackingData
import obfuscated.ChangeBankAccountBinding
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import javax.inject.Inject

class ChangeBankAccountScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private val viewModel: ChangeBankAccountViewModel by viewModels()
    private lateinit var binding: ChangeBankAccountBinding
    /**
     * Holds the error dialog that is currently shown, so a newer error can dismiss it before
     * showing its own; only the errorState observer sets it.
     */
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override val title: String get() = getString(R.string.change_bank_account_title)
    override val toolbar: Toolbar get() = binding.changeBankAccountToolbar

    override fun onCreateMenu(menu: Menu) {
        menuInflater.inflate(R.menu.change_bank_account, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> popBackStack()
            R.id.action_edit_bank_account_done -> {
                hideKeyboard()

                // A failed validation leaves the screen unchanged and sends no request.
                if (viewModel.validator.validate()) {
                    viewModel.changeBankAccount()
                }
            }
        }
        // Returns true for every item, including ids not matched above, so every selection is
        // reported as handled.
        return true
    }

    override fun onPause() {
        setScreenSecurity(true)
    }

    override fun onResume() {
        setScreenSecurity(false)
        // Records a view under these two groups each time the screen resumes, not only on first
        // display.
        tracking.trackViewWithGroups(listOf("profil", "bankverbindung-aendern"))
    }

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ChangeBankAccountBinding.inflate(layoutInflater, null, false)
        // Setting the lifecycle owner lets the bound layout follow the view model's LiveData for
        // as long as the view lives.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // The progress dialog follows inProgress and is tied to the view's lifecycle rather than
        // the screen's.
        TalvovioProgressDialog.showProgressDialog(activity, viewModel.inProgress, viewLifecycleOwner)

        viewModel.navigation.observe(viewLifecycleOwner) {
            when (it) {
                is ChangeBankAccountViewModel.NavigationState.NavigateToForeign -> {
                    // The state's URL is both opened and passed as tracking data, together with
                    // the foreign IBAN title.
                    externalUrls.open(
                        activity,
                        it.url,
                        CSCTrackingData(
                            listOf(it.url),
                            getString(R.string.bank_account_use_foreign_iban_title)
                        )
                    )
                }
                is ChangeBankAccountViewModel.NavigationState.Success -> {
                    talvovioToast.show(
                        activity,
                        getString(R.string.change_bank_account_success),
                        Toast.LENGTH_LONG
                    )
                    // The toast is shown first, then the screen leaves the back stack entry it was
                    // opened from.
                    navController.navigateUp()
                }
                // Idle needs no action, since it is the value written back after an event is
                // handled.
                ChangeBankAccountViewModel.NavigationState.Idle -> {
                }
            }

            // Consume the navigation event
            viewModel.navigation.value = ChangeBankAccountViewModel.NavigationState.Idle
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            if (it != null) {
                // Closes any earlier error dialog so that only one alert is showing at a time.
                alertDialog?.dismiss()
                TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope).apply {
                    setMessageText(it.message)
                    setTitle(getString(R.string.error_dialog_header))
                    // Because the dialog cannot be cancelled, it closes only through its buttons,
                    // and the dismiss listener clears errorState however it closes.
                    setCancelable(false)
                    setOnDismissListener {
                        viewModel.errorState.value = null
                    }

                    if (it.allowRetry) {
                        setPositiveButton(getString(R.string.dialog_retry)) {
                            // Retry sends the request again without running the validator a second
                            // time.
                            viewModel.changeBankAccount()
                        }
                        setNegativeButton(getString(R.string.dialog_negative)) {
                            viewModel.errorState.value = null
                        }
                    } else {
                        setPositiveButton(getString(R.string.dialog_positive)) {
                            viewModel.errorState.value = null
                        }
                    }
                }.create().also {
                    alertDialog = it
                    it.show()
                }
            }
        }

        return binding.root
    }
}
