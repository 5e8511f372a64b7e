package de.talvovio.meincongstar.core.network.retrofit

import android.app.Application
import android.content.Context
import de.talvovio.meincongstar.core.network.retrofit.adapter.RunningCallManager
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import obfuscated.Logger
import obfuscated.ModuleConfiguration
import obfuscated.RequestKey
import obfuscated.RoutedCall
import obfuscated.RunningCallObserver
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.adapter.rxjava.Result

/**
 * This class coalesces requests with the same [RequestKey], so only one request will be sent to the server.
 *
 * Every instance of this class reconstructs the result of the request,
 * because a request might be retried after reauthentication,
 * and therefore the observers of this coalescing call have to be informed
 * about the result of the later request.
 */
internal class CoalescingCall<T>(
    /**
     * The original call. Unless it targets localhost, its request is used to create a [RoutedCall].
     */
    private val call: Call<T>,
    private val requestKey: RequestKey,
    private val callFactory: okhttp3.Call.Factory,
    private val responseBodyConverter: Converter<ResponseBody, T>,
    private val context: Context,
    private val continuePolling: (Result<T>?) -> Boolean,
) : Call<T> {

    /**
     * The call that actually runs: registered with RunningCallManager and answering request(), so
     * the shared call carries this request rather than the one from the call it was built from.
     */
    val delegate: Call<T>
    /**
     * Stays null until the observer reports; execute() polls this and deliver() reads it.
     */
    private val result = AtomicReference<Result<T>?>()
    private var callback: Callback<T>? = null
    /**
     * Shared by enqueue() and execute(), so an instance can be started only once either way.
     */
    private val executed = AtomicBoolean(false)

    constructor(
        call: Call<T>,
        requestKey: RequestKey,
        callFactory: okhttp3.Call.Factory,
        responseBodyConverter: Converter<ResponseBody, T>,
        application: Application,
    ) : this(
        call,
        requestKey,
        callFactory,
        responseBodyConverter,
        application,
        { _ -> true },
    )

    init {
        Logger.d("Making ${requestKey.method} request to ${requestKey.url}")
        delegate =
            if (call.request().url.host != "localhost") {
                val request = call.request().newBuilder().build()
                RoutedCall(
                    callFactory,
                    responseBodyConverter,
                    request,
                )
            } else {
                call
            }
    }

    private val observer =
        object : RunningCallObserver<T> {
            override fun onResult(result: Result<T>) {
                // Stored before deliver(), which reads the result back instead of taking the
                // argument.
                this@CoalescingCall.result.set(result)
                deliver()
            }

            override fun onCancelled(e: CancellationException) {
                // Kept as an error, so isCanceled() reports true and execute() throws it.
                this@CoalescingCall.result.set(Result.error(e))
                deliver()
            }
        }

    private fun deliver() {
        // With no callback set, as when execute() is used, nothing is delivered; execute() reads
        // the result itself.
        callback?.apply {
            val resultLocal = result.get()
            val response: Response<T>? = resultLocal?.response()

            if (response != null) {
                val code = response.code()

                // Checked before the 2xx range, so a 401 becomes NotAuthenticatedException rather
                // than HttpException.
                if (code == 401) {
                    onFailure(this@CoalescingCall, NotAuthenticatedException(null))
                } else if (code in 200..299) {
                    onResponse(this@CoalescingCall, response)
                } else {
                    onFailure(this@CoalescingCall, HttpException(response))
                }
            } else {
                if (resultLocal?.error() != null) {
                    // Return the actual error
                    onFailure(this@CoalescingCall, resultLocal.error())
                } else {
                    // A result with neither a response nor an error counts as a cancellation.
                    onFailure(this@CoalescingCall, CancellationException())
                }
            }
        }
    }

    override fun enqueue(callback: Callback<T>) {
        if (executed.getAndSet(true)) {
            throw IllegalStateException("Already executed.")
        }

        this.callback = callback
        val callsManager = RunningCallManager.instance

        // The manager runs the actual call on a different thread.
        callsManager.register(requestKey, delegate, observer, context)
    }

    override fun cancel() {
        // Detaches only this observer; the shared call keeps running while other observers remain.
        RunningCallManager.instance.cancel(requestKey, observer)
    }

    override fun execute(): Response<T> {
        if (executed.getAndSet(true)) {
            throw IllegalStateException("Already executed.")
        }

        // This is blocking the current thread,
        // but we already have the actual call running on a different thread,
        // so we just wait.
        val currentThread = Thread.currentThread()
        val originName = currentThread.name
        val moduleConfig = ModuleConfiguration.getInstance()

        if (moduleConfig.renameExecutingThreads) {
            currentThread.name = originName + " supervising remote call to " + delegate.request().url.encodedPath
        }

        RunningCallManager.instance.register(requestKey, delegate, observer, context)

        try {
            // With the default continuePolling, which always returns true, this waits until a
            // result arrives or the delegate is canceled.
            while (!delegate.isCanceled() && result.get() === null) {
                if (continuePolling(result.get())) {
                    try {
                        // Polls every 30 ms; an interrupt does not end the wait.
                        Thread.sleep(30)
                    } catch (ignored: InterruptedException) {
                    }
                } else {
                    break
                }
            }

            // Clears an interrupt that arrived during the wait, so it does not hit the caller's
            // next blocking call.
            Thread.interrupted() // Clear interrupt flag
        } finally {
            // Restored in finally, so the thread keeps its name even if the wait throws.
            if (moduleConfig.renameExecutingThreads) {
                currentThread.name = originName
            }
        }

        val resultLocal = result.get()
        if (resultLocal?.response() != null) {
            // Returned whatever its status code, unlike deliver(), which turns 401 and non-2xx
            // codes into failures.
            return resultLocal.response()!!
        }
        if (resultLocal?.error() != null) {
            throw resultLocal.error()!!
        }
        // Reached when polling stopped before any result arrived.
        throw CancellationException()
    }

    override fun isCanceled(): Boolean {
        // Also true after cancelAll(), which reports a CancellationException to every observer.
        return delegate.isCanceled() || result.get()?.error() is CancellationException
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun isExecuted(): Boolean = executed.get()

    override fun timeout(): Timeout = delegate.timeout()

    override fun clone(): Call<T> {
        // A new CoalescingCall for the original call, which creates its own delegate.
        return CoalescingCall(call, requestKey, callFactory, responseBodyConverter, context, continuePolling)
    }
}
