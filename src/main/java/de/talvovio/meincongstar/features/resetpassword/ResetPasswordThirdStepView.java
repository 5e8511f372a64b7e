/*
 * Screen contract the reset-password presenter calls into: loading state, inline or dialog errors,
 * success, and navigation to start, fallback or login screens.
 */
package de.talvovio.meincongstar.features.resetpassword;

import androidx.core.app.TaskStackBuilder;

import de.talvovio.meincongstar.features.main.BaseActivity;

interface ResetPasswordThirdStepView {

    BaseActivity getActivity();

    void setLoading(boolean isLoading);

    void showErrorMessage(String msg);

    void showErrorDialog(String message, boolean redirectToLogin);

    void onPasswordResetSuccess();

    void openStartScreen(TaskStackBuilder tsb);

    void openFallbackScreen(TaskStackBuilder tsb);

    void redirectToLogin();
}
