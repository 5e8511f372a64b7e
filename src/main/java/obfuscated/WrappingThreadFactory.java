/*
 * Wraps every submitted Runnable in WrappedRunnable before the delegate creates the thread, so the
 * delegate still decides the thread's settings.
 */
package obfuscated;

import java.util.concurrent.ThreadFactory;

public final class WrappingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public WrappingThreadFactory(ThreadFactory threadFactory) {
        this.delegate = threadFactory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return this.delegate.newThread(new WrappedRunnable(runnable));
    }
}
