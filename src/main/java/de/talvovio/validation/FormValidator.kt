package de.talvovio.validation

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.ObservableState
import obfuscated.ValidationState

/**
 * Checks the registered fields of a form against their rules. [validate] checks every field and
 * shows the first failing rule's message on each; after that a field is checked again on each
 * change, so its message goes once the input is fixed. [showError] puts a message (e.g. one from
 * the server) on a field.
 */
class FormValidator(
    private val resources: Resources,
    private val viewModel: ViewModel
) {
    private val fields = mutableListOf<ObservableState<*>>()
    private val checked = mutableSetOf<ObservableState<*>>()
    /** The value each field held when [showError] put a message on it. */
    private val shownFor = mutableMapOf<ObservableState<*>, Any?>()

    /** The failed states of the last [validate]; null before the first. */
    val errors = MutableStateFlow<List<ValidationState<*>>?>(null)

    fun register(vararg states: ObservableState<*>) {
        states.forEach { state ->
            fields.add(state)
            @Suppress("UNCHECKED_CAST")
            (state as ObservableState<Any?>).observe(viewModel) { value ->
                // Until the form was validated once, typing shows no errors; a message from
                // showError stays while the field holds the value it was shown for.
                val shown = state in shownFor && shownFor.remove(state) == value
                if (state in checked && !shown) check(state)
            }
        }
    }

    /** Checks every field; true when all pass. */
    fun validate(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val states = fields.map { check(it as ObservableState<Any?>) }
        errors.value = states.filter { !it.valid }
        return states.all { it.valid }
    }

    /** Shows [message] on [property] until its value changes. */
    fun showError(message: CharSequence, property: ObservableState<*>) {
        @Suppress("UNCHECKED_CAST")
        val state = property as ObservableState<Any?>
        checked.add(state)
        shownFor[state] = state.value
        state.addObserver(ValidationState(state.value, false, serverSideErrorMessage(message)(state.value, resources)))
    }

    /** Shows [message] on each of [properties]. */
    fun showError(message: CharSequence, properties: List<ObservableState<*>>) {
        properties.forEach { showError(message, it) }
    }

    private fun <T> check(state: ObservableState<T>): ValidationState<T> {
        checked.add(state)
        val value = state.value
        val result = state.observers.asSequence()
            .map { it.check(state, value, resources) }
            .firstOrNull { !it.valid }
            ?: ValidationState(value, true, null)
        state.addObserver(result)
        return result
    }
}
