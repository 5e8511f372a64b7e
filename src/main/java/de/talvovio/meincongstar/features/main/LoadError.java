/*
 * Load failure error whose message, and optional cause, are passed unchanged to MarsError.
 */
package de.talvovio.meincongstar.features.main;

import de.talvovio.meincongstar.shared.network.MarsError;

public class LoadError extends MarsError {

    public LoadError(String errorMessage) {
        super(errorMessage);
    }

    public LoadError(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }
}
