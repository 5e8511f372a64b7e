package obfuscated

import androidx.lifecycle.ViewModel

/**
 * The app's base view model: [k] is its hook for releasing what the view model holds (Rx
 * subscriptions, ...) when the view model is cleared.
 */
abstract class jq5 : ViewModel() {
    protected open fun k() {
    }

    override fun onCleared() {
        k()
    }
}
