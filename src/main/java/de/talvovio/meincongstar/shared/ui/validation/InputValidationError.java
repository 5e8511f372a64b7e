/*
 * A MarsError subtype that marks failed input validation. Each constructor passes its message, and
 * optionally an error code and a code message, straight to MarsError.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import de.talvovio.meincongstar.shared.network.MarsError;

/**
 * Error describing a failed input validation.
 */
public class InputValidationError extends MarsError {

    public InputValidationError(String message) {
        super(message);
    }

    public InputValidationError(String message, int errorCode) {
        super(message, errorCode);
    }

    public InputValidationError(String message, int errorCode, String errorCodeMessage) {
        super(message, errorCode, errorCodeMessage);
    }
}
