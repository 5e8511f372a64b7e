/*
 * Maps each item to its running count, starting at 1; one instance's counter continues across
 * every source it transforms.
 */
package de.talvovio.meincongstar.shared.util

import rx.Observable
import java.util.concurrent.atomic.AtomicInteger

internal class SuccessiveCount<T> : Observable.Transformer<T, Int> {

    private val count = AtomicInteger()

    override fun call(source: Observable<T>): Observable<Int> {
        return source.map { count.incrementAndGet() }
    }
}
