package obfuscated

import androidx.lifecycle.MutableLiveData
import de.talvovio.validation.ValidatedLiveData

/** A validated form field over a live value (e.g. a checkbox kept in the saved state). */
class LiveDataFormField<T>(
    override val source: MutableLiveData<T>,
    vararg rules: ValidationRule<T>
) : ValidatedLiveData<T>(source, *rules) {
    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() = source.value as T
}

fun <T> createFormField(source: MutableLiveData<T>, vararg rules: ValidationRule<T>): LiveDataFormField<T> =
    LiveDataFormField(source, *rules)

/** A checkbox that must be ticked. */
class CheckboxRule : Validator<Boolean>() {
    override fun isValid(source: ObservableState<*>, value: Boolean?): Boolean = value == true
}
