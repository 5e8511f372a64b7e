/*
 * Drives a change-password screen: the user's name, the two password fields with their validation,
 * and the server call that sets the new password. Text entered in oldPassword and newPassword is
 * checked by validator before changePassword hashes a correlation id with both values and runs the
 * model call while isLoading is set. Server failures come back as ChangePasswordException codes
 * and are routed to a field error, to oldPasswordError or newPasswordError, or to a dialog event.
 * Other failures set unexpectedErrorFlag, and init watches for the app leaving the foreground.
 */
package de.talvovio.meincongstar.features.changepassword

import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordError
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordException
import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.asStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import obfuscated.Logger2
import rx.android.schedulers.AndroidSchedulers
import obfuscated.PasswordValidator
import obfuscated.PredicateValidator
import obfuscated.RegexFilter
import obfuscated.StringHasher
import obfuscated.StringLengthValidator
import obfuscated.validatedState

internal class ChangePasswordViewModel @Inject constructor(
    resources: Resources,
    private val changePasswordModel: ChangePasswordModel,
    customerRepository: CustomerRepository,
    foregroundActivityProvider: ForegroundActivityProvider,
    val authModel: AuthModel,
    private val stringHasher: StringHasher,
) : ViewModel() {
    /**
     * Null whenever the customer flow holds no customer.
     */
    val userName =
        customerRepository.customerFlow().mapState { it?.userName }

    /**
     * False for both a null and an empty name.
     */
    val showUserName = userName.mapState { !it.isNullOrEmpty() }

    val unexpectedErrorFlag = MutableStateFlow(false)

    val oldPassword =
        validatedState(MutableStateFlow(""))
    /**
     * The new password must pass a length check with bounds 12 and 32, a whitelist regex, and a
     * complexity check; each failing rule contributes its own message.
     */
    val newPassword = validatedState(
        MutableStateFlow(""),
        ValidationRules.check(
            StringLengthValidator(12, 32),
            R.string.change_password_too_short_or_long
        ),
        ValidationRules.check(
            RegexFilter(
                "^[a-zA-Z\\d\\Q\u00b0!\"\u00a7\$%&/()=?\\\\`^{}\u00b4+~#<>|;:,._-\u00b2\u00b3@\u00b5\u00fc\u00f6\u00e4\u00dc\u00d6\u00c4\u00df'*\\E]*\$"
            ),
            resources.getString(
                R.string.password_contains_invalid_chars,
                "\u00b0!\"\u00a7\$%&/()=?\\`^{}\u00b4+~#<>|;:,._-\u00b2\u00b3@\u00b5\u00fc\u00f6\u00e4\u00dc\u00d6\u00c4\u00df'*"
            )
        ),
        ValidationRules.check(
            PredicateValidator { PasswordValidator.isComplexPassword(it) },
            R.string.change_password_too_weak
        )
    )
    /**
     * Only checks that both fields are non-blank; the full rules run later in changePassword.
     */
    val isChangePwButtonEnabled =
        oldPassword.state.combineStates(newPassword.state) { oldPw, newPw ->
            oldPw.isNotBlank() && newPw.isNotBlank()
        }

    val oldPasswordError = MutableStateFlow<String?>(null)
    val newPasswordError = MutableStateFlow<String?>(null)
    /**
     * Shows the old-password error first, falling back to the new-password error when the first is
     * null.
     */
    val generalError = oldPasswordError.combineStates(newPasswordError) { a, b ->
        a ?: b
    }
    /**
     * Replays the last event to a new collector, and with an unbounded extra buffer tryEmit does
     * not fail for lack of space.
     */
    val dialogEvents =
        MutableSharedFlow<Boolean>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
    val isLoading = MutableStateFlow(false)
    /**
     * Created once per ViewModel and reused for every attempt; only its hash is sent.
     */
    private val correlationId = UUID.randomUUID().toString()
    val passwordChanged = MutableStateFlow(false)

    @Suppress("RedundantVisibilityModifier")
    internal val validator = FormValidator(resources, this).apply {
        register(oldPassword, newPassword)
    }

    /**
     * Latches to true on the first background signal; nothing in this class sets it back.
     */
    val wentToBackground = MutableStateFlow(false)

    init {
        // Any edit of either password clears the server-side new password error
        val oldAndNewPw = oldPassword.state.combineStates(newPassword.state) { oldPW, newPw ->
            "$oldPW$newPw"
        }
        // The combined state also emits its current value on start, which clears newPasswordError
        // once.
        viewModelScope.launch {
            oldAndNewPw.collect {
                newPasswordError.value = null
            }
        }
        // The app is assumed to be in the foreground until the observable says otherwise.
        val appIsInForeground = foregroundActivityProvider.appIsInForegroundObservable
            .observeOn(AndroidSchedulers.mainThread())
            .asStateFlow(true, viewModelScope)
        viewModelScope.launch {
            appIsInForeground.collect { foreground ->
                if (!foreground) {
                    wentToBackground.value = true
                }
            }
        }
    }

    fun changePassword() {
        // Stops before any server call if a local rule fails; the validator shows the messages.
        if (!validator.validate()) {
            return
        }
        // Clears server errors from an earlier attempt so only the outcome of this call is shown.
        newPasswordError.value = null
        oldPasswordError.value = null
        // Mixes the fixed id with both passwords, so a retry with different passwords sends a
        // different value.
        val hashedCorrelationId = stringHasher.hash(
            correlationId,
            oldPassword.state.value,
            newPassword.state.value
        )

        val progress = actionWithProgress(isLoading) {
            changePasswordModel.changePassword(
                hashedCorrelationId,
                oldPassword.state.value,
                newPassword.state.value
            )

            // Reached only if the model call returns without throwing.
            passwordChanged.value = true
        }
        // Set before launchIn so a failure during the launched action reaches this handler.
        progress.errorHandler = { error ->
            if (error is ChangePasswordException) {
                val errorText = error.errorText
                when (error.error) {
                    ChangePasswordError.PWD_EQUAL_CUSTOMER_NAME,
                    ChangePasswordError.PWD_NOT_STRONG_ENOUGH,
                    ChangePasswordError.PWD_TOO_SHORT,
                    ChangePasswordError.PWD_TOO_LONG,
                    ChangePasswordError.PWD_HAS_ILLEGAL_CHARACTERS,
                    ChangePasswordError.PWD_EMPTY -> {
                        // Rule violations reported by the server appear on the new password field,
                        // just like local rule failures.
                        validator.showError(errorText, newPassword)
                    }

                    ChangePasswordError.CURRENT_PWD_INVALID -> {
                        // The wrong current password is emptied, and then the message is attached
                        // to that field.
                        oldPassword.update("")
                        validator.showError(errorText, oldPassword)
                    }

                    ChangePasswordError.PWD_EQUAL_OLD_PWD -> {
                        dialogEvents.tryEmit(true)
                        newPasswordError.value = errorText
                    }

                    // Here the error is set before the field is emptied; emptying it makes the
                    // init collector clear only newPasswordError, so oldPasswordError stays
                    // visible.
                    ChangePasswordError.MULTIPLE_WRONG_PWD -> {
                        dialogEvents.tryEmit(true)
                        oldPasswordError.value = errorText
                        oldPassword.update("")
                    }

                    ChangePasswordError.LOGIN_DEACTIVATED, ChangePasswordError.WRONG_CUSTOMER_ID, ChangePasswordError.ACCOUNT_INACTIVE -> {
                        dialogEvents.tryEmit(true)
                        oldPasswordError.value = errorText
                    }

                    ChangePasswordError.ERROR_OCCURRED_DURING_SAVE,
                    ChangePasswordError.UNEXPECTED_ERROR,
                    ChangePasswordError.NOT_AUTHORIZED_ERROR_OCCURED,
                    ChangePasswordError.NOT_AUTHORIZED -> {
                        dialogEvents.tryEmit(true)
                        newPasswordError.value = errorText
                    }
                }
            } else {
                // Any failure that is not a ChangePasswordException is logged and shown only
                // through the generic flag.
                Logger2.error(error, "change password failed!")
                unexpectedErrorFlag.value = true
            }
        }
        // Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared.
        progress.launchIn(viewModelScope, false)
    }
}
