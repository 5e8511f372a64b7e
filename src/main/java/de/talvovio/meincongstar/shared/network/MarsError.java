/*
 * Exception for backend failures, carrying an optional API error code and reason, or an HTTP
 * status taken from a Retrofit HttpException. Unset numeric fields stay 0. Equality and hashing
 * depend only on the concrete class, error code and message.
 */
package de.talvovio.meincongstar.shared.network;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Error reported by the backend API. Carries an error code and reason, or the HTTP status code when built from an
 * {@link HttpException}.
 */
public class MarsError extends Exception {
    /**
     * 0 when the constructor used does not set it, so 0 means "no code" rather than a real code.
     */
    private int errorCode;
    private String errorReason;
    private int httpErrorCode;

    public MarsError(String message) {
        super(message);
    }

    public MarsError(String message, Throwable cause) {
        super(message, cause);
    }

    public MarsError(HttpException e) {
        super(e);
        // The message comes from Throwable's cause constructor, which makes it the HttpException's
        // toString(); errorCode stays 0.
        httpErrorCode = e.code();
    }

    public MarsError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public MarsError(String message, int errorCode, String errorReason) {
        super(message);
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final MarsError that = (MarsError) o;

        // Reason and HTTP status are ignored here, so two errors differing only in those compare
        // equal.
        if (getErrorCode() != that.getErrorCode()) return false;
        return getMessage() != null ? getMessage().equals(that.getMessage()) : that.getMessage() == null;
    }

    @Override
    public int hashCode() {
        int result = getErrorCode();
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        return result;
    }
}
