package obfuscated

import android.content.res.Resources

/**
 * A [validator] with the [message] shown when it fails. [targets] are the fields that hold this
 * rule.
 */
open class ValidationRule<T>(
    val validator: Validator<T>,
    val message: (Any?, Resources) -> CharSequence
) {
    val targets: MutableList<ObservableState<T>> = mutableListOf()

    fun check(source: ObservableState<T>, value: T, resources: Resources): ValidationState<T> =
        if (validator.isValid(source, value)) {
            ValidationState(value, true, null)
        } else {
            ValidationState(value, false, message(value, resources))
        }
}
