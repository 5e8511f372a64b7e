package de.talvovio.meincongstar.shared.database;

import rx.Completable;
import rx.Observable;

/**
 * A DAO that holds one item of type T (identified by I), read blocking or observed; the
 * ...Observable variants return a Completable.
 */
public interface RxSingleDao<T, I> extends TalvovioDao {

    boolean hasObservers();

    Observable<T> singleItem();

    T singleItemBlocking();

    void clear();

    Completable clearObservable();

    void create(T t);

    Completable createObservable(T t);

    Completable createOrUpdateObservable(T t);

    void reset(T t);

    void updateObservers();
}
