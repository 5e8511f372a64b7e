/*
 * Drives the in-app message shown after an update, from the dashboard's start to its dismissal.
 * The stored app version is set one below the build's versionCode, and the dialog priorities are
 * preset so the root notice is not due. The push service gets a message scheduled for
 * "app_updated", which the dashboard must then show as an alert dialog. The test checks the
 * dialog's text, its visible state and its button's contrast as drawn, then taps the button and
 * expects the stored version raised to the current one.
 */
package de.talvovio.meincongstar.core.dialog

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.graphics.ColorUtils
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.iam.InAppMessage
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.dialog.dialogs.AirshipInAppMessageDialog
import obfuscated.AppConfig
import obfuscated.DashboardDialogState
import obfuscated.DependencyInjector
import obfuscated.DialogCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The in-app message that the dashboard triggers after an update, shown by the push service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog as drawn
class InAppMessageJobTest : AppScreenTest() {

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    @Test
    fun inAppMessageShowsAfterAnUpdate() {
        // A phone updated from the version before, whose root notice was seen today; the push
        // service holds a message for the app's "app_updated" event.
        get<SystemDataStore>().appVersion.value = AppConfig.get().versionCode - 1
        // A fresh list from createDialogs with only ROOT_DETECTION stamped as shown now, so its
        // cool-down keeps it from coming before the message.
        get<DashboardDialogState>().dialogPriorities.value = get<DialogCreator>().createDialogs()
            .onEach { if (it.name == DialogName.ROOT_DETECTION) it.lastTimeShown = System.currentTimeMillis() }
        InAppAutomation.shared().schedule("schedule-1", "app_updated", InAppMessage("Neu in der App", "Alles zum Update", "Verstanden"))

        AppScreens.startOnDashboard()
        AppScreens.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Alles zum Update", shadowOf(message).message.toString())
        assertTrue(AirshipInAppMessageDialog.visibleState.value)
        // its button's word drawn, readable on the dialog
        val button = message.getButton(DialogInterface.BUTTON_POSITIVE)
        val window = message.window!!.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        // The pixel at the button's top-left corner serves as the background; window coordinates
        // index the bitmap directly because the whole decor view is drawn from its origin.
        val back = shot.getPixel(at[0], at[1])
        // The highest contrast of any pixel inside the button against that background must reach
        // 4.5, the WCAG minimum for normal text; black text on white would give 21.
        assertTrue((0 until button.width).maxOf { x -> (0 until button.height).maxOf { y -> ColorUtils.calculateContrast(shot.getPixel(at[0] + x, at[1] + y), back) } } >= 4.5)
        AppScreens.tap(message.getButton(DialogInterface.BUTTON_POSITIVE))
        AppScreens.idleUntil { !message.isShowing && !AirshipInAppMessageDialog.visibleState.value }
        assertEquals(AppConfig.get().versionCode, get<SystemDataStore>().appVersion.value)
    }
}
