package obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the repositories switch to; [io] is for network and disk work. */
object CoroutineDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
}
