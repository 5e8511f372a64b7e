package obfuscated

import androidx.lifecycle.ViewModel

/**
 * The app's base view model: [releaseResources] is its hook for releasing what the view model holds (Rx
 * subscriptions, ...) when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    protected open fun releaseResources() {
    }

    override fun onCleared() {
        releaseResources()
    }
}
