/*
 * Shows the change-password form, binds it to ChangePasswordViewModel and reacts to the view
 * model's observable flags. When passwordChanged turns true, the flag is reset and a coroutine
 * offers to store the new credential, tracks success, shows a toast and navigates up. When
 * unexpectedErrorFlag is set, a non-cancelable dialog offers a retry or leaving the screen.
 * isLoading blocks back navigation while a request is running. On resume, wentToBackground decides
 * whether the old-password field is cleared.
 */
package de.talvovio.meincongstar.features.changepassword

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.login.LoginType
import kotlinx.coroutines.launch
import obfuscated.ActionModeCallback
import androidx.core.content.ContextCompat
import obfuscated.ChangePasswordBinding
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.prepareArguments

class ChangePasswordScreen(arguments: Bundle) : BaseScreen(arguments) {

    /**
     * The view model lives in the navigation back-stack entry's store rather than the screen's, so
     * it outlives recreation of this screen. The second lambda builds its factory from the screen
     * arguments.
     */
    private val viewModel: ChangePasswordViewModel by ViewModelLazy(
        ChangePasswordViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            val args = this.arguments
            prepareArguments(this, args)
            createScreen(
                activity,
                resolveOwner(null, backStackEntry.entry, navController),
                args,
                MainActivity::class.java,
            )
        },
    )

    @Inject
    lateinit var credentialStore: CredentialStore

    @Inject
    lateinit var biometricsHelper: BiometricsHelper

    @Inject
    lateinit var talvovioToast: TalvovioToast

    /**
     * Kept so that a later error, or a cleared flag, can dismiss the dialog that is currently
     * shown.
     */
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override val title: String
        get() = getString(R.string.change_password_title)

    override val toolbar: Toolbar
        get() = binding.changePasswordToolbar

    lateinit var binding: ChangePasswordBinding

    override fun onCreateContentView(savedState: Bundle?): View {
        binding = ChangePasswordBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        observe(viewModel.passwordChanged, viewLifecycleOwner) { wasChanged ->
            if (wasChanged) {
                // Resetting the flag before launching keeps a re-delivered true value from storing
                // the password and navigating twice.
                viewModel.passwordChanged.value = false
                viewLifecycleOwner.lifecycleScope.launch {
                    storeNewPassword()
                }
            }
        }

        observe(viewModel.unexpectedErrorFlag, viewLifecycleOwner) { flag ->
            if (flag) {
                // An earlier dialog is dismissed first, so repeated errors replace the dialog
                // instead of stacking new ones.
                alertDialog?.dismiss()
                val builder = TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope)
                builder.setMessageText(activity.getString(R.string.error_dialog_message))
                builder.setTitleRes(R.string.error_dialog_header)
                builder.builder.setCancelable(false)
                builder.setDefaultNegativeButton { goBack() }
                // Retry clears the flag first, which makes this observer dismiss the dialog, and
                // then sends the request again.
                builder.setPositiveButtonRes(R.string.dialog_retry) { _ ->
                    viewModel.unexpectedErrorFlag.value = false
                    viewModel.changePassword()
                }
                builder.create().also { alertDialog = it }.show()
            } else {
                alertDialog?.dismiss()
            }
        }

        // AutofillManager exists only from API 26, so older devices skip the explicit autofill
        // requests for both fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autofillManager: AutofillManager? =
                ContextCompat.getSystemService(activity, AutofillManager::class.java)
            autofillManager?.requestAutofill(binding.changePasswordEditTextNewPassword.rootView)
            autofillManager?.requestAutofill(binding.changePasswordEditTextOldPassword.rootView)
        }

        binding.changePasswordAuthInput.setType("PASSWORD")

        binding.changePasswordEditTextOldPassword.customSelectionActionModeCallback = ActionModeCallback()
        binding.changePasswordEditTextNewPassword.customSelectionActionModeCallback = ActionModeCallback()

        return binding.root
    }

    private suspend fun storeNewPassword() {
        val loginType: LoginType =
            if (binding.changePasswordEditTextNewPassword.autofilled) {
                LoginType.AUTOFILL
            } else {
                LoginType.CLASSIC
            }

        credentialStore.askToStoreCredential(
            viewModel.authModel.systemDataStore.getLoginName(),
            viewModel.newPassword.text.value,
            loginType,
            BiometricsHelper.SavePasswordCallSite.REGISTER_CHANGE,
        )

        // Loading is cleared only after the credential prompt returns, so goBack stays blocked
        // until the user has answered it.
        viewModel.isLoading.value = false
        Tracking.trackEventSimple(
            tracking,
            "my_data_event_change_password",
            TrackingEventType.Transaction,
            "Passwort ändern erfolgreich",
        )
        talvovioToast.showSuccess(activity, getString(R.string.change_password_change_success), Toast.LENGTH_LONG)
        navController.navigateUp()
    }

    override fun onPause() {
        setScreenSecurity(true)
    }

    override fun onResume() {
        setScreenSecurity(false)
        // After the app returns from the background, the old password is cleared. If an
        // unexpected-error dialog is still up, the field keeps its value for the retry and the
        // flag stays set until a later resume.
        if (viewModel.wentToBackground.value) {
            if (!viewModel.unexpectedErrorFlag.value) {
                viewModel.wentToBackground.value = false
                viewModel.oldPassword.update("")
            }
        }
        tracking.trackViewEvent(listOf("profil", "Passwort ändern"))
    }

    override fun goBack() {
        // While a request is running, going back, including through the toolbar item, only shows
        // an info toast.
        if (viewModel.isLoading.value) {
            talvovioToast.showInfo(activity, getString(R.string.change_password_back_navigation_blocked), Toast.LENGTH_SHORT)
        } else {
            super.goBack()
        }
    }

    /**
     * Any menu item, such as the toolbar's up arrow, is handled as back navigation and reported as
     * consumed.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        goBack()
        return true
    }
}
