package obfuscated

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import retrofit2.Call

/**
 * A call that RunningCallManager runs once for every observer registered under its request key.
 * call is replaced by a clone when the call is repeated after a reauthentication, which runs as
 * retryJob.
 */
class RunningCall<T>(
    @JvmField val requestKey: RequestKey,
    @JvmField var call: Call<T>,
) {
    @JvmField
    val observers: MutableList<RunningCallObserver<T>> = CopyOnWriteArrayList()

    @JvmField
    val retryJob = AtomicReference<Job?>()

    fun cancel() {
        call.cancel()
    }
}
