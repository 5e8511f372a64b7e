/*
 * Drives the password-change job through the real screens, from the dashboard's Profil tab to the
 * change-password screen and back to the profile. It checks that both fields are masked and the
 * repetition field is hidden, then that each new password breaking a rule gets its message on the
 * new-password layout. A wrong current password must get the backend's message on its own field,
 * which is cleared. A correct one then ends on the profile, after which only the new password logs
 * in.
 */
package de.talvovio.meincongstar.features.changepassword

import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.RobolectricTestRunner

/**
 * The job "change the password" from the app's start (Profil, Passwort ändern) against the
 * stand-in backend: the app's password rules on the screen, a wrong current password's message,
 * then the new one logs in.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordJobTest : AppScreenTest() {

    /**
     * A login that throws becomes false through runCatching, and the && means isAuthenticated is
     * read only after a login that returned normally.
     */
    private fun logsIn(password: String) =
        runCatching { JobTestApp.login(password = password) }.isSuccess &&
            DependencyInjector.root.unresolved<AuthModel>().isAuthenticated()

    @Test
    fun changePasswordKeepsTheAppsRulesAndTheNewOneLogsIn() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Profil")
        screen.click("change password")
        // Both checks are needed: the findViewById calls below expect the old-password field to be
        // in the hierarchy already, not just the route to have changed.
        screen.until { AppScreens.route(activity) == "change_password" && activity.findViewById<EditText>(R.id.change_password_edit_text_old_password) != null }
        val newPassword = activity.findViewById<EditText>(R.id.change_password_edit_text_new_password)
        val newPasswordLayout = activity.findViewById<TextInputLayout>(R.id.change_password_input_layout_new_password)
        // Both fields masked; the older screen's repetition, which this screen doesn't read, not shown.
        assertTrue(listOf(R.id.change_password_edit_text_old_password, R.id.change_password_edit_text_new_password)
            .all { activity.findViewById<EditText>(it).transformationMethod is PasswordTransformationMethod })
        assertFalse(activity.findViewById<View>(R.id.change_password_input_layout_new_password_repetition).isShown)
        activity.findViewById<EditText>(R.id.change_password_edit_text_old_password).setText("Sommer2024!")
        // Each pair is a rejected new password and the message it must get: the nine-character one
        // must get the too-short-or-long message, and the one made only of lower-case letters and
        // digits must get the too-weak one.
        for ((password, message) in listOf("Kurz2024!" to R.string.change_password_too_short_or_long,
            "sommerzeit2024" to R.string.change_password_too_weak)) {
            newPassword.setText(password)
            AppScreens.tap(activity.findViewById(R.id.change_password_submit_button))
            // The layout's error is a CharSequence, so it is compared as a String with the
            // resource text; each message is awaited before the next password is typed.
            screen.until { newPasswordLayout.error?.toString() == activity.getString(message) }
        }
        // A wrong current password: the stand-in's message stays on its field, which is cleared.
        val oldPassword = activity.findViewById<EditText>(R.id.change_password_edit_text_old_password)
        val oldPasswordLayout = activity.findViewById<TextInputLayout>(R.id.change_password_input_layout_old_password)
        oldPassword.setText("Herbst2023!")
        newPassword.setText("Winterzeit2025!")
        AppScreens.tap(activity.findViewById(R.id.change_password_submit_button))
        // The loop waits for any error here, then idles the main looper for a second, so the
        // assertion checks the message still shown after pending work and not only its first
        // appearance.
        screen.until { oldPasswordLayout.error != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Das aktuelle Passwort ist nicht korrekt.", oldPasswordLayout.error?.toString())
        assertEquals("", oldPassword.text.toString())
        oldPassword.setText("Sommer2024!")
        AppScreens.tap(activity.findViewById(R.id.change_password_submit_button))
        // Returning to the profile route is the sign that the backend accepted the change.
        screen.until { AppScreens.route(activity) == "profile" }
        assertTrue(logsIn("Winterzeit2025!"))
        // Each call logs in afresh, so this result depends only on the old password, which must
        // now fail.
        assertFalse(logsIn("Sommer2024!"))
    }
}
