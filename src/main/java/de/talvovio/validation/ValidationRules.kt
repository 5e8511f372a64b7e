package de.talvovio.validation

import androidx.annotation.StringRes
import obfuscated.PasswordValidator
import obfuscated.ValidationRule
import obfuscated.Validator

/**
 * Builds the [ValidationRule]s of validated fields: a check with the message shown when it fails.
 */
object ValidationRules {

    /** Fails with the string [message]. */
    fun <T> check(validator: Validator<T>, @StringRes message: Int): ValidationRule<T> =
        ValidationRule(validator, isTrueResourceMessage(message))

    /** Fails with the text [message] (a blank one marks the field without a text). */
    fun <T> check(validator: Validator<T>, message: String): ValidationRule<T> =
        ValidationRule(validator, isTrueTextMessage(message))

    /** Fails without a message. */
    fun <T> of(validator: Validator<T>): ValidationRule<T> =
        ValidationRule(validator, isFalseEmptyMessage)

    /**
     * A new password: a length in [length], only letters, digits and the allowed symbols, and
     * complex enough ([PasswordValidator.isComplexPassword]); fails with [message].
     */
    fun passwordRules(length: IntRange, message: String): ValidationRule<String> =
        check(object : Validator<String>() {
            override fun isValid(source: obfuscated.ObservableState<*>, value: String?): Boolean =
                value != null && value.length in length &&
                    Regex("^[a-zA-Z\\d\\Q°!\"§$%&/()=?\\\\`^{}´+~#<>|;:,._-²³@µüöäÜÖÄß'*\\E]*$").matches(value) &&
                    PasswordValidator.isComplexPassword(value)
        }, message)
}
