package de.talvovio.meincongstar.core.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes this LiveData for as long as [owner] lives and hands [observer] only the values that
 * are not null; a null value is skipped.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner) { value ->
        if (value != null) {
            observer(value)
        }
    }
}
