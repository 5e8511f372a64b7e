/*
 * Checked exception carrying an OAuth failure message, plus string constants for the kinds of
 * OAuth error.
 */
package de.talvovio.meincongstar.core.network.mars.oauth;

import androidx.annotation.Keep;

@Keep
public class OauthError extends Exception {
    public OauthError(String message) {
        super(message);
    }

    public static final String BRUTE_FORCE_PROTECTION = "brute_force_protection";
    /**
     * The value differs from the constant's name, so code matching raw strings must use
     * "aax_or_mars".
     */
    public static final String INTERNAL_ERROR = "aax_or_mars";
    public static final String INVALID_TOKEN = "invalid_token";
    public static final String NO_ACTIVE_CONTRACT = "no_active_contract";
    public static final String TIMEOUT = "timeout";
    public static final String UNEXPECTED = "unexpected";
    public static final String WRONG_CREDENTIALS = "wrong_credentials";
}
