package de.talvovio.meincongstar.features.messageboard

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The dashboard's message board and the message page (route message_board_detail): the prepaid
 * contract's two messages as pages, the second swiped to and opened; a link naming a message opens
 * its page, one naming an unknown message the page's error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MessageBoardJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
                .getAsJsonObject("C-PRE-1").add("messages", JsonParser.parseString("""[
                { "id": "MB-9", "title": "Herbstaktion 2026", "description": "Jetzt 2 GB extra sichern.", "action": null },
                { "id": "MB-10", "title": "Neue Tarife", "description": "Mehr Minuten zum gleichen Preis.",
                  "legacyMessageContent": { "bodyHtml": "<p>Ab 1. November für alle Prepaid-Tarife.</p>" },
                  "action": { "label": "Zu den Tarifen", "url": "talvovio://www.talvovio.de/?action=openView&type=productchange" } }
            ]"""))
            restartBackend(seed)
        }
    }

    /** A finger's swipe from right to left across the node tagged [tag]. */
    private fun swipeLeft(activity: Activity, tag: String) {
        val area = { compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow }
        ComposeSteps(compose).until { area().bottom < activity.window.decorView.height }
        val bounds = area()
        val start = SystemClock.uptimeMillis()
        (0..10).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = bounds.right - 10 - (bounds.width - 20) * step / 10
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, bounds.center.y, 0))
            compose.mainClock.advanceTimeBy(16)
        }
    }

    @Test
    fun theSecondMessageSwipedToOpensOnItsPage() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val screen = ComposeSteps(compose)
        screen.until { screen.text("message board item title 0") == "Herbstaktion 2026" }
        // Scrolled down to the board (below the cards), then swiped to the second message.
        compose.onNodeWithTag("scrollable area").fetchSemanticsNode().config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
        swipeLeft(activity, "message board pager")
        screen.until { screen.text("message board item title 1") == "Neue Tarife" }
        screen.click("message board item title 1")
        screen.until { AppScreens.route(activity) == "message_board_detail" && screen.shows("message board detail action") }
        assertEquals("NEUE TARIFE", screen.text("message board detail title"))
        assertEquals("Ab 1. November für alle Prepaid-Tarife.", screen.text("message board detail body")?.trim())
        activity.onBackPressedDispatcher.onBackPressed()
        screen.until { AppScreens.route(activity) == "dashboard" && screen.tags("message board item title").isNotEmpty() }
    }

    @Test
    fun aLinkNamingAMessageOpensItsPageAndAnUnknownOneTheError() {
        val controller = AppScreens.startOnDashboard("Prepaid Smart")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val screen = ComposeSteps(compose)
        // MainActivity forwards the link to DeepLinkActivity, which hands the route back.
        val open = { id: String ->
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("talvovio://www.talvovio.de/message_board_detail?MESSAGE_ID_EXTRA_DATA=$id")))
            Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(app).nextStartedActivity).create()
            controller.newIntent(shadowOf(app).nextStartedActivity)
        }
        open("MB-9")
        screen.until { AppScreens.route(controller.get()) == "message_board_detail" && screen.shows("message board detail title") }
        assertEquals("HERBSTAKTION 2026", screen.text("message board detail title"))
        controller.get().onBackPressedDispatcher.onBackPressed()
        screen.until { AppScreens.route(controller.get()) == "dashboard" }
        // An unknown message: the error dialog, whose cancel leaves the page.
        open("MB-GONE")
        screen.until { AppScreens.route(controller.get()) == "message_board_detail" && screen.shows("error dialog") }
        compose.onAllNodesWithText("Abbrechen", useUnmergedTree = true).fetchSemanticsNodes().single().parent!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.until { AppScreens.route(controller.get()) == "dashboard" }
    }
}
