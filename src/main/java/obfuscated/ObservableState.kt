package obfuscated

interface ObservableState<T> {
    /**
     * Entries are nullable, so code walking the list must skip nulls.
     */
    val observers: ArrayList<Observer<T>?>

    val value: T
    fun addObserver(observer: Observer<T>)

    fun ViewModel.bind(block: T.() -> Unit)

    fun reset()

    fun clearObservers()
}
