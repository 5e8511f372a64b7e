package obfuscated

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Carries the validated confirmation code back to the screen that asked for it. Both sides get it
 * under the store name "confirmation code result viewmodel", so they share one instance: the
 * validation screen sets [result], the caller observes it and sets it back to null once handled.
 */
class ConfirmationCodeResultViewModel : ViewModel() {
    val result = MutableStateFlow<ScreenResult?>(null)
}

/** The name the validation screen uses for [ConfirmationCodeResultViewModel]. */
typealias ViewModelStateHolder = ConfirmationCodeResultViewModel

/** The name the password reset uses for [ConfirmationCodeResultViewModel]. */
typealias HandleConfirmationCodeResultViewModel = ConfirmationCodeResultViewModel
