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

    /** The field's input, as the view models read it (same flow as [state]). */
    val valueFlow: MutableStateFlow<T>
        get() = state

    /** The field's current error message, null while valid or not yet checked. */
    val stateFlow: StateFlow<CharSequence?>
        get() = errorMessage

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

/** Makes this flow a validated field holding [rules] (the form the view models write). */
fun <T> MutableStateFlow<T>.validatedField(vararg rules: ValidationRule<T>): ValidatedState<T> =
    ValidatedState(this, *rules)
