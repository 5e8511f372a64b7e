package obfuscated

import androidx.lifecycle.ViewModel

interface ObservableState<T> {
    /**
     * The rules this state is checked against, in order.
     */
    val observers: ArrayList<ValidationRule<T>>

    val value: T
    fun addObserver(validationState: ValidationState<T>)

    fun observe(viewModel: ViewModel, observer: (T) -> Unit)

    fun reset()

    fun clearObservers()
}
