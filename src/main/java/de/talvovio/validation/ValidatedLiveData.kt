/*
 * LiveData counterpart of the flow-based validator. Rules get this instance as a target, and
 * results passed to addObserver update state, errorMessage and, when valid, validEvent. observe
 * attaches a single forever-observer to a distinct-until-changed view of source, replacing any
 * earlier one, and registers closer with the view model.
 */
package de.talvovio.validation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import de.talvovio.livedata.distinctUntilChanged
import de.talvovio.livedata.map
import obfuscated.ObservableState
import obfuscated.SingleEventLiveData
import obfuscated.LiveDataCloser
import obfuscated.ValidationRule
import obfuscated.ValidationState

abstract class ValidatedLiveData<T>(
    open val source: LiveData<T>,
    vararg rules: ValidationRule<T>
) : ObservableState<T> {

    override val observers: ArrayList<ValidationRule<T>> = arrayListOf(*rules)

    private var observer: Observer<T>? = null
    private var liveData: LiveData<T>? = null

    private val state = MutableLiveData<ValidationState<T>?>(null)
    val errorMessage: LiveData<CharSequence?> = state.map { it?.message }
    val validEvent = SingleEventLiveData<Boolean>()
    private val closer = LiveDataCloser(this)

    init {
        rules.forEach { it.targets.add(this) }
    }

    override fun addObserver(validationState: ValidationState<T>) {
        state.value = validationState
        if (validationState.valid) {
            validEvent.value = true
        }
    }

    override fun clearObservers() {
        observer?.let {
            liveData?.removeObserver(it)
            observer = null
        }
    }

    override fun observe(viewModel: ViewModel, observer: (T) -> Unit) {

        // Detach the previous observer so that only the latest callback stays attached.
        if (this.observer != null) {
            liveData?.removeObserver(this.observer!!)
        }

        val newObserver = Observer<T> { observer(it) }
        this.observer = newObserver

        // The distinct view is built only once, so the removal above targets the same LiveData.
        if (liveData == null) {
            liveData = source.distinctUntilChanged()
        }

        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // clearObservers removes it.
        liveData?.observeForever(newObserver)
        viewModel.addCloseable(closer)
    }

    override fun reset() {
        state.value = null
    }
}
