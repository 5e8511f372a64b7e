/*
 * Checked IOException thrown by TokenAuthenticator when the server demands reauthentication, which
 * fails the OkHttp call.
 */
package de.talvovio.meincongstar.features.oauth;

import java.io.IOException;

public class ReauthenticationRequiredException extends IOException {
}
