package obfuscated

import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.Subscriber

/**
 * Lifted onto the Observable of a Result call adapter: hands every Result, the error and the
 * completion of the call on to the subscriber unchanged, unsubscribing together with it. mode is
 * the variant selector the code passes (0: plain forwarding).
 */
class ResultOperator<T>(private val mode: Int) : Observable.Operator<Result<T>, Result<T>> {
    override fun call(child: Subscriber<in Result<T>>): Subscriber<in Result<T>> =
        object : Subscriber<Result<T>>(child) {
            override fun onNext(t: Result<T>) = child.onNext(t)

            override fun onError(e: Throwable) = child.onError(e)

            override fun onCompleted() = child.onCompleted()
        }
}
