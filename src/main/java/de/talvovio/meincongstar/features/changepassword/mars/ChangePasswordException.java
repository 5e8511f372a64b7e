package de.talvovio.meincongstar.features.changepassword.mars;

/**
 * Pairs a ChangePasswordError with display text. The exception message is the error's cause key,
 * while getErrorText holds the text the presenter passes on to the view.
 */
public class ChangePasswordException extends Exception {

    private final ChangePasswordError error;
    private final String errorText;

    public ChangePasswordException(ChangePasswordError error, String errorText) {
        super(error.getErrorCause());
        this.error = error;
        this.errorText = errorText;
    }

    public ChangePasswordError getError() {
        return error;
    }

    public String getErrorText() {
        return errorText;
    }
}
