package de.talvovio.meincongstar.features.resetpassword

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder

/**
 * The button of the dialog shown after a successful password reset: logs in with [username] and
 * the [newPassword]; the view model's state then leads to the contracts or the dashboard.
 */
class RestartFromStep1Listener(
    private val screen: ResetPasswordStep3Screen,
    private val username: String,
    private val newPassword: String,
) : TalvovioAlertDialogBuilder.DialogCallback {
    override fun onDialog(handle: TalvovioAlertDialogBuilder.DialogHandle) {
        screen.viewModel.login(username, newPassword)
    }
}
