package obfuscated

import de.talvovio.validation.ValidatedFlow

class ValidatedState<T>(
    val state: MutableValue<T>,
    vararg rules: ValidationRule<T>
) : ValidatedFlow<T>(state, *rules) {


    override val source: ReadableValue<T>
        get() = state

    override val value: T
        get() = state.value

    /**
     * Writes straight to state, so value and source reflect it at once.
     */
    fun update(value: T) {
        state.value = value
    }
}
