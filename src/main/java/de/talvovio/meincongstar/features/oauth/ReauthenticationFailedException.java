package de.talvovio.meincongstar.features.oauth;

import java.io.IOException;

/**
 * The user did not confirm the password when a call asked for a reauthentication; the call that
 * waited for it fails with this exception.
 */
public class ReauthenticationFailedException extends IOException {
}
