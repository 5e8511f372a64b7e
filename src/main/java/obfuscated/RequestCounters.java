/*
 * Two thread-safe counters, both starting at zero and updated without locks.
 */
package obfuscated;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCounters {
   public final AtomicInteger activeRequests = new AtomicInteger();
   public final AtomicInteger totalRequests = new AtomicInteger();
}
