package obfuscated

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.z

/**
 * Class for a [Service] that is also a [LifecycleOwner].  Apps that
 * extend this class do not need to do anything manually with [Lifecycle] callbacks.
 */
open class LifecycleService : Service(), LifecycleOwner {

    val lifecycleRegistry = z(this)

    override fun onCreate() {
        // ON_CREATE is passed before super.onCreate(), so observers see it before the service's
        // own setup.
        lifecycleRegistry.a(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    @Suppress("DEPRECATION")
    final override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.a(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    final override fun onBind(intent: Intent): IBinder? {
        // Binding also reports ON_START. No binder is ever returned, so binding clients always
        // receive null.
        lifecycleRegistry.a(Lifecycle.Event.ON_START)
        return null
    }

    override fun onDestroy() {
        // ON_STOP always precedes ON_DESTROY, and both come before super.onDestroy().
        lifecycleRegistry.a(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.a(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    final override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry.a
    }
}
