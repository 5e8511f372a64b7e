package obfuscated

import kotlinx.coroutines.flow.MutableStateFlow

/** A view model's own piece of state, starting at [value]; the views read it as a StateFlow. */
fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
