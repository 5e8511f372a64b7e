/*
 * Builds the first reset-password screen, where the user enters a number, and turns the view
 * model's one-shot UI events into navigation and dialogs. The observer handles the event carried
 * by state and then sets it back to Idle, so each event is acted on once. Step 2 is opened with
 * the entered number and the request config from the NavigateToStep2 event. The verified code
 * comes back through HandleConfirmationCodeResultViewModel, whose result navigates to step 3 and
 * is then cleared. Keyboard hiding, screen security and view tracking are tied to onPause and
 * onResume.
 */
package de.talvovio.meincongstar.features.resetpassword

import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking.ContentGroupView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1ViewModel.UiEvent

import obfuscated.TalvovioToast
import obfuscated.DrawableTinter
import obfuscated.HandleConfirmationCodeResultViewModel
import obfuscated.ResetPasswordStep1Binding
import de.talvovio.meincongstar.shared.util.SuppressWhiteSpaceInputFilter
import obfuscated.closeKeyboard
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import obfuscated.toPhoneNumber

class ResetPasswordStep1Screen(
    arguments: Bundle
) : BaseScreen(arguments) {

    /**
     * Set in onCreateContentView; toolbar and onResume read it, so they depend on the view having
     * been created first.
     */
    private lateinit var binding: ResetPasswordStep1Binding
    private val viewModel: ResetPasswordStep1ViewModel by viewModels()
    /**
     * Looked up under an explicit name, so it is a separate instance from viewModel; this screen
     * reads the step-2 confirmation code from it.
     */
    private val confirmationResultViewModel: HandleConfirmationCodeResultViewModel by viewModels(
        name = "confirmation code result viewmodel"
    )

    @Inject
    lateinit var helper: TalvovioToast

    /**
     * openLinkDialog is built once and reused, while errorDialog is rebuilt whenever it is not
     * showing.
     */
    private var openLinkDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ResetPasswordStep1Binding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        with(viewModel) {
            with(binding) {

                // Both fields share one InputFilter array from the companion object; assigning it
                // replaces any filters set in the layout.
                resetPasswordStep1MsisdnEditText.filters = inputFilters
                vanityNameTextField.filters = inputFilters

                // The button may be missing from the layout, so the tint and the e-mail reset are
                // applied only when it is found.
                root.findViewById<Button>(R.id.reset_password_step_1_via_email)?.let { button ->
                    DrawableTinter.tint(button, R.color.secondary)
                    button.setOnClickListener { onResetViaEmail(activity, isEnabled) }
                }

                val dialogHandling = viewLifecycleOwner

                // Ties the progress dialog to the view model's busy field, scoped to the view
                // lifecycle.
                TalvovioProgressDialog.showProgressDialog(
                    activity = this@ResetPasswordStep1Screen.activity,
                    field = busy,
                    lifecycleOwner = dialogHandling,
                )

                // Observed with the view lifecycle, so LiveData hands the latest event to a
                // recreated view; the Idle reset at the end keeps a handled event from replaying.
                state.observe(viewLifecycleOwner) {
                    when (it) {
                        is UiEvent.NavigateToStep2 ->
                            navController.navigateToPath(
                                "validate_confirmation_code",
                                Bundle().apply {
                                    putParcelable(
                                        "confirmation code msisdn",
                                        this@ResetPasswordStep1Screen.viewModel.msisdnInput.text.value.toPhoneNumber()
                                    )
                                    putString(
                                        "confirmation code title",
                                        resources.getString(R.string.reset_password_toolbar_title)
                                    )
                                    putString(
                                        "confirmation code subtitle",
                                        resources.getString(R.string.reset_password_step_2)
                                    )
                                    putParcelable(
                                        "view event validate confirmation code",
                                        ContentGroupView(
                                            contentGroups = listOf(
                                                "Login",
                                                "Passwort zurücksetzen Schritt 2"
                                            )
                                        )
                                    )
                                    // The request config comes from the NavigateToStep2 event
                                    // itself, not from the view model.
                                    putParcelable(
                                        "argument validate confirmation code request config",
                                        it.config
                                    )
                                    putBoolean(
                                        "confirmation code use public api",
                                        true
                                    )
                                }
                            )
                        is UiEvent.ShowFailureDialog -> {
                            // Built again whenever it is not showing, so its message comes
                            // from the latest event.
                            if (errorDialog?.isShowing() != true) {
                                val builder = TalvovioAlertDialogBuilder(
                                    this@ResetPasswordStep1Screen.activity,
                                    viewLifecycleOwner.lifecycleScope
                                )

                                builder.setTitleRes(R.string.error_dialog_header)
                                builder.setMessageText(it.message)

                                builder.setPositiveButton(
                                    getString(R.string.dialog_positive),
                                    null
                                )
                                errorDialog = builder.create()
                            }

                            // Prevents show from being called on a dialog that is already on
                            // screen when another failure event arrives.
                            if (errorDialog?.isShowing() == false) {
                                errorDialog?.show()
                            }
                        }
                        UiEvent.Loading -> {
                            this@ResetPasswordStep1Screen.hideKeyboard()
                        }
                        UiEvent.OpenLink -> {
                            // Created once per screen instance, so repeated OpenLink events reuse
                            // the same dialog, which is shown only if it is not already visible.
                            if (openLinkDialog == null) {
                                val builder = TalvovioAlertDialogBuilder(
                                    this@ResetPasswordStep1Screen.activity,
                                    this@ResetPasswordStep1Screen.viewLifecycleOwner.lifecycleScope
                                )

                                builder.setTitleRes(R.string.open_link_dialog_title)
                                builder.setMessageRes(R.string.open_link_dialog_message)
                                builder.setPositiveButtonRes(R.string.dialog_positive) {}
                                // Because onDismiss is a no-op, neither the negative button nor
                                // cancelling does more than close the dialog.
                                val onDismiss: () -> Unit = {}
                                builder.setDefaultNegativeButton { onDismiss() }
                                // cancelling the dialog behaves like the negative button
                                builder.builder.setOnCancelListener { onDismiss() }
                                builder.builder.setCancelable(true)
                                openLinkDialog = builder.create()
                            }

                            if (openLinkDialog?.isShowing() == false) {
                                openLinkDialog?.show()
                            }
                        }
                        else -> {}
                    }

                    // mark the event as handled
                    state.value = UiEvent.Idle
                }
            }
        }

        with(confirmationResultViewModel) {
            // Uses backStackEntry.entry as the lifecycle owner instead of the view lifecycle; a
            // null result is skipped.
            result.observe(backStackEntry.entry) {
                it?.let { confirmationCodeResult ->
                    navController.navigateToPath(
                        "reset_password_step_3",
                        Bundle().apply {
                            putString(
                                "RESET_PASSWORD_ARGUMENT_MSISDN",
                                viewModel.msisdnInput.text.value
                            )
                            putString(
                                "RESET_PASSWORD_ARGUMENT_CONFIRMATION_CODE",
                                confirmationCodeResult.confirmationCode
                            )
                        }
                    )

                    // Clearing the result stops the same code from navigating to step 3 again when
                    // the observer fires anew.
                    confirmationResultViewModel.result.value = null
                }

            }
        }

        return binding.root
    }

    /**
     * Hides the keyboard and calls setScreenSecurity(true); onResume reverses this with false.
     */
    override fun onPause() {
        hideKeyboard()
        setScreenSecurity(true)
    }

    override fun onResume() {
        setScreenSecurity(false)
        // Closes the keyboard on the number field when the screen resumes, then records a view
        // under the Login and step-1 content groups.
        binding.resetPasswordStep1MsisdnEditText.closeKeyboard()

        tracking.trackViewWithGroups(
            listOf(
                "Login",
                "Passwort zurücksetzen Schritt 1"
            )
        )
    }

    override val toolbar: Toolbar get() {
        return binding.resetPasswordStep1Toolbar
    }

    override val navigationIcon: Int get() {
        return R.drawable.ic_close_white
    }

    override val title: String get() {
        return getString(R.string.reset_password_toolbar_title)
    }

    /**
     * Returns false, so this screen is not marked as needing a login.
     */
    override val isLoginRequired: Boolean get() {
        return false
    }

    companion object {
        /**
         * A single array shared by every instance of this screen and by both input fields.
         */
        private val inputFilters =
            arrayOf<InputFilter>(SuppressWhiteSpaceInputFilter())
    }
}
