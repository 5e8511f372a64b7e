/*
 * Handles an authentication error result posted to an observer by sending it to one of three
 * outcomes on the owning biometric fragment: the device credential screen, an error shown in the
 * fingerprint dialog and dismissed later, or an error reported with an immediate dismiss. The code
 * is normalised first, and the message comes from the result or is derived from the code. The view
 * model's errorShown flag links successive errors: once it is true, later dialog errors skip the
 * delayed path. Every handled result ends by clearing the stored error.
 */
package obfuscated;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import de.talvovio.ja.R;

public final class BiometricResultHandler implements ValueObserver {
    public final BiometricPromptFragment fragment;

    public BiometricResultHandler(BiometricPromptFragment biometricFragment) {
        this.fragment = biometricFragment;
    }

    @Override
    public final void onResult(Object obj) {
        AuthResult authResult = (AuthResult) obj;
        // A null result does nothing at all, so the clearing step at the end runs only for real
        // errors.
        if (authResult != null) {
            BiometricPromptFragment fragment = this.fragment;
            // Codes 1 to 5 and 7 to 15 pass through unchanged; 6, 0 or any other value becomes 8.
            int errorCode = authResult.errorCode;
            // Unknown error codes are mapped to 8
            switch (errorCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    break;
                default:
                    errorCode = 8;
                    break;
            }
            // A detached fragment has no context, which rules out the credential fallback below.
            Context context = fragment.getContext();
            int sdkInt = Build.VERSION.SDK_INT;
            KeyguardManager manager;
            // Before API 29 a lockout falls back to the device credential when it is allowed
            if (sdkInt < 29 && (errorCode == 7 || errorCode == 9) && context != null
                    && (manager = KeyguardUtils.getKeyguardManager(context)) != null
                    && KeyguardUtils.isDeviceSecure(manager)
                    && AuthenticatorUtils.isDeviceCredentialAllowed(fragment.viewModel.getAllowedAuthenticators())) {
                fragment.showDeviceCredentialScreen();
            } else {
                boolean usesDialog = fragment.usesFingerprintDialog();
                CharSequence message = authResult.errorMessage;
                if (usesDialog) {
                    // The result's own message wins; only a missing one is looked up from the
                    // normalised code.
                    if (message == null) {
                        message = ErrorMessages.getMessage(fragment.getContext(), errorCode);
                    }
                    // Code 5 is reported only when cancelSource is 0 or 3, but the dialog is
                    // dismissed for every cancelSource.
                    if (errorCode == 5) {
                        int cancelSource = fragment.viewModel.cancelSource;
                        if (cancelSource == 0 || cancelSource == 3) {
                            fragment.notifyError(errorCode, message);
                        }
                        fragment.dismiss();
                    } else {
                        // After an earlier error has been shown, the next one is reported and
                        // dismissed without waiting.
                        if (fragment.viewModel.errorShown) {
                            fragment.notifyErrorAndDismiss(errorCode, message);
                        } else {
                            fragment.showError(message);
                            Handler handler = fragment.handler;
                            ErrorDismissTask task = new ErrorDismissTask(fragment, errorCode, message);
                            Context fragmentContext = fragment.getContext();
                            // Devices listed by model prefix on API 28 hide the dialog without delay
                            int delay = 2000;
                            // A null context keeps the 2000 ms delay; an API 28 device whose model
                            // starts with a listed prefix drops it to 0.
                            if (fragmentContext != null) {
                                String model = Build.MODEL;
                                if (sdkInt == 28 && model != null) {
                                    String[] prefixes = fragmentContext.getResources()
                                            .getStringArray(R.array.hide_fingerprint_instantly_prefixes);
                                    for (String prefix : prefixes) {
                                        if (model.startsWith(prefix)) {
                                            delay = 0;
                                            break;
                                        }
                                    }
                                }
                            }
                            handler.postDelayed(task, delay);
                        }
                        // Set on both branches, so any later error in this dialog takes the
                        // immediate path.
                        fragment.viewModel.errorShown = true;
                    }
                } else {
                    // Without the dialog, a missing message falls back to the default text plus
                    // the code; for code 8 that is the default message, a space, then 8.
                    fragment.notifyErrorAndDismiss(errorCode, message == null ? fragment.getString(R.string.default_error_msg) + " " + errorCode : message);
                }
            }
            fragment.viewModel.setAuthError(null);
        }
    }
}
