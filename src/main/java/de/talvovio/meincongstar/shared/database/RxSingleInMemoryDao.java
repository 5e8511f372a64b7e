/*
 * Keeps one item of type T in memory for RxSingleDao callers. Writes push a value into the
 * subject, singleItem exposes the subject as an observable, and the two wipe methods swap in a new
 * subject.
 */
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
     * Replaced by wipeOnLogout and wipeContractData. Subscribers of the old subject see no later
     * writes, so observers must call singleItem again after a wipe.
     */
    protected MutableBehaviorSubject<T> subject = MutableBehaviorSubject.create();

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public Observable<T> singleItem() {
        // subscribeOn(io) moves the subscription onto the io scheduler.
        return subject.asObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public T singleItemBlocking() {
        return subject.getValue();
    }

    @Override
    public void clear(){
        subject.setValue(null);
    }

    @Override
    public Completable clearObservable() {
        Timber.d("clearObservable");
        // Emits null to subscribers. The returned Completable is already complete because the
        // emission happens before it returns.
        subject.onNext(null);
        return Completable.complete();
    }

    @Override
    public void create(T t) {
        subject.setValue(t);
    }

    @Override
    public Completable createObservable(T t) {
        Timber.d("createObservable %s", t);
        subject.onNext(t);
        return Completable.complete();
    }

    @Override
    public Completable createOrUpdateObservable(T t) {
        Timber.d("createOrUpdateObservable %s", t);
        subject.onNext(t);
        return Completable.complete();
    }

    @Override
    public void reset(T t) {
        subject.setValue(t);
    }

    @Override
    public void updateObservers() {
        // Re-emits the current value so that subscribers process it again without a change.
        subject.onNext(subject.getValue());
    }

    @Override
    public void wipeOnLogout() {
        Timber.d("wipeOnLogout");
        subject = MutableBehaviorSubject.create();
    }

    @Override
    public void wipeContractData() {
        subject = MutableBehaviorSubject.create();
    }
}
