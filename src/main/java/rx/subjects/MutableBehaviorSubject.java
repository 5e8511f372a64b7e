package rx.subjects;

import rx.Subscriber;

/**
 * The app's own subject for its in-memory DAOs (RxSingleInMemoryDao, RxListInMemoryDao): a
 * BehaviorSubject whose current value can also be set as a property ({@link #setValue}); setting it
 * emits it to the subscribers like {@link #onNext}.
 */
public final class MutableBehaviorSubject<T> extends Subject<T, T> {

    private final BehaviorSubject<T> subject;

    public static <T> MutableBehaviorSubject<T> create() {
        return new MutableBehaviorSubject<T>(BehaviorSubject.<T>create());
    }

    private MutableBehaviorSubject(final BehaviorSubject<T> subject) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subject.unsafeSubscribe(subscriber);
            }
        });
        this.subject = subject;
    }

    /** The last value, or null when none was set yet. */
    public T getValue() {
        return subject.getValue();
    }

    public void setValue(T value) {
        subject.onNext(value);
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }
}
