package de.talvovio.meincongstar.features.legipin

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The jobs "view and change the LegiPIN" from the app's start (Profil, Legi-PIN): the stand-in's PIN
 * shown, a PIN against the rules refused with the app's message, a good one saved.
 */
@RunWith(RobolectricTestRunner::class)
class LegiPinJobTest : AppScreenTest() {

    @Test
    fun legiPinIsShownAndChanged() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Profil")
        screen.click("manage legi pin")
        val value = { activity.findViewById<TextView>(R.id.legi_pin_value)?.text?.toString() }
        screen.until { AppScreens.route(activity) == "legi_pin" && value() == "4711" }

        // The toolbar's edit action shows its word.
        screen.until { AppScreens.findText(activity.findViewById(R.id.legi_pin_toolbar), activity.getString(R.string.profile_change_action)) != null }
        val menu = activity.findViewById<Toolbar>(R.id.legi_pin_toolbar).menu
        menu.performIdentifierAction(R.id.action_edit_legi_pin, 0)
        val input = activity.findViewById<EditText>(R.id.legi_pin_edit_text)
        val inputLayout = activity.findViewById<TextInputLayout>(R.id.legi_pin_input_layout)
        screen.until { input.isShown && inputLayout.height > 0 } // laid out
        // The input with its hint, below the toolbar
        assertEquals(activity.getString(R.string.legi_pin_title), inputLayout.hint.toString())
        assertTrue(AppScreens.below(inputLayout, activity.findViewById(R.id.legi_pin_toolbar)))
        input.setText("3456")
        menu.performIdentifierAction(R.id.action_save_legi_pin, 0)
        screen.until { inputLayout.error != null }

        input.setText("2580")
        menu.performIdentifierAction(R.id.action_save_legi_pin, 0)
        screen.until { value() == "2580" }
        assertEquals("2580", backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").get("legiPin").asString)
    }
}
