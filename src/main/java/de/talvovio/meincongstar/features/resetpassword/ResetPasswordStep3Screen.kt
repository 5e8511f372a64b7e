/*
 * Runs the third step of a password reset. It inflates a data-bound layout tied to
 * ResetPasswordStep3ViewModel and shows a progress dialog driven by the view model's isLoading. It
 * then reacts to each value of uiState. On success it asks the view model to offer storing the new
 * password, then shows a success dialog that cannot be cancelled. On failure it shows an error
 * dialog that may send the user back to the start of the reset flow. Other states navigate to
 * login, contracts or the dashboard, and every handled value is reset to Idle so it is acted on
 * only once.
 */
package de.talvovio.meincongstar.features.resetpassword

import de.talvovio.meincongstar.core.tracking.trackPage
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.login.LoginType
import obfuscated.ActionModeCallback
import obfuscated.NamedRoute
import obfuscated.NavigateToPath
import obfuscated.NavigationRoute
import obfuscated.ResetPasswordStep3Binding
import obfuscated.getLifecycleOf
import javax.inject.Inject

class ResetPasswordStep3Screen(arguments: Bundle) : BaseScreen(arguments) {
    internal val viewModel by viewModels<ResetPasswordStep3ViewModel>()

    /**
     * Assigned only in onCreateContentView. proceedIfAllowed, onResume and the toolbar getter all
     * read it, so they must run after the view is created, or a lateinit access error is thrown.
     */
    private lateinit var binding: ResetPasswordStep3Binding

    /**
     * The handles are kept so that a repeated state can dismiss the dialog it showed earlier
     * before creating a new one, which keeps dialogs of the same kind from stacking.
     */
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var successDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    @Inject
    lateinit var credentialStore: CredentialStore

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ResetPasswordStep3Binding.inflate(
            layoutInflater,
            null,
            false
        ).apply {
            // Binding to the view lifecycle lets observable values in the layout refresh only
            // while this view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ResetPasswordStep3Screen.viewModel
            // The rule type is passed as the enum's name string, not as the enum value.
            mergeViewNewPassword.setType(InputRulesLiveValidationView.Type.PASSWORD.name)
        }

        TalvovioProgressDialog.showProgressDialog(
            activity = activity,
            field = viewModel.isLoading,
            lifecycleOwner = viewLifecycleOwner
        )

        // Each branch runs once per emitted value, because the value is overwritten with Idle at
        // the end of the block. That write sends the observer one more, empty pass through the
        // Idle branch.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when {
                uiState is ResetPasswordStep3ViewModel.UiState.HandleSuccess -> {
                    // Runs before the dialog is built, so the credential-storage request is issued
                    // before the success dialog appears.
                    proceedIfAllowed(uiState.newPassword)

                    successDialog?.apply {
                        if (isShowing()) {
                            dismiss()
                        }
                    }
                    // The user name is read from the view model here, then passed together with
                    // the new password to the positive button's listener.
                    val username = viewModel.userName
                    val dialogBuilder = TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.getLifecycleOf()
                    ).apply {
                        setTitleRes(R.string.reset_password_step_3_successful_dialog_title)
                        setMessageRes(R.string.reset_password_step_3_successful_dialog_message)
                        setPositiveButtonRes(
                            R.string.reset_password_step_3_successful_dialog_positive_button,
                            RestartFromStep1Listener(this@ResetPasswordStep3Screen, username, uiState.newPassword)
                        )
                        // Without a cancelable dialog, the positive button is the only way out, so
                        // the restart listener always gets the chance to run.
                        builder.apply { setCancelable(false) }
                    }
                    successDialog = dialogBuilder.create().apply {
                        show()
                    }
                }

                uiState is ResetPasswordStep3ViewModel.UiState.ShowFailureDialog -> {
                    errorDialog?.apply {
                        if (isShowing()) {
                            dismiss()
                        }
                    }
                    val dialogBuilder = TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.getLifecycleOf(),
                    ).apply {
                        setTitleRes(R.string.error_dialog_header)
                        builder.apply { setCancelable(false) }
                        setMessageText(uiState.message)

                        // When restartFromStep1 is true, the button dismisses the dialog and opens
                        // the first reset step at "/login/reset_password". Otherwise the button
                        // has a null listener and does not navigate.
                        if (uiState.restartFromStep1) setPositiveButton(
                            getString(R.string.dialog_positive),
                            { dialog ->
                                dialog.dismiss()
                                navController.navigateToPath("/login/reset_password")
                            }
                        ) else setPositiveButton(getString(R.string.dialog_positive), null)
                    }
                    errorDialog = dialogBuilder.create().apply {
                        show()
                    }
                }

                uiState is ResetPasswordStep3ViewModel.UiState.ContractsLoadFailed -> {
                    navController.navigateToPath("/login")
                }

                // Restart only hides the keyboard; it does not navigate.
                uiState is ResetPasswordStep3ViewModel.UiState.Restart -> {
                    hideKeyboard()
                }

                // The route pairs a named dashboard route with its path form "/dashboard".
                uiState is ResetPasswordStep3ViewModel.UiState.NoContracts -> {
                    navController.navigate(
                        NavigationRoute.pair(
                            NamedRoute("dashboard"),
                            NavigateToPath(null, "/dashboard")
                        )
                    )
                }

                uiState is ResetPasswordStep3ViewModel.UiState.Loading -> {
                    navController.navigateToPath("/contracts")
                }

                uiState is ResetPasswordStep3ViewModel.UiState.Idle -> {
                }
            }

            // Mark the event as consumed
            viewModel.uiState.value = ResetPasswordStep3ViewModel.UiState.Idle
        }
        return binding.root
    }

    private fun proceedIfAllowed(newPassword: String) {
        // An autofilled password field yields AUTOFILL and a typed one yields CLASSIC. The view
        // model receives this type along with the password.
        val loginType = if (binding.resetPasswordStep3PasswordEditText.autofilled) {
            LoginType.AUTOFILL
        } else {
            LoginType.CLASSIC
        }
        viewModel.askToStoreCredential(newPassword, loginType)
    }

    override fun onPause() {
        hideKeyboard()
        // Pausing passes true and resuming passes false, so the setting changes each time the
        // screen leaves or returns to the foreground.
        setScreenSecurity(true)
    }

    override fun onResume() {
        setScreenSecurity(false)
        // AutofillManager exists only from API 26. getSystemService can return null, hence the
        // safe call. Autofill is requested for the field's root view, not the field alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getSystemService(AutofillManager::class.java)
                ?.requestAutofill(binding.resetPasswordStep3PasswordEditText.rootView)
        }
        // The callback is set again on every resume, so each return to the screen gets a fresh
        // instance.
        binding.resetPasswordStep3PasswordEditText.customSelectionActionModeCallback = ActionModeCallback()
        tracking.trackPage(listOf("Login", "Passwort zur\u00fccksetzen Schritt 3"))
    }

    override val title: String
        get() = getString(R.string.reset_password_toolbar_title)

    override val toolbar: Toolbar
        get() = binding.resetPasswordStep3Toolbar

    override val isLoginRequired: Boolean
        get() = false
}
