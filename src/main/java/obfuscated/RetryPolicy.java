/*
 * Two retry decisions: one on a persisted entry, one on an exception.
 */
package obfuscated;

public interface RetryPolicy {
    boolean shouldRetryOnPersistedState(com.google.firebase.installations.local.b entry);
    
    boolean shouldRetryOnException(Exception exception);
}
