package de.talvovio.meincongstar.shared.database;

import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.MutableBehaviorSubject;

import timber.log.Timber;

/**
 * This implementation runs without database connection and stores all data
 * in a BehaviorSubject.
 */
public abstract class RxSingleInMemoryDao<T, I> implements RxSingleDao<T, I> {

    /**
     * Nothing is persisted; the data lives only as long as this object.
     */
    protected MutableBehaviorSubject<T> subject = MutableBehaviorSubject.t0();

    @Override
    public boolean hasObservers() {
        return subject.v0();
    }

    @Override
    public Observable<T> singleItem() {
        return subject.N().i0(Schedulers.io());
    }

    @Override
    public T singleItemBlocking() {
        return subject.u0();
    }

    @Override
    public void clear(){
        subject.x0(null);
    }

    @Override
    public Completable clearObservable() {
        Timber.k("clearObservable");
        // The value is pushed as soon as this method is called, not when the returned Completable
        // is subscribed. The same holds for the other observable variants.
        subject.onNext(null);
        return Completable.c();
    }

    @Override
    public void create(T t) {
        subject.x0(t);
    }

    @Override
    public Completable createObservable(T t) {
        Timber.k("createObservable %s", t);
        subject.onNext(t);
        return Completable.c();
    }

    @Override
    public Completable createOrUpdateObservable(T t) {
        Timber.k("createOrUpdateObservable %s", t);
        subject.onNext(t);
        return Completable.c();
    }

    @Override
    public void reset(T t) {
        subject.x0(t);
    }

    @Override
    public void updateObservers() {
        subject.onNext(subject.u0());
    }

    @Override
    public void wipeOnLogout() {
        Timber.k("wipeOnLogout");
        // This replaces the subject instead of clearing it. Observables taken from singleItem
        // earlier stay on the old subject and see no later values.
        subject = MutableBehaviorSubject.t0();
    }

    @Override
    public void wipeContractData() {
        subject = MutableBehaviorSubject.t0();
    }
}
