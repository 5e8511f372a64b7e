/*
 * Checks the shared validation through its entry points: PasswordValidator.isComplexPassword, the
 * rule from ValidationRules.passwordRules applied to a ValidatedFlow, and a FormValidator that
 * owns the flow's error message. The form test sets the input and idles the main looper itself, so
 * the order of change, idle and validate() decides each expected message.
 */
package de.talvovio.validation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.DigitLengthValidator
import obfuscated.PasswordValidator
import obfuscated.StringLengthValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules of the shared validation: password complexity and a form's messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationRulesTest {

    @Test
    fun passwordNeedsThreeOfFourClassesAndOnlyAllowedCharacters() {
        assertTrue(PasswordValidator.isComplexPassword("abC1"))
        assertTrue(PasswordValidator.isComplexPassword("äbc1")) // an umlaut counts as a symbol
        assertFalse(PasswordValidator.isComplexPassword("abc1"))
        assertFalse(PasswordValidator.isComplexPassword("   "))
        // Unlike isComplexPassword, this rule also checks the 12..32 length and the allowed
        // characters. Winterzeit2025€ still has upper case, lower case and a digit yet fails, so
        // the euro sign is refused. Winter2025! fails on its 11 characters.
        val rule = ValidationRules.passwordRules(12..32, "")
        val field = ValidatedFlow(MutableStateFlow(""), rule)
        fun valid(password: String) = rule.validator.isValid(field, password)
        assertTrue(valid("Winterzeit2025!"))
        assertFalse(valid("Winter zeit2025")) // a blank is no allowed character
        assertFalse(valid("Winterzeit2025€"))
        assertFalse(valid("Winter2025!"))
    }

    @Test
    fun formShowsTheFirstFailingRuleOnlyAfterValidateAndClearsItOnChange() {
        val input = MutableStateFlow("")
        val pin = ValidatedFlow(input, ValidationRules.check(StringLengthValidator(1, 4), "empty"),
            ValidationRules.check(DigitLengthValidator(4, 4), "four digits"))
        val form = FormValidator(RuntimeEnvironment.getApplication().resources, object : ViewModel() {})
        form.register(pin)
        input.value = "12a"
        shadowOf(Looper.getMainLooper()).idle()
        // Before the first validate() no message is shown, though 12a breaks the four-digit rule.
        assertNull(pin.errorMessage.value)

        input.value = ""
        assertFalse(form.validate())
        // Both rules fail on an empty value; only the first one passed to ValidatedFlow is shown.
        assertEquals("empty", pin.errorMessage.value)
        input.value = "123"
        shadowOf(Looper.getMainLooper()).idle()
        // Once validated, each change is checked again after the looper runs: 123 passes the
        // length rule and fails the next one.
        assertEquals("four digits", pin.errorMessage.value)
        input.value = "1234"
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(pin.errorMessage.value)

        form.showError("server says no", pin)
        assertEquals("server says no", pin.errorMessage.value)
        input.value = "4321"
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(pin.errorMessage.value)
        assertTrue(form.validate())
    }
}
