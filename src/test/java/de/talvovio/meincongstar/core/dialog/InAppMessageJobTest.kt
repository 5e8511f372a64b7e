package de.talvovio.meincongstar.core.dialog

import android.content.DialogInterface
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
import org.robolectric.shadows.ShadowAlertDialog

/** The in-app message that the dashboard triggers after an update, shown by the push service. */
@RunWith(RobolectricTestRunner::class)
class InAppMessageJobTest : AppScreenTest() {

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    @Test
    fun inAppMessageShowsAfterAnUpdate() {
        // A phone updated from the version before, whose root notice was seen today; the push
        // service holds a message for the app's "app_updated" event.
        get<SystemDataStore>().appVersion.value = AppConfig.get().versionCode - 1
        get<DashboardDialogState>().dialogPriorities.value = get<DialogCreator>().createDialogs()
            .onEach { if (it.name == DialogName.ROOT_DETECTION) it.lastTimeShown = System.currentTimeMillis() }
        InAppAutomation.shared().schedule("schedule-1", "app_updated", InAppMessage("Neu in der App", "Alles zum Update", "Verstanden"))

        AppScreens.startOnDashboard()
        AppScreens.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Alles zum Update", shadowOf(message).message.toString())
        assertTrue(AirshipInAppMessageDialog.visibleState.value)
        AppScreens.tap(message.getButton(DialogInterface.BUTTON_POSITIVE))
        AppScreens.idleUntil { !message.isShowing && !AirshipInAppMessageDialog.visibleState.value }
        assertEquals(AppConfig.get().versionCode, get<SystemDataStore>().appVersion.value)
    }
}
