/*
 * Turns a Retrofit call into an RxJava 1 subscription source that emits at most one Result and
 * then completes. On subscribe, ObservableCall builds a ResultPropagator, which wraps the call in
 * a CoalescingCall and holds the subscriber. The call then runs synchronously on the subscribing
 * thread. A response or a thrown exception becomes a Result. That Result goes through
 * propagateResult, which delivers it only if the subscriber is still held and subscribed, then
 * drops the subscriber so later results are ignored.
 */
package de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava

import android.content.Context
import android.os.Looper
import de.talvovio.meincongstar.core.network.retrofit.CoalescingCall
import java.util.concurrent.CancellationException
import obfuscated.AppLogger
import okhttp3.Call
import retrofit2.Converter
import obfuscated.RequestKey
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava.Result
import retrofit2.Call as RetrofitCall
import rx.Observable
import rx.Subscriber

class ObservableCall<T>(
    private val call: RetrofitCall<T>,
    private val requestKey: RequestKey,
    private val callFactory: Call.Factory,
    private val responseBodyConverter: Converter<ResponseBody, T>,
    private val context: Context,
) : Observable.OnSubscribe<Result<T>> {

    override fun call(subscriber: Subscriber<in Result<T>>) {
        // This only logs a warning; the blocking call still runs on the main thread.
        if (Looper.getMainLooper().isCurrentThread) {
            AppLogger.warn("Making network call on main thread! This will freeze the UI so it's a total no-go!")
        }

        val resultPropagator = ResultPropagator(
            call = call,
            requestKey = requestKey,
            callFactory = callFactory,
            responseBodyConverter = responseBodyConverter,
            context = context,
            subscriber = subscriber
        )

        try {
            // execute blocks until done; any exception it throws is caught below and delivered as
            // an error Result instead of onError.
            val response = resultPropagator.coalescingCall.execute()
            resultPropagator.propagateResult(Result.response(response))
        } catch (t: Exception) {
            resultPropagator.propagateResult(Result.error(t))
        }
    }

    class ResultPropagator<T>(
        call: RetrofitCall<T>,
        requestKey: RequestKey,
        callFactory: Call.Factory,
        responseBodyConverter: Converter<ResponseBody, T>,
        context: Context,
        subscriber: Subscriber<in Result<T>>,
    ) {
        /**
         * Nullable so the first delivered result or detected unsubscription can release it; every
         * later propagateResult call then returns false at once.
         */
        private var subscriber: Subscriber<in Result<T>>? = subscriber

        /**
         * The callback lets CoalescingCall push results into propagateResult as well, and passes
         * back its Boolean answer; nulling the subscriber keeps delivery to one result whichever
         * path arrives first.
         */
        internal val coalescingCall = CoalescingCall(
            call,
            requestKey,
            callFactory,
            responseBodyConverter,
            context,
        ) { result ->
            this.propagateResult(result)
        }


        // Returns true only while the subscriber is still waiting for a result.
        fun propagateResult(result: Result<T>?): Boolean {
            // Copied to a local because the property is a mutable var that this method may clear.
            var subscriber = subscriber ?: return false

            if (subscriber.isUnsubscribed) {
                // A null result is a probe asking whether anyone still waits; if the subscriber
                // has left, the underlying call is cancelled.
                if (result == null) {
                    coalescingCall.cancel()
                }
                this.subscriber = null
                return false
            }

            return if (result != null) {
                // A cancellation is not emitted as an item, but onCompleted still follows; a
                // cancelled call yields only completion.
                if (result.error() !is CancellationException) {
                    subscriber.onNext(result)
                }
                if (!subscriber.isUnsubscribed) {
                    subscriber.onCompleted()
                }
                this.subscriber = null
                false
            } else
                true
        }
    }
}
