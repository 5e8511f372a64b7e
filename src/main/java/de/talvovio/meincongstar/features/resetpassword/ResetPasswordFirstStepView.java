/*
 * Screen callbacks the presenter drives: prefill, progress, navigation and error display.
 */
package de.talvovio.meincongstar.features.resetpassword;

interface ResetPasswordFirstStepView
{
    void prefillMsisdn(String msisdn);

    void openSecondStep();

    void showProgress(boolean isActive);

    void showInputError(String errorMessage);

    void showErrorDialog();
}
