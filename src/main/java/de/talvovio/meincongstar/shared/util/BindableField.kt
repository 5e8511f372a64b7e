/*
 * A MutableLiveData that can take a starting value, can skip writes equal to its current value,
 * and offers a map helper that returns derived LiveData.
 */
package de.talvovio.meincongstar.shared.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map as transformationsMap

class BindableField<S> @JvmOverloads constructor(
    value: S? = null,
    private val suppressEventsForSameValue: Boolean = false
) : MutableLiveData<S>() {
    init {
        // A null starting value leaves the field without a value, so observers receive nothing
        // until the first write.
        if (value != null) {
            super.setValue(value)
        }
    }

    override fun setValue(value: S?) {
        // With suppression on, the values are compared with equals, so setting 5 while 5 is held
        // notifies no one.
        if (!suppressEventsForSameValue || getValue() != value) {
            super.setValue(value)
        }
    }

    fun <T> map(function: (S) -> T): LiveData<T> =
        transformationsMap { function.invoke(it) }
}
