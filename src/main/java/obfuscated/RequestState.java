/*
 * A mutable holder grouping a request's status code, pending request and response body; each field
 * starts out null.
 */
package obfuscated;

public final class RequestState {
    public Integer statusCode;
    public PendingRequest pendingRequest;
    public ResponseBody responseBody;
}
