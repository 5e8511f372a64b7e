package obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The app's process-wide coroutine scope: what is launched here outlives screens and view models
 * (repositories, tracking, push). It runs on the main thread unless a caller names another
 * dispatcher, and one failing child does not cancel the others. (The scope annotation of the
 * injector is [de.talvovio.meincongstar.injection.ApplicationScope].)
 */
object ApplicationScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
