/*
 * Disposable that, on dispose, calls c on the activity's lifecycle with the observer.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.MainActivity

class LifecycleUnregisterAction(
    @JvmField val activity: MainActivity,
    @JvmField val observer: androidx.lifecycle.l
) : Disposable {
    
    override fun dispose() {
        activity.lifecycle.c(observer)
    }
}
