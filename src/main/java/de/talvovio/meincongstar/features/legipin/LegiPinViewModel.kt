package de.talvovio.meincongstar.features.legipin

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import obfuscated.Customer
import obfuscated.PredicateValidator
import obfuscated.StringLengthValidator
import obfuscated.validatedState

/**
 * State of the LegiPIN screen (LegiPinScreen, route "legi_pin"): the stored PIN, the customer whose
 * birthday and lock state the input rules use, and the edit mode with its validated input. Loading
 * is done by fetchLegiPin, saving by changeLegiPin and handleChangeLegiPinError.
 */
class LegiPinViewModel @Inject constructor(
    val context: Context,
    resources: Resources,
    val customerRepository: CustomerRepository,
    val legiPinModel: LegiPinModel,
    val tracking: Tracking,
) : ViewModel() {

    /** Shown while the PIN is loaded or saved. */
    val progress = MutableStateFlow(false)

    /** Set while a change request runs; cleared once it succeeded. */
    val isLoading = MutableStateFlow(false)

    val customerFlow = MutableStateFlow<Customer?>(null)

    /** The stored PIN as shown, or the not-set text. */
    val legiPinText = MutableStateFlow("")

    /** The stored PIN, null while none is loaded or none is set. */
    val storedLegiPin = legiPinText.mapState { text ->
        text.takeIf { it.isNotEmpty() && it != context.getString(R.string.legi_pin_not_set) }
    }

    val isLegiPinStored = storedLegiPin.mapState { it != null }

    val isEditing = MutableStateFlow(false)

    val legiPinInput = validatedState(
        MutableStateFlow(""),
        ValidationRules.check(StringLengthValidator(4, 4), R.string.legi_pin_invalid_pin),
        ValidationRules.check(PredicateValidator { pin -> isAcceptedPin(pin) }, R.string.legi_pin_invalid_pin)
    )

    val pinValidator = FormValidator(resources, this).apply { register(legiPinInput) }

    /** The field and the form a server-side message goes to (handleChangeLegiPinError). */
    val formField get() = legiPinInput
    val formContainer get() = pinValidator

    val nextViewAction = MutableStateFlow(NextViewAction.NONE)

    val errorPopUp = MutableStateFlow(ErrorPopUp.NONE)

    fun loadLegiPin() {
        viewModelScope.launch {
            progress.value = true
            try {
                fetchLegiPin(this@LegiPinViewModel)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed reauthentication leaves the screen instead of offering a retry.
                if (e is ReauthenticationFailedException) {
                    nextViewAction.value = NextViewAction.NAVIGATE_BACK
                } else {
                    errorPopUp.value = ErrorPopUp.LEGI_PIN_LOADING_FAILED
                }
            } finally {
                progress.value = false
            }
        }
    }

    fun refresh() = loadLegiPin()

    /**
     * Saves [newPin]. A message of the backend for the input goes onto the field; any other
     * failure is thrown on to the caller's error handler.
     */
    suspend fun saveLegiPin(newPin: String) {
        isLoading.value = true
        try {
            changeLegiPin(this, newPin)
            isEditing.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            isLoading.value = false
            handleChangeLegiPinError(this, e)
            if (errorPopUp.value == ErrorPopUp.LEGI_PIN_CHANGE_FAILED) {
                errorPopUp.value = ErrorPopUp.NONE
                throw e
            }
        }
    }

    /**
     * Editing starts with an empty input. While the customer's contact data is locked, the PIN
     * cannot be edited.
     */
    fun setEditMode(editing: Boolean) {
        if (editing && ContactDataLockedSelector(customerFlow.value)) return
        if (editing) legiPinInput.update("")
        isEditing.value = editing
    }

    /** The rules the live validation shows (LegiPinLiveValidationView), birthday ones included. */
    private fun isAcceptedPin(pin: String): Boolean {
        val birthDate = BirthDateSelector(customerFlow.value)
        val birthYear = BirthYearFormatter(birthDate)
        val birthday = birthDate?.format(obfuscated.DateFormatter.birthdayFormat).orEmpty()
        return pin.all { it.isDigit() } &&
            !Regex("(?=.*(.)\\1\\1\\1.*)\\d*").containsMatchIn(pin) &&
            !Regex("(4711|0815)").containsMatchIn(pin) &&
            !Regex("(0123|1234|2345|3456|4567|5678|6789)").containsMatchIn(pin) &&
            (birthday.isEmpty() || !pin.contains(birthday)) &&
            (birthYear.isEmpty() || !pin.contains(birthYear))
    }

    enum class NextViewAction {
        NONE,
        LEGI_PIN_CHANGED,
        NAVIGATE_BACK,
        HIDE_KEYBOARD
    }

    enum class ErrorPopUp {
        NONE,
        LEGI_PIN_LOADING_FAILED,
        LEGI_PIN_SAVING_FAILED,
        LEGI_PIN_CHANGE_FAILED
    }
}
