package de.talvovio.meincongstar.core.network.retrofit.adapter

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import obfuscated.DependencyInjector
import obfuscated.NetworkInitializer
import obfuscated.RequestKey
import obfuscated.RunningCall
import obfuscated.RunningCallObserver
import retrofit2.Call
import retrofit2.adapter.rxjava.Result
import rx.schedulers.Schedulers

/**
 * Singleton class for managing currently running calls using RequestKey as key
 */
@Suppress("TooManyFunctions")
internal class RunningCallManager private constructor() {
    /**
     * Currently running calls mapped by their request keys
     */
    @JvmField
    internal val runningCalls = ConcurrentHashMap<RequestKey, RunningCall<*>>()
    /**
     * Set only after initialization succeeds, so a failed attempt is repeated on the next
     * registration.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * can be used to cancel & clear all currently running calls with an error of [CancellationException]
     */
    fun cancelAll(e: CancellationException) {
        // Holding the lock makes notifying, canceling and clearing one step relative to
        // register(), complete() and cancel().
        synchronized(runningCalls) {
            for (call in runningCalls.values) {
                for (observer in call.observers) {
                    (observer as RunningCallObserver<*>).onCancelled(e)
                }
                call.cancel()
            }
            // After clearing, a complete() from one of these calls finds no entry and notifies
            // nobody.
            runningCalls.clear()
        }
    }

    /**
     * Completes a running call: it is removed from [runningCalls] and the result is passed
     * to all its observers, unless the call is no longer the one registered for its request key.
     */
    fun <T> complete(
        call: RunningCall<T>,
        result: Result<T>,
    ) {
        val key = call.requestKey

        synchronized(runningCalls) {
            // Identity check: a call whose entry was replaced by a newer one for the same key must
            // not complete the newer one's observers.
            if (runningCalls[key] !== call) {
                // The call was removed or replaced in the meantime
                return
            }

            runningCalls.remove(key)
        }

        // Observers are called outside the lock, so their callbacks do not hold up other
        // registrations.
        for (observer in call.observers) {
            observer.onResult(result)
        }
    }

    /**
     * Registers an observer for a request.
     * If no call is running for the request key yet, the call is scheduled on the IO scheduler,
     * otherwise the observer is added to the running call.
     */
    fun <T> register(
        requestKey: RequestKey,
        call: Call<T>,
        observer: RunningCallObserver<T>,
        context: Context,
    ) {
        synchronized(runningCalls) {
            if (!initialized.get()) {
                try {
                    NetworkInitializer.initialize(context)
                    initialized.set(true)
                } catch (e: Exception) {
                    // Initialization failures are ignored, it is tried again on the next registration
                }
            }

            val runningCall = runningCalls[requestKey]

            // Only the first registration for a key starts a call; later ones join it, and the
            // call they pass goes unused.
            if (runningCall == null) {
                val newRunningCall = RunningCall(requestKey, call)
                runningCalls[requestKey] = newRunningCall
                newRunningCall.observers.add(observer)

                val worker = Schedulers.io().createWorker()
                val action = RetryCallAction(this, newRunningCall)
                worker.schedule {
                    try {
                        action.call()
                    } finally {
                        worker.unsubscribe()
                    }
                }
            } else {
                // Calls sharing a key are treated as having the same result type T.
                @Suppress("UNCHECKED_CAST")
                (runningCall as RunningCall<T>).observers.add(observer)
            }
        }
    }

    /**
     * Removes an observer from the running call of a request.
     * If it was the last observer, the running call is removed and canceled.
     * @param requestKey requestKey of request
     * @param observer observer to remove
     */
    fun cancel(
        requestKey: RequestKey,
        observer: RunningCallObserver<*>,
    ) {
        synchronized(runningCalls) {
            val runningCall = runningCalls[requestKey]

            // Null when the call has already completed or been canceled; nothing is done then.
            if (runningCall != null) {
                // The observer is removed without receiving a cancellation.
                val observers = runningCall.observers
                @Suppress("UNCHECKED_CAST")
                (observers as MutableCollection<RunningCallObserver<*>>).remove(observer)

                // Only cancel the call when no observers are left
                if (observers.isEmpty()) {
                    // Removed before canceling, so a racing complete() for this call finds no
                    // entry and returns.
                    runningCalls.remove(requestKey)
                    runningCall.cancel()
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun doReauthenticate(runningCall: RunningCall<Any>) {
        try {
            val injector = DependencyInjector.root
            val type = typeOf<AuthModel>().javaType
            val key = Keys.keyFor(type)
            // A registered provider is preferred; otherwise the injector creates the dependency.
            val model = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as AuthModel

            // Ask the user to reauthenticate and wait for the outcome.
            model.authState.value = AuthEvent.StartReauthentication(R.string.reauthenticate_info_text)

            // Suspends until the reauthentication outcome is emitted; false means it failed.
            val result = model.eventFlow.first()

            // When the result is unsuccessful we'll cancel the entire process
            if (!result) {
                // Caught below, so observers receive it as the error result.
                throw ReauthenticationFailedException()
            }

            // A call can only be executed once, so the retry runs on a clone.
            runningCall.call = runningCall.call.clone()

            val response = runningCall.call.execute()
                ?: throw NullPointerException("response == null")

            // Successful response received, now notify the observers
            complete(runningCall, Result.response(response))
        } catch (e: Exception) {
            // Any failure still completes the call, so waiting observers are never left polling.
            complete(runningCall, Result.error(e))
        }
    }

    /**
     * Starts [reauthenticateAndRetryCallJob] in the background; RetryCallAction keeps the job.
     */
    fun launchReauthenticateAndRetry(runningCall: RunningCall<Any>): Job =
        GlobalScope.launch { reauthenticateAndRetryCallJob(runningCall) }

    internal suspend fun reauthenticateAndRetryCallJob(runningCall: RunningCall<Any>) {
        // Waiting for the user and the blocking execute() run on the IO dispatcher, not the
        // caller's thread.
        withContext(Dispatchers.IO) {
            doReauthenticate(runningCall)
        }
    }

    companion object {
        /**
         * The default lazy is synchronized, so all threads share one manager and one map.
         */
        val instance: RunningCallManager by lazy { RunningCallManager() }
    }
}
