/*
 * Runs a re-login screen that tries stored credentials at once and otherwise waits for the user to
 * submit. Results come back from the view model as events. On success, the user is offered saving
 * of the credentials, true is emitted on the auth model's event flow and the screen is popped. On
 * failure, a retry dialog is shown. Leaving through goBack clears the password and emits false
 * instead, so listeners of that flow learn the outcome either way.
 */
package de.talvovio.meincongstar.features.reauthentication

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.biometrics.PasswordIconBinder
import de.talvovio.meincongstar.features.login.LoginType
import kotlinx.coroutines.launch
import obfuscated.ActionModeCallback
import javax.inject.Inject
import obfuscated.PasswordEditTextHelper
import obfuscated.ReauthenticateBinding
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * This screen re-authenticates the user, which is similar to a separate login.
 */
class ReauthenticationScreen(arguments: Bundle) : BaseScreen(arguments) {

    /**
     * Injected; lateinit, so any use before injection throws, and onCreateContentView reads it
     * when saving credentials.
     */
    @Inject
    lateinit var credentialStore: CredentialStore

    /**
     * Injected; supplies the fingerprint availability flow that drives the password field icon.
     */
    @Inject
    lateinit var biometricsHelper: BiometricsHelper

    private val viewModel: ReauthenticationViewModel by viewModels()

    /**
     * Set in onCreateContentView; the toolbar getter reads it, so toolbar must not be accessed
     * before the content view is created.
     */
    private lateinit var binding: ReauthenticateBinding

    /**
     * Holds the most recently created error dialog; each failure event replaces it with a new
     * handle.
     */
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null



    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ReauthenticateBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ReauthenticationScreen.viewModel
            PasswordEditTextHelper.bindPasswordBehaviour(reauthenticatePassword)
            reauthenticatePassword.customSelectionActionModeCallback = ActionModeCallback()
        }

        // Ties a progress dialog to the view model's loading state for the view's lifetime.
        TalvovioProgressDialog.showForField(activity, viewModel.loading, viewLifecycleOwner)

        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is ReauthenticationViewModel.Event.FinishSuccessfully -> {
                    // Falls back to CLASSIC when no login type is known yet.
                    val loginType = viewModel.loginType.value ?: LoginType.CLASSIC

                    // To understand what callsite we are at
                    // See [credentialStore.askToStoreCredential]
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Runs in the view lifecycle scope, so this prompt and the steps after it
                        // stop if the view is destroyed first.
                        credentialStore.askToStoreCredential(
                            username = it.userName,
                            password = it.password,
                            legacyServicePresent = loginType,
                            savePasswordCallSite = BiometricsHelper.SavePasswordCallSite.LOGIN
                        )
                        // Reports success only after the credential prompt call has returned, then
                        // leaves the screen.
                        viewModel.authModel.eventFlow.tryEmit(true)
                        popBackStack()
                    }
                }
                is ReauthenticationViewModel.Event.Failed -> createErrorDialog()
                else -> {}
            }
        }

        // Attach icon handling:
        PasswordIconBinder.bindPasswordIcon(
            viewLifecycleOwner,
            binding.reauthenticatePassword,
            ::onFingerPrintIconClicked,
            biometricsHelper.fingerprintAvailableFlow().asLiveData()
        )

        // This will start the re-authentication without user interaction when possible.
        viewModel.reauthenticateWithStoredCredentials()

        return binding.root
    }



    /**
     * Called when the user clicks on the finger print icon.
     */
    private fun onFingerPrintIconClicked(t: Int) {
        // The icon argument is ignored; every click is forwarded the same way.
        viewModel.fingerPrintIconClicked()
    }



    /**
     * Shows the error dialog when the re-authentication failed.
     */
    private fun createErrorDialog() {
        // Not cancelable, so the user must choose a button, and either button calls
        // callRevalidate.
        val builder = TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope)
            .setMessageText(getString(R.string.error_dialog_message))
            .setTitle(getString(R.string.error_dialog_header))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_retry)
            ) { _ -> viewModel.callRevalidate() }
            .setNegativeButton(getString(R.string.dialog_negative)
            ) { _ -> viewModel.callRevalidate() }
        alertDialog = builder.create()
        // Shows the handle only if it is not already showing.
        if (!alertDialog!!.isShowing()) {
            alertDialog?.show()
        }
    }



    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // The home button leaves through goBack, which also reports the aborted re-authentication.
        if (item.itemId == android.R.id.home) {
            goBack()
        }
        // Returns true for every item, so all menu selections count as handled.
        return true
    }

    override val toolbar: Toolbar
        get() = binding.reauthenticateToolbar

    override val title: String
        get() = getString(R.string.reauthenticate_title)

    override fun goBack() {
        // The user leaves the flow without re-authenticating: reset the entered data and
        // the re-authentication result.
        viewModel.password.liveData.value = ""
        // Emits false so listeners learn the flow ended without re-authentication, before the
        // screen is left.
        viewModel.authModel.eventFlow.tryEmit(false)
        super.goBack()
    }
}
