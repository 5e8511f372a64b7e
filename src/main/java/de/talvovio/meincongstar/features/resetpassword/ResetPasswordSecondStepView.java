/*
 * Callbacks the second-step presenter uses to drive its screen: progress, errors, dialogs,
 * navigation and clipboard codes.
 */
package de.talvovio.meincongstar.features.resetpassword;

interface ResetPasswordSecondStepView {

    void showProgress(boolean show);

    void showValidationError(String message);

    void navigateToThirdStep();

    void showErrorDialog(String message, boolean dismiss);

    void onClipboardCodeFound(String confirmationCode, boolean showToast);

}
