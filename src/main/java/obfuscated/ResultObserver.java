/*
 * Base observer that keeps its disposal state in one DisposableSet, with dispose and isDisposed
 * delegating to it; subclasses handle success and error.
 */
package obfuscated;

public abstract class ResultObserver<T> implements DisposableResource {
    public final DisposableSet disposables = new DisposableSet();

    @Override
    public final boolean isDisposed() {
        return this.disposables.disposed;
    }

    @Override
    public final void dispose() {
        this.disposables.dispose();
    }

    public abstract void onError(Throwable exception);

    public abstract void onSuccess(T response);
}
