package de.talvovio.meincongstar.features.oauth;

import java.io.IOException;

/**
 * Thrown by OauthInterceptor when a request needs an access token and none is stored. An
 * IOException, so the call fails with it before anything is sent.
 */
public class NoRequiredTokenPresentException extends IOException {
    public NoRequiredTokenPresentException(String message) {
        super(message);
    }
}
