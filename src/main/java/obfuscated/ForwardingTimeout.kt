/*
 * Holds no timeout state of its own, so each result is whatever the delegate's method returns, not
 * this wrapper. Because delegate is a var, replacing it sends later calls to the new delegate.
 * Settings made earlier stay with the old one.
 */
package obfuscated

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/** An [IoTimeout] which forwards calls to another. */
class ForwardingTimeout(var delegate: IoTimeout) :
    IoTimeout() {

    override fun timeout(timeout: Long, unit: TimeUnit): IoTimeout {
        return delegate
            .timeout(timeout, unit)
    }

    override fun clearTimeout(): IoTimeout {
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): IoTimeout {
        return delegate
            .clearDeadline()
    }

    override fun deadlineNanoTime() = delegate
        .deadlineNanoTime()

    override fun deadlineNanoTime(deadlineNanoTime: Long): IoTimeout {
        return delegate
            .deadlineNanoTime(deadlineNanoTime)
    }

    override fun hasDeadline() = delegate.hasDeadline()

    /**
     * Any InterruptedIOException thrown by the delegate passes straight to the caller.
     */
    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }
}
