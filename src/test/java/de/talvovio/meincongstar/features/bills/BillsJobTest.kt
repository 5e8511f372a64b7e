package de.talvovio.meincongstar.features.bills

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.features.postbox.detail.PostBoxDetailViewModel
import java.io.File
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The jobs "open a bill" (tab Vertrag, then Rechnungen) and "read a postbox message and its
 * attachment" (Mehr, then Postfach) from the app's start against the stand-in backend: the PDF is
 * fetched by DownloadAndShowFileModel into the cache and handed to a viewer.
 */
@RunWith(RobolectricTestRunner::class)
class BillsJobTest : AppScreenTest() {

    companion object {
        /** March 2025 has an itemised statement (EVN) beside its bill, as post-paid months have; February only its bill. */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonArray("bills").add(JsonParser.parseString(
                """{"id": "E-2025-03", "number": "E-2025-03-1000001", "name": "EVN Maerz 2025", "date": "2025-03-05", "period": "01.02.2025 - 28.02.2025", "amount": 0, "type": "ITEMIZED_STATEMENT"}"""))
            restartBackend(seed)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** FileProvider forgets the roots it read in an earlier test's data folder, as JobTestApp has it. */
    @Before
    fun freshStart() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The PDF the app handed to a viewer, read from the download folder. */
    private fun openedPdf(): Pair<String, String> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        val name = intent.data!!.lastPathSegment!!
        return name to File(app.cacheDir, "Download/$name").readText(charset("windows-1252")) // its font's WinAnsiEncoding
    }

    private fun node(tag: String) = compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode()

    private fun layout(tag: String) =
        mutableListOf<TextLayoutResult>().also { node(tag).config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()

    /** The leftmost and rightmost x at which the text tagged [tag] is drawn in the window. */
    private fun drawnX(tag: String): Pair<Float, Float> {
        val node = node(tag)
        val layout = layout(tag)
        val lines = 0 until layout.lineCount
        return node.boundsInWindow.left + lines.minOf { layout.getLineLeft(it) } to node.boundsInWindow.left + lines.maxOf { layout.getLineRight(it) }
    }

    /** From the dashboard, tab Vertrag, then Rechnungen. */
    private fun showBills(): ComposeSteps {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Vertrag")
        screen.click("bills title")
        screen.until { AppScreens.route(activity) == "bills" && screen.tags("download button of bill ").isNotEmpty() }
        return screen
    }

    /** Month, amount and links of each row read on whole words (each wrapped line ends at a space); no row is taller than six lines. */
    private fun rowsReadOnWholeWords(screen: ComposeSteps) {
        assertEquals(listOf("download button of EVN März 2025 0"), screen.tags("download button of EVN "))
        listOf("month of bill ", "amount of bill ", "download button of ").flatMap { screen.tags(it) }.forEach { tag ->
            val l = layout(tag)
            assertTrue(tag, (0 until l.lineCount - 1).all { l.layoutInput.text[l.getLineEnd(it) - 1] == ' ' })
        }
        screen.tags("bill row ").zip(screen.tags("month of bill ")).forEach { (row, month) ->
            assertTrue(row, node(row).size.height <= 6 * node(month).size.height)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun billsListAndABillsPdf() {
        val screen = showBills()
        // the stand-in's two bills, the newest first
        val bills = screen.tags("download button of bill ")
        assertEquals(2, bills.size)
        assertEquals(listOf("20,00 €", "22,50 €"), screen.tags("amount of bill ").map { screen.text(it) })
        // each row's download link drawn apart from its amount: below it, or at least 8 dp right of it
        screen.tags("amount of bill ").zip(bills).forEach { (amount, link) ->
            assertTrue(link, node(link).boundsInWindow.top >= node(amount).boundsInWindow.bottom ||
                drawnX(link).first - drawnX(amount).second >= 8 * app.resources.displayMetrics.density)
        }
        rowsReadOnWholeWords(screen)
        screen.click(bills[0])
        screen.until { shadowOf(app).peekNextStartedActivity() != null }
        val (name, pdf) = openedPdf()
        assertTrue(name, pdf.startsWith("%PDF"))
        assertTrue(pdf, pdf.contains("(Betrag: 20,00 €)")) // a German amount, as the list shows it
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h740dp-xhdpi")
    fun billsRowsOnANarrowPhone() = rowsReadOnWholeWords(showBills())

    @Test
    fun postboxListMessageAndAttachment() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Mehr")
        screen.click("test tag bottom item Postfach")
        screen.until { AppScreens.route(activity) == "postbox_list" && screen.shows("postbox message subject 1") }
        assertEquals(listOf("Deine Rechnung ist da", "Willkommen"),
            listOf(screen.text("postbox message subject 0"), screen.text("postbox message subject 1")))

        screen.click("postbox message 0")
        screen.until { AppScreens.route(activity) == "postbox_detail" && screen.shows("postbox detail attachment 0") }
        assertEquals("Deine Rechnung ist da", screen.text("postbox detail subject"))
        screen.click("postbox detail attachment 0")
        screen.until { shadowOf(app).peekNextStartedActivity() != null }
        val (name, pdf) = openedPdf()
        assertEquals("Rechnung-Februar-2025.pdf", name)
        assertTrue(pdf.startsWith("%PDF"))
    }

    /** The list can't be loaded: the error dialog's "Erneut versuchen" loads it again. */
    @Test
    fun postboxListLoadsAgainOnRetry() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        val store = DependencyInjector.root.unresolved<SystemDataStore>()
        val customerId = store.customerId.value
        screen.click("test tag tab Mehr")
        store.customerId.value = "1000009" // the stand-in refuses this login another customer's messages
        screen.click("test tag bottom item Postfach")
        val retry = app.getString(R.string.dialog_retry)
        screen.until { compose.onAllNodesWithText(retry).fetchSemanticsNodes().isNotEmpty() }
        store.customerId.value = customerId
        compose.onNodeWithText(retry).performClick()
        screen.until { AppScreens.route(activity) == "postbox_list" && screen.shows("postbox message subject 1") }
    }

    /** A message that is not there: the stand-in's error text in the app's error dialog. */
    @Test
    fun aMissingMessageShowsTheError() {
        JobTestApp.login()
        val injector = DependencyInjector.root
        val missing = PostBoxDetailViewModel(injector.unresolved(), injector.unresolved(),
            SavedStateHandle(mapOf("argument message id" to "PB-9")))
        missing.refreshData()
        JobTestApp.idleUntil { missing.uiState.value.state is UiState.Error<*> }
        assertEquals("Nachricht nicht gefunden", (missing.uiState.value.state as UiState.Error<*>).message)
    }
}
