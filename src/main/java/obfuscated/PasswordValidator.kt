package obfuscated

import android.text.InputFilter
import kotlin.text.Regex

/**
 * Groups character-class patterns, input filters and an IBAN pattern. isComplexPassword counts how
 * many of four classes occur: digit, lowercase, uppercase and listed special character. It accepts
 * passwords with three or more.
 */
object PasswordValidator {
    val digitPattern = Regex("(?=[0-9])").toPattern()
    val lowercasePattern = Regex("(?=[a-z])").toPattern()
    val uppercasePattern = Regex("(?=[A-Z])").toPattern()
    val specialCharPattern =
        Regex("(?=([\\Q°!\"§$%&/()=?\\\\`^{}´+~#<>|;:,._-²³@µüöäÜÖÄß'*\\E ]))").toPattern()
    val allowedCharRegex = Regex("[a-zA-Z0-9]| ")
    val inputFilters: Array<InputFilter> = arrayOf(
        LoadingStatesNotifyCallbackInternal(CharacterFilter { !allowedCharRegex.matches(it.toString()) }),
        FormattingInputFilter(),
        InputFilter.AllCaps()
    )
    val ibanPattern = Regex("DE\\d{20}").toPattern()

    @JvmStatic
    fun isComplexPassword(password: String?): Boolean {
        // Null or blank input is rejected before any pattern runs. For example, "abcD12" has
        // lowercase, uppercase and digits, so the count is 3 and it passes.
        if (password != null && !password.isBlank()) {
            var count = 0
            if (digitPattern.matcher(password).find()) count++
            if (lowercasePattern.matcher(password).find()) count++
            if (uppercasePattern.matcher(password).find()) count++
            if (specialCharPattern.matcher(password).find()) count++
            return count >= 3
        }
        return false
    }
}
