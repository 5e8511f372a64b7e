package obfuscated

import android.os.Handler
import android.os.Looper

object MainThreadUtils {

    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(action: () -> Unit) {
        // On the main thread, action runs synchronously. Otherwise it runs later, after this call
        // returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //Already on main thread, good to go
            action()
        } else {
            //´post´ it to the main thread
            mainHandler.post(action)
        }
    }
}
