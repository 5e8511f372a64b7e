package obfuscated

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    val flags = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * The result is discarded. runCatching turns any failure while building the handler or
     * dispatcher into null. The cast sits outside it, so a result of another type would still
     * throw.
     */
    init {
        val dispatcher = runCatching {
            kotlinx.coroutines.android.a(createMainHandler(Looper.getMainLooper()))
        }.getOrNull() as HandlerBackedDispatcher?
    }

    /**
     * Creates an asynchronous [Handler] for [mainLooper]. On API 28 and newer `createAsync` is
     * looked up reflectively; below that the hidden async constructor is used, falling back to
     * the plain constructor when it is absent.
     */
    fun createMainHandler(mainLooper: Looper): Handler = if (Build.VERSION.SDK_INT >=
        Build.VERSION_CODES.P) {
        // From API 28 onward, createAsync is a static method, so it is invoked with a null
        // receiver.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, mainLooper) as Handler
    } else {
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
            // The arguments are the main looper, no callback, and true to request asynchronous
            // messages.
            constructor.newInstance(
                mainLooper,
                null,
                true,
            )
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(mainLooper)
        }
    }
}
