package obfuscated

import androidx.lifecycle.MutableLiveData
import de.talvovio.validation.ValidatedLiveData

/**
 * A validated field backed by a [MutableLiveData]: [liveData] holds the entered value (screens and
 * bindings write to it), the rules check it.
 */
class ValidatedMutableLiveData<T>(
    val liveData: MutableLiveData<T>,
    vararg rules: ValidationRule<T>
) : ValidatedLiveData<T>(liveData, *rules) {

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() = liveData.value as T
}

/** `field * rule` makes [this] a validated field checked against [rule]. */
operator fun <T> MutableLiveData<T>.times(rule: ValidationRule<T>): ValidatedMutableLiveData<T> =
    ValidatedMutableLiveData(this, rule)
