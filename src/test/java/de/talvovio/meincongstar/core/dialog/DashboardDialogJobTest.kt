package de.talvovio.meincongstar.core.dialog

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.dialog.dialogs.PlayStoreRatingDialog
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import obfuscated.DashboardDialogState
import obfuscated.DependencyInjector
import obfuscated.DialogCreator
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The dashboard prompts: on the prepaid contract's dashboard, the root notice shows first on this
 * host; with the stand-in's balance low, the low-balance prompt follows on a later return to the
 * dashboard, and each shown prompt starts its cool-down.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardDialogJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts").getAsJsonObject("C-PRE-1")
                .getAsJsonObject("balance").getAsJsonObject("prepaid").addProperty("lowBalance", true)
            restartBackend(seed)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDuePromptsShowOnTheDashboard() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val steps = ComposeSteps(compose)
        val repository = DependencyInjector.root.unresolved<DialogRepository>()
        fun shown(name: DialogName) = repository.loadValidDialogs().any { it.name == name && it.lastTimeShown > 0 }
        // This host has `su` on its path: the root notice comes first.
        steps.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("GEROOTETES GERÄT", texts(notice.window!!.decorView).first())
        AppScreens.tap(notice.getButton(AlertDialog.BUTTON_POSITIVE))
        AppScreens.idleUntil { !notice.isShowing }
        assertTrue(shown(DialogName.ROOT_DETECTION))
        // Each return to the dashboard shows the next due prompt, until the low balance one.
        for (i in 1..3) {
            if (shown(DialogName.PREPAID_BALANCE_LOW)) break
            val count = DialogName.entries.count { shown(it) }
            steps.click("test tag tab Vertrag")
            steps.until { AppScreens.route(activity) == "contract" }
            steps.click("test tag tab Übersicht")
            steps.until { AppScreens.route(activity) == "dashboard" && DialogName.entries.count { shown(it) } > count }
        }
        assertTrue(shown(DialogName.PREPAID_BALANCE_LOW))
        // Its in-app message is triggered through the push service.
        assertTrue(UAirship.shared().analytics.events.any { (it as? CustomEvent)?.eventName == "topup_low" })
    }

    @Test
    fun aBookedOptionLeadsToTheRatingPrompt() {
        // Every other prompt was seen on this phone today.
        val repository = DependencyInjector.root.unresolved<DialogRepository>()
        DependencyInjector.root.unresolved<DashboardDialogState>().dialogPriorities.value = DependencyInjector.root.unresolved<DialogCreator>()
            .createDialogs().onEach { if (it.name != DialogName.PLAY_STORE_RATING) it.lastTimeShown = System.currentTimeMillis() }
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val steps = ComposeSteps(compose)
        activity.navController.navigateToPath("options")
        steps.click("options available O-EU")
        steps.until { AppScreens.route(activity) == "option_order_checkout" }
        for (id in listOf(R.id.accept_legal_view_terms_and_privacy_switch, R.id.accept_legal_view_withdrawal_hint_switch,
                R.id.option_order_checkout_order_button)) AppScreens.tap(activity.findViewById<View>(id))
        steps.until { AppScreens.route(activity) == "options" }
        activity.onBackPressedDispatcher.onBackPressed()
        steps.until { AppScreens.route(activity) == "dashboard" && repository.loadValidDialogs().any { it.name == DialogName.PLAY_STORE_RATING && it.lastTimeShown > 0 } }
        // The review flow is asked of Play; this host has no Play Store, so none is launched and the prompt ends.
        val prompt = (activity.navController.currentStack.last().screen as DashboardScreen).viewModel.dialog.value as PlayStoreRatingDialog
        steps.until { !prompt.loading.value }
        assertFalse(prompt.reviewRequested)
    }
}
