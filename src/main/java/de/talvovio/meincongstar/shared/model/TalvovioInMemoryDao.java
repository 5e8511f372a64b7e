package de.talvovio.meincongstar.shared.model;

import de.talvovio.meincongstar.shared.database.WipeableDao;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Base class for DAOs that keep their latest result in memory and publish it to observers.
 */
public abstract class TalvovioInMemoryDao<T> implements WipeableDao {
    /**
     * Replaced on each wipe; the methods below always read the current instance, never a cached
     * one.
     */
    private BehaviorSubject<ResultWithMetadata<T>> metadataSubject = BehaviorSubject.create();

    public ResultWithMetadata<T> getLatest() {
        // Null until something is published, and again right after a wipe.
        return metadataSubject.getValue();
    }

    public Observable<ResultWithMetadata<T>> observe() {
        // Observers that subscribed before a wipe stay on the completed subject and see no later
        // publishes.
        return metadataSubject.asObservable().subscribeOn(Schedulers.io());
    }

    public void publish(final ResultWithMetadata<T> result) {
        metadataSubject.onNext(result);
    }

    @Override
    public void wipeContractData() {
        wipeOnLogout();
    }

    /**
     * Completes the current subject and replaces it with a fresh one, so later observers start without a value.
     */
    @Override
    public void wipeOnLogout() {
        // Existing observers receive null before completion, so they must tolerate a null result.
        metadataSubject.onNext(null);
        metadataSubject.onCompleted();
        metadataSubject = BehaviorSubject.create();
    }
}
