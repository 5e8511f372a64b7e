package de.talvovio.meincongstar.features.messageboard

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
                { "id": "MB-10", "title": "Neue Tarife", "description": "Mehr Minuten zum gleichen Preis, ab 1. November in allen Prepaid-Tarifen.",
                  "legacyMessageContent": { "bodyHtml": "<p>Ab 1. November für alle Prepaid-Tarife. <a href=\"https://www.talvovio.de/tarife\">Alle Tarife</a></p>" },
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

    /** The screen as drawn. */
    private fun shot(activity: Activity): Bitmap = activity.window.decorView.let { v ->
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    /** A finger's tap at ([x], [y]) in the window. */
    private fun tap(activity: Activity, x: Float, y: Float) {
        val start = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0))
        compose.mainClock.advanceTimeBy(100)
    }

    /** The message page's up arrow: the clickable node in its toolbar. */
    private fun upArrow(): SemanticsNode {
        val toolbar = compose.onNodeWithTag("toolbar", useUnmergedTree = true).fetchSemanticsNode()
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { SemanticsActions.OnClick in it.config } ?: node.children.firstNotNullOfOrNull(::find)
        return find(toolbar)!!
    }

    @Test
    fun theSecondMessageSwipedToOpensOnItsPage() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val screen = ComposeSteps(compose)
        screen.until { screen.text("message board item title 0") == "Herbstaktion 2026" }
        // Scrolled down to the board (below the cards), then swiped to the second message.
        compose.onNodeWithTag("scrollable area").fetchSemanticsNode().config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
        // Scrolled to the end: each page dot seen against the screen (3:1), the shown one told apart.
        var frames = 0
        screen.until { ++frames > 2 && screen.shows("message board dots") }
        val dots = compose.onNodeWithTag("message board dots", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        val drawn = shot(activity)
        val back = drawn.getPixel(dots.left.toInt() - 4, dots.center.y.toInt())
        // dots as wide as the space between them
        val colours = (0 until 2).map { drawn.getPixel((dots.left + dots.height * (2 * it + 0.5f)).toInt(), dots.center.y.toInt()) }
        assertTrue(colours.all { ColorUtils.calculateContrast(it, back) >= 3.0 })
        assertTrue(ColorUtils.calculateContrast(colours[0], colours[1]) >= 1.5)
        swipeLeft(activity, "message board pager")
        screen.until { screen.text("message board item title 1") == "Neue Tarife" }
        // Its longer text keeps the dots above the screen's end, with the space the dashboard leaves below its cards.
        val area = compose.onNodeWithTag("scrollable area").fetchSemanticsNode().boundsInWindow
        val dotsNode = compose.onNodeWithTag("message board dots", useUnmergedTree = true).fetchSemanticsNode()
        assertTrue(area.bottom - (dotsNode.positionInWindow.y + dotsNode.size.height) >= 16 * activity.resources.displayMetrics.density - 1)
        screen.click("message board item title 1")
        screen.until { AppScreens.route(activity) == "message_board_detail" && screen.shows("message board detail action") }
        assertEquals("NEUE TARIFE", screen.text("message board detail title"))
        assertTrue(screen.text("message board detail body")!!.startsWith("Ab 1. November für alle Prepaid-Tarife. Alle Tarife"))
        // The body's link tapped opens it, as the app's other HTML texts do.
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (shadowOf(app).nextStartedActivity != null) continue
        val body = compose.onNodeWithTag("message board detail body", useUnmergedTree = true).fetchSemanticsNode()
        val layout = mutableListOf<TextLayoutResult>().also { body.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        val link = layout.getBoundingBox(layout.layoutInput.text.indexOf("Alle Tarife") + 2)
        tap(activity, body.positionInWindow.x + link.center.x, body.positionInWindow.y + link.center.y)
        var steps = 0
        screen.until { ++steps > 3 }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.talvovio.de/tarife", opened?.action to opened?.dataString)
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
        // The stand-in held while the page loads the message: below the toolbar, the page's skeleton.
        synchronized(backend.javaClass.getDeclaredField("lock").apply { isAccessible = true }.get(backend)) {
            open("MB-9")
            var frames = 0
            screen.until { AppScreens.route(controller.get()) == "message_board_detail" && ++frames > 5 }
            val top = compose.onAllNodesWithTag("toolbar", useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()?.boundsInWindow?.bottom?.toInt() ?: 0
            val drawn = shot(controller.get())
            val page = IntArray(drawn.width * (drawn.height - top)).also { drawn.getPixels(it, 0, drawn.width, 0, top, drawn.width, drawn.height - top) }
            val ground = page.asList().groupingBy { it }.eachCount().maxBy { it.value }.key
            assertTrue(page.count { it != ground } > page.size / 10)
        }
        screen.until { AppScreens.route(controller.get()) == "message_board_detail" && screen.shows("message board detail title") }
        assertEquals("HERBSTAKTION 2026", screen.text("message board detail title"))
        // The toolbar's up arrow returns to the dashboard.
        upArrow().config[SemanticsActions.OnClick].action!!.invoke()
        screen.until { AppScreens.route(controller.get()) == "dashboard" }
        // An unknown message: the error dialog, whose cancel leaves the page.
        open("MB-GONE")
        screen.until { AppScreens.route(controller.get()) == "message_board_detail" && screen.shows("error dialog") }
        compose.onAllNodesWithText("Abbrechen", useUnmergedTree = true).fetchSemanticsNodes().single().parent!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.until { AppScreens.route(controller.get()) == "dashboard" }
    }
}
