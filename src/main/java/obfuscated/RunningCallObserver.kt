package obfuscated

import java.util.concurrent.CancellationException
import retrofit2.adapter.rxjava.Result

/**
 * Waits for the result of a running call it was registered for with RunningCallManager.
 */
interface RunningCallObserver<T> {
    fun onResult(result: Result<T>)

    fun onCancelled(e: CancellationException)
}
