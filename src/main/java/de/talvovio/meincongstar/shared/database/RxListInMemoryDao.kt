/*
 * Keeps an in-memory list in a behavior subject that serves both as the stored value and as the
 * stream handed out by list(). Writers replace the whole list rather than editing it. The two wipe
 * methods swap in a new subject, so subscriptions taken earlier keep following the old one.
 */
package de.talvovio.meincongstar.shared.database

import rx.Completable
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.MutableBehaviorSubject

import timber.log.Timber

abstract class RxListInMemoryDao<T, I> : RxListDao<T, I> {

    var subject: MutableBehaviorSubject<MutableList<T?>> = MutableBehaviorSubject.create()

    init {
        // Seeded with an empty list so listBlocking and addEntry start from a list.
        subject.value = mutableListOf()
    }

    override fun addEntry(entry: T?) {
        // work on a copy so the list held by the subject is never mutated in place
        val mutableList = subject.value?.toMutableList() ?: mutableListOf()
        mutableList.add(entry)
        subject.value = mutableList
    }

    override fun clear() {
        subject.value = mutableListOf()
    }

    override fun create(data: T?) {
        // Replaces any existing contents with a single-element list, even when data is null.
        subject.value = mutableListOf(data)
    }

    override fun createList(data: Collection<T>) {
        Timber.d("createList %s", data)
        subject.value = data.toMutableList()
    }

    override fun createListObservable(data: Collection<T>): Completable {
        Timber.d("createListObservable %s", data)
        subject.onNext(data.toMutableList())
        return Completable.complete()
    }

    override fun items(): Observable<T> {
        // Per-item streaming is not offered; callers must use list().
        throw UnsupportedOperationException()
    }

    override fun list(): Observable<MutableList<T?>?> {
        return subject.asObservable().subscribeOn(Schedulers.io())
    }

    override fun listBlocking(): List<T?> {
        return subject.value ?: emptyList()
    }

    override fun reset(instance: T?) {
        subject.value = mutableListOf(instance)
    }

    override fun updateObservers() {
        subject.onNext(subject.value)
    }

    override fun wipeContractData() {
        subject = MutableBehaviorSubject.create()
    }

    override fun wipeOnLogout() {
        Timber.d("wipeOnLogout")
        subject = MutableBehaviorSubject.create();
    }
}
