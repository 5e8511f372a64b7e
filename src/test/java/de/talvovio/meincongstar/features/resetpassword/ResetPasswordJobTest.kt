package de.talvovio.meincongstar.features.resetpassword

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.features.login.LoginActivity
import de.talvovio.meincongstar.features.oauth.AuthModel
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The job "reset a forgotten password" from the app's start (login, "Passwort vergessen") against
 * the stand-in backend: number and customer number (their hints, the send button's word, an unknown
 * number's message), the SMS code (a wrong one gives the app's message), the new password; the app
 * then logs in with it. The older reset's step 2 (the older login's "Passwort vergessen?"): its timer's
 * number and word bold, the new-code link once the time is up, a wrong code's message.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest : AppScreenTest() {

    @Test
    fun resetPasswordBySmsCodeThenLogIn() {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val activity = AppScreens.launch().get()
        val screen = ComposeSteps(compose)
        screen.click("login password forgotten")
        screen.until { AppScreens.route(activity) == "reset_password" && activity.findViewById<View>(R.id.reset_password_step_1_button) != null }
        // Step 1 shows both fields with their hints and the send button with its word.
        val msisdn = activity.findViewById<EditText>(R.id.reset_password_step_1_msisdn_edit_text)
        val customerNumber = activity.findViewById<EditText>(R.id.vanity_name_text_field)
        val send = activity.findViewById<Button>(R.id.reset_password_step_1_button)
        assertEquals(activity.getString(R.string.reset_password_step_1_msisdn_hint), msisdn.hint.toString())
        assertEquals(activity.getString(R.string.reset_password_step_1_customer_number_hint), customerNumber.hint.toString())
        assertEquals(activity.getString(R.string.reset_password_step_1_request_confirmation_code), send.text.toString())
        screen.until { listOf(msisdn, customerNumber, send).all { it.isShown && it.height > 0 } }
        // "Per E-Mail zurücksetzen" opens the page of the reset by e-mail.
        AppScreens.tap(activity.findViewById(R.id.reset_password_step_1_via_email))
        assertEquals(activity.getString(R.string.forget_password_url), shadowOf(activity).nextStartedActivity.dataString)
        // An unknown number gets the backend's message (in German) on the fields.
        msisdn.setText("015199999999")
        customerNumber.setText("K-9999999")
        AppScreens.tap(send)
        screen.until { msisdn.error?.toString() == "Kunde nicht gefunden" }
        msisdn.setText("015111122233")
        customerNumber.setText("K-1000001")
        AppScreens.tap(activity.findViewById(R.id.reset_password_step_1_button))

        screen.until { AppScreens.route(activity) == "validate_confirmation_code" && screen.shows("validate confirmation code input") }
        val code = backend.lastConfirmationCode()
        compose.onNodeWithTag("validate confirmation code input").performTextReplacement(if (code == "000000") "111111" else "000000")
        screen.click("validate confirmation code submit")
        screen.until { screen.text("validate confirmation code error") == activity.getString(R.string.validate_confirmation_code_invalid) }
        compose.onNodeWithTag("validate confirmation code input").performTextReplacement(code)
        screen.click("validate confirmation code submit")

        screen.until { AppScreens.route(activity) == "reset_password_step_3" && activity.findViewById<View>(R.id.reset_password_step_3_button) != null }
        activity.findViewById<EditText>(R.id.reset_password_step_3_password_edit_text).setText("Fruehling2026!")
        AppScreens.tap(activity.findViewById(R.id.reset_password_step_3_button))
        val success = activity.getString(R.string.reset_password_step_3_successful_dialog_positive_button)
        fun successButton() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .map { it.getButton(DialogInterface.BUTTON_POSITIVE) }.lastOrNull { it?.text?.toString() == success }
        screen.until { successButton() != null }
        AppScreens.tap(successButton()!!)
        screen.until { AppScreens.route(activity) == "contracts" && AppScreens.findText(activity.window.decorView, "Allnet Flat M") != null }
    }

    /** Starts the screen that [from] started, as the system does, once it is [type]. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        AppScreens.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return AppScreens.start(type, intent).get()
    }

    /** The timer's bold part: the number of seconds and its word. */
    private fun boldPart(timer: TextView): String {
        val text = timer.text as Spanned
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        return text.substring(text.getSpanStart(bold), text.getSpanEnd(bold))
    }

    @Test
    fun olderStepTwoTimerLinkAndWrongCode() {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val app = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(app) == "login" }
        DependencyInjector.root.unresolved<AuthModel>().openLogin()
        val login = next(app, LoginActivity::class.java)
        AppScreens.idleUntil { AppScreens.findText(login.window.decorView, "Passwort vergessen?") != null }
        AppScreens.tap(AppScreens.findText(login.window.decorView, "Passwort vergessen?")!!)
        val step1 = next(login, ResetPasswordFirstStepActivity::class.java)
        step1.findViewById<EditText>(R.id.reset_password_step_1_msisdn_edit_text).setText("015111122233")
        AppScreens.tap(step1.findViewById(R.id.reset_password_step_1_button))
        val step2 = next(step1, ResetPasswordSecondStepActivity::class.java)
        val timer = step2.findViewById<TextView>(R.id.reset_password_step_2_timer)
        val link = step2.findViewById<TextView>(R.id.reset_password_step_2_back_to_step_1)
        // during the countdown: the seconds and "Sekunden" bold, no link to a new code yet
        assertTrue(boldPart(timer), boldPart(timer).matches(Regex("\\d+ Sekunden")))
        assertFalse(link.isShown)
        // a wrong code: the message says it is wrong
        val code = step2.findViewById<EditText>(R.id.reset_password_step_2_confirmation_code_edit_text)
        code.setText(if (backend.lastConfirmationCode() == "000000") "111111" else "000000")
        AppScreens.tap(step2.findViewById(R.id.reset_password_step_2_button))
        AppScreens.idleUntil { (code.parent.parent as TextInputLayout).error != null }
        assertEquals("Bitte gib einen gültigen Code ein.", (code.parent.parent as TextInputLayout).error.toString())
        // the last second, in the singular, then the time is up: the link shown
        AppScreens.idleUntil(90_000) { timer.text.startsWith("Neue SMS in 1 ") }
        assertEquals("1 Sekunde", boldPart(timer))
        assertFalse(link.isShown)
        AppScreens.idleUntil { link.isShown }
        assertFalse(timer.isShown)
    }
}
