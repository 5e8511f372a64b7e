/*
 * Future wrapper that forwards every Future and listener call to a delegate. The no-argument
 * constructor builds the delegate through CallbackToFutureAdapter and keeps the supplied Completer
 * in a field, so the result can be set later. The other constructor wraps an existing future.
 */
package obfuscated;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChainedFuture<V> implements CaptureConfigFuture<V> {
    public final CaptureConfigFuture<V> delegate;
    public CallbackToFutureAdapter.Completer<V> completer;

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    public static <V> ChainedFuture<V> wrap(CaptureConfigFuture<V> future) {
        // An existing ChainedFuture is returned as is, so wrapping twice adds no extra layer.
        return future instanceof ChainedFuture ? (ChainedFuture) future : new ChainedFuture<>(future);
    }

    public ChainedFuture() {
        // The completer is kept so that the chain can be completed later on.
        this.delegate = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<V>() {
            @Override
            public final Object attachCompleter(CallbackToFutureAdapter.Completer<V> completer) {
                ChainedFuture<V> chain = ChainedFuture.this;
                // getFuture calls this resolver during construction. The check throws if a
                // completer is already held, so a stored completer is never overwritten.
                Preconditions2.checkState("The result can only set once!", chain.completer == null);
                chain.completer = completer;
                // The returned string is the adapter's debug label for the future.
                return "FutureChain[" + chain + "]";
            }
        });
    }

    public ChainedFuture(CaptureConfigFuture<V> delegate) {
        // This is a null check only: getClass throws NullPointerException for a null delegate.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return this.delegate.cancel(mayInterrupt);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
