/*
 * Forwards each callback unchanged to the wrapped ErrorObserver and keeps no state of its own, so
 * the order and thread of calls are the caller's.
 */
package obfuscated;

public final class ObserverAdapter2<T> extends ErrorSink<T> {
    public final ErrorObserver<? super T> observer;

    public ObserverAdapter2(ErrorObserver<? super T> errorObserver) {
        this.observer = errorObserver;
    }

    @Override
    public final void onNext(T t) {
        this.observer.onNext(t);
    }

    @Override
    public final void onCompleted() {
        this.observer.onCompleted();
    }

    @Override
    public final void onError(Throwable th) {
        this.observer.onError(th);
    }
}
