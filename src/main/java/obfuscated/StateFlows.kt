package obfuscated

import kotlinx.coroutines.flow.MutableStateFlow

/** Creates the state flows the view states hold. */
object StateFlows {
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
