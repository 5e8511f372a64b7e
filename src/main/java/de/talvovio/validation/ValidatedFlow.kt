/*
 * Binds a StateFlow source to validation rules and exposes the latest validation result as flows.
 * Construction adds this instance to every rule's targets. Each result arriving through
 * addObserver replaces the stored state, feeds errorMessage and, when valid, emits true on events.
 * observe collects source on the main dispatcher in the view model's scope and keeps at most one
 * job, while reset clears the stored result.
 */
package de.talvovio.validation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import obfuscated.ObservableState
import obfuscated.ValidationRule
import obfuscated.ValidationState

open class ValidatedFlow<T>(
    open val source: StateFlow<T>,
    vararg rules: ValidationRule<T>
) : ObservableState<T> {

    private val state = MutableStateFlow<ValidationState<T>?>(null)
    val errorMessage = state.mapStateFlow { it?.message }

    override val observers: ArrayList<ValidationRule<T>> = arrayListOf(*rules)

    private var job: Job? = null
    /**
     * Replay of one lets a late collector still see the last valid signal, and DROP_OLDEST means
     * tryEmit never fails.
     */
    private val triggers = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: Flow<Boolean> = triggers

    init {
        rules.forEach { it.targets.add(this) }
    }

    override fun addObserver(validationState: ValidationState<T>) {
        state.value = validationState
        if (validationState.valid) {
            triggers.tryEmit(true)
        }
    }

    override fun clearObservers() {
        clearJob()
    }

    override fun observe(viewModel: ViewModel, observer: (T) -> Unit) {
        // Cancel the earlier collection so that only the newest observer receives source values.
        clearJob()
        job = viewModel.viewModelScope.launch(Dispatchers.Main) {
            source.collect { observer(it) }
        }
    }

    override fun reset() {
        state.value = null
    }

    override val value: T
        get() = source.value

    // Cancels the running collection.
    private fun clearJob() {
        job?.cancel()
        job = null
    }
}

/**
 * The value is recomputed from the receiver on every read, so no copy is stored.
 */
fun <T, R> StateFlow<T>.mapStateFlow(transform: (T) -> R): StateFlow<R> =
    DerivedStateFlow(
        valueProvider = { transform(value) },
        upstream = map { transform(it) }
    )
