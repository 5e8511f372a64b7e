package de.talvovio.meincongstar.features.main;

import de.talvovio.meincongstar.shared.network.MarsError;

/**
 * Error for an only-if-cached load request that the HTTP cache could not answer (OkHttp's 504).
 */
public class NoCachedResponseAvailableError extends MarsError {

    public NoCachedResponseAvailableError() {
        super("No cached load response available.");
    }
}
