/*
 * Observer wrapper that forwards onNext and onCompleted unchanged but lets a predicate turn an
 * error into normal completion. On an error it asks predicate.a whether to swallow the throwable:
 * true completes downstream, and false passes the error on.
 */
package obfuscated;

import java.util.Arrays;
import java.util.List;

import rx.exceptions.CompositeException;

public final class ErrorPredicateSubscriber implements Observer {
    public final rx.f predicate;
    public final Observer downstream;

    public ErrorPredicateSubscriber(rx.f predicate, Observer subscriber) {
        this.predicate = predicate;
        this.downstream = subscriber;
    }

    @Override
    public final void onNext(Disposable disposable) {
        this.downstream.onNext(disposable);
    }

    @Override
    public final void onCompleted() {
        this.downstream.onCompleted();
    }

    @Override
    public final void onError(Throwable th) {
        boolean booleanValue;
        try {
            // The result is cast to Boolean and unboxed, so a null or non-Boolean result throws
            // here and takes the catch path.
            booleanValue = ((Boolean) this.predicate.a.d_4(th)).booleanValue();
        } catch (Throwable th2) {
            ThrowableLogger.log(th2);
            th = new CompositeException((List<? extends Throwable>) Arrays.asList(th, th2));
            booleanValue = false;
        }
        Observer subscriber = this.downstream;
        if (booleanValue) {
            subscriber.onCompleted();
        } else {
            subscriber.onError(th);
        }
    }
}
