package obfuscated

import de.talvovio.validation.ValidatedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ValidatedState<T>(
    val state: MutableStateFlow<T>,
    vararg rules: ValidationRule<T>
) : ValidatedFlow<T>(state, *rules) {


    override val source: StateFlow<T>
        get() = state

    override val value: T
        get() = state.value

    /** The field's input as the screens read and write it (same flow as [state]). */
    val text: MutableStateFlow<T>
        get() = state

    /**
     * Writes straight to state, so value and source reflect it at once.
     */
    fun update(value: T) {
        state.value = value
    }
}

/** A flow-backed validated field holding [rules]. */
fun <T> validatedState(state: MutableStateFlow<T>, vararg rules: ValidationRule<T>): ValidatedState<T> =
    ValidatedState(state, *rules)
