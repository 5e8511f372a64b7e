/*
 * Disposable handle that pairs a Lifecycle with an observer. dispose passes that observer to the
 * lifecycle's c call.
 */
package obfuscated

import androidx.lifecycle.Lifecycle

import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler

public class LifecycleDisposable(
        public val lifecycle: Lifecycle,
        public val observer: LifecycleEventHandler
) : DisposeHandle {
    override fun dispose() {
        lifecycle.c(observer)
    }
}
