/*
 * Mutable holder for a request handler, repository strategy, executor and listener set; every
 * field stays null until assigned.
 */
package obfuscated;

import java.util.Set;
import java.util.concurrent.Executor;

public final class RequestConfig {
    public RequestHandler handler;
    public Repository strategy;
    public Executor executor;
    public Set<RequestListener> listeners;
}
