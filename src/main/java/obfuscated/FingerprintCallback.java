/*
 * Adapts the platform fingerprint authentication callback to a FingerprintHelper.AuthListener.
 * Each of the four platform outcomes is forwarded straight to the matching listener method.
 */
package obfuscated;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintHelper.AuthListener listener;

    /**
     * The AuthCallbackImpl is stored as the AuthListener that receives every outcome.
     */
    public FingerprintCallback(AuthCallbackImpl callback) {
        this.listener = callback;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // The platform result is unpacked by extract, rewrapped by wrap and placed in an
        // AuthResult before the listener sees it.
        FingerprintHelper.AuthResult result = new FingerprintHelper.AuthResult(
                FingerprintHelper.ResultUnwrapper.wrap(FingerprintHelper.ResultUnwrapper.extract(authenticationResult)));
        this.listener.onSucceeded(result);
    }

    @Override
    public final void onAuthenticationFailed() {
        this.listener.onFailed();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        this.listener.onError(errorCode, errString);
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // Only the help text reaches the listener; the help code is dropped.
        this.listener.onHelp(helpString);
    }
}
