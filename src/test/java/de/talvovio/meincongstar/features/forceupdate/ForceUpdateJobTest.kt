/*
 * Starts the app against a backend whose data has a changed "marsProtocol" value and follows the
 * forced-update path from launch. The app should end on the login screen with one notice showing
 * and no authenticated session, and the notice's button should open the store URL. The backend is
 * restarted once per class in @BeforeClass, so every test here runs against that data.
 */
package de.talvovio.meincongstar.features.forceupdate

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The backend accepts only protocol versions newer than the app's (X-Mars-Protocol): from the
 * app's start, the forced-update notice shows, the user is logged out, and its button opens the
 * store.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun newerProtocolOnly() {
            // loadData supplies the backend's usual data, and only the marsProtocol property is
            // overridden before the restart.
            restartBackend(StandInBackend.loadData().apply { addProperty("marsProtocol", "13 20") })
        }
    }

    @Test
    fun aNewerProtocolShowsTheNoticeLogsOutAndItsButtonOpensTheStore() {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        // Logging in first gives the app a session that the notice's path must end, which the
        // assertion on isAuthenticated then checks.
        JobTestApp.login()
        val activity = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(activity) == "login" && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(DependencyInjector.root.unresolved<AuthModel>().isAuthenticated())
        // Exactly one dialog showing means the notice is not stacked over another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.login_update_popup_message),
            notice.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The positive button should start a VIEW intent for the playstore_url string, checked
        // below.
        AppScreens.tap(notice.getButton(DialogInterface.BUTTON_POSITIVE))
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(activity.getString(R.string.playstore_url), store.dataString)
    }
}
