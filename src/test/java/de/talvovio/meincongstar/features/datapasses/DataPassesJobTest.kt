package de.talvovio.meincongstar.features.datapasses

import android.os.Looper
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs "book a data pass" and "book and cancel an option", from the prepaid contract's
 * dashboard through the routes the contract page opens (data_passes, options), on their screens
 * against the stand-in backend; back from the pass checkout shows the list again.
 */
@RunWith(RobolectricTestRunner::class)
class DataPassesJobTest : AppScreenTest() {

    companion object {
        /** Passes whose titles' words are long beside their prices. */
        @BeforeClass @JvmStatic
        fun seed() {
            // Edits to this seed reach the app only once restartBackend runs below.
            val seed = StandInBackend.loadData()
            val passes = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
                .getAsJsonObject("C-PRE-1").getAsJsonArray("dataPasses")
            for ((title, amount) in listOf("Monatspass 6 GB" to 10.0, "Jahrespass" to 109.99, "EU-Ausland" to 12.49)) {
                // Each copy is taken from the first pass, and its title doubles as its id, so ids
                // stay distinct as long as the titles do.
                passes.add(passes[0].deepCopy().asJsonObject.apply {
                    addProperty("id", title); addProperty("title", title)
                    // The amounts differ in digit count (10.0, 109.99, 12.49), so the price
                    // column's width varies from row to row.
                    getAsJsonObject("price").addProperty("amount", amount)
                })
            }
            restartBackend(seed)
        }
    }

    /**
     * getOrNull yields null for untagged nodes, and comparing with true drops them instead of
     * failing.
     */
    private fun tagStarts(tagPrefix: String) =
        SemanticsMatcher(tagPrefix) { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(tagPrefix) == true }

    /** A text node whose test tag starts with [tagPrefix]: the same text shows on several screens of the stack. */
    private fun tagged(tagPrefix: String, text: String) = hasText(text) and tagStarts(tagPrefix)

    /**
     * Each poll moves the clock 100 ms, because every test turns autoAdvance off and nothing
     * recomposes unless time is advanced.
     */
    private fun waitFor(matcher: SemanticsMatcher) = AppScreens.idleUntil {
        compose.mainClock.advanceTimeBy(100)
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun go(activity: MainActivity, route: String) {
        activity.navController.navigateToPath(route)
        // navigateToPath alone doesn't wait for the new route to become current.
        AppScreens.idleUntil { AppScreens.route(activity) == route }
    }

    /**
     * Runs one second of main-looper time, so posted work finishes before the next click lands.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The semantics action appends one result to the list; single throws if it gets none or
     * several.
     */
    private fun layout(tag: String) = mutableListOf<TextLayoutResult>().also {
        compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it)
    }.single()

    /**
     * On the pass list: each pass's price on one line beside its title (not "10,00" / "€"), the
     * title broken only at spaces (not "Monatspa" / "ss 6 GB").
     */
    private fun pricesOnOneLine(activity: MainActivity) {
        go(activity, "data_passes")
        // Tag index 4 is the fifth row, the last one the loop below reads.
        waitFor(hasTestTag("choose available datapasses pass price 4"))
        settle()
        for (i in 0..4) {
            assertEquals(1, layout("choose available datapasses pass price $i").lineCount)
            val title = layout("choose available datapasses pass title $i")
            for (line in 0 until title.lineCount - 1) {
                // Only the final line may end without a space. For example, "Monatspass " / "6 GB"
                // passes, while "Monatspa" / "ss 6 GB" fails, and the message shows the whole
                // title.
                assertEquals(title.layoutInput.text.text, ' ', title.layoutInput.text[title.getLineEnd(line) - 1])
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    @Config(qualifiers = "w320dp-h740dp-xhdpi")
    fun bookedDataPassShowsInConsumptionAndTwiceGivesTheAppsMessage() {
        // This first start runs at the class's 320 dp qualifiers.
        val narrow = AppScreens.startOnDashboard("Prepaid Smart").get()
        compose.mainClock.autoAdvance = false
        pricesOnOneLine(narrow)
        // the same at 360 dp, where the job goes on
        AppScreens.closeAll()
        // The new qualifiers take effect from the next start, which is why closeAll comes first.
        RuntimeEnvironment.setQualifiers("w360dp-h740dp-xhdpi")
        // Auto-advance stays on while the dashboard starts, then goes off again for hand-driven
        // frames.
        compose.mainClock.autoAdvance = true
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        compose.mainClock.autoAdvance = false
        // The stand-in's message on the dashboard, its umlaut read whole (UTF-8 from file to screen)
        waitFor(tagged("message board item title", "Mehr Daten für dich"))
        pricesOnOneLine(activity)
        // The pass is matched by title plus tag prefix, because the same title also shows on other
        // screens in the stack.
        fun toCheckout() {
            val pass = tagged("choose available datapasses pass title", "Datenpass 1 GB")
            waitFor(pass)
            settle()
            compose.onNode(pass, useUnmergedTree = true).performClick()
            settle()
            compose.onNodeWithTag("choose available datapasses navigate to checkout", useUnmergedTree = true).performClick()
            AppScreens.idleUntil { AppScreens.route(activity) == "data_pass_checkout" }
        }
        fun order() {
            waitFor(hasTestTag("datapass checkout order button"))
            settle()
            compose.onNodeWithTag("datapass checkout order button", useUnmergedTree = true).performClick()
        }
        toCheckout()
        // the price's currency as the list writes it
        waitFor(hasTestTag("datapass checkout order button"))
        // Collecting into a set folds repeated units together, so the check holds only if every
        // currency node reads "€".
        assertEquals(setOf("€"), compose.onAllNodes(tagStarts("pricing currency unit"), useUnmergedTree = true).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].joinToString() }.toSet())
        // Back from the checkout: the list shows again, the checkout's view is gone.
        val checkout = activity.navController.currentStack.last().view!!
        settle()
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreens.idleUntil { AppScreens.route(activity) == "data_passes" }
        // After back, the list's view must be visible again, not left hidden under the removed
        // checkout.
        assertEquals(View.VISIBLE, activity.navController.currentStack.last().view!!.visibility)
        AppScreens.idleUntil { checkout.parent == null }
        // The second trip through checkout places the order.
        toCheckout()
        order()
        AppScreens.idleUntil { AppScreens.route(activity) == "data_pass_book_success" }
        waitFor(hasText("Dein Datenpass Datenpass 1 GB ist gebucht."))

        go(activity, "data_consumption_detail")
        waitFor(tagged("data pass title", "Datenpass 1 GB"))

        // The stand-in answers 727 for a pass that is already active: the app's own dialog.
        go(activity, "data_passes")
        toCheckout()
        order()
        // The expected title comes from the app's resources, so the dialog is the app's own.
        waitFor(hasText(activity.getString(R.string.datapass_checkout_datapass_present_dialog_title)))
    }

    @Test
    fun optionIsBookedAndCancelledOnItsScreens() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        compose.mainClock.autoAdvance = false
        go(activity, "options")
        waitFor(hasTestTag("options available O-EU"))
        settle()
        // O-EU is the option's id, taken from its tag.
        compose.onNodeWithTag("options available O-EU").performClick()
        AppScreens.idleUntil { AppScreens.route(activity) == "option_order_checkout" }
        // The checkout is built from views: the two legal switches are tapped before the order
        // button, in this order.
        for (id in listOf(R.id.accept_legal_view_terms_and_privacy_switch, R.id.accept_legal_view_withdrawal_hint_switch,
                R.id.option_order_checkout_order_button)) AppScreens.tap(activity.findViewById<View>(id))
        AppScreens.idleUntil { AppScreens.route(activity) == "options" }
        waitFor(hasText("EU-Minuten 100"))
        settle()
        compose.onNodeWithText("EU-Minuten 100", useUnmergedTree = true).performClick()
        AppScreens.idleUntil { AppScreens.route(activity) == "booked_option_details" }
        AppScreens.tap(activity.findViewById<View>(R.id.booked_option_detail_cancel_button))
        // ShadowDialog tracks the most recent dialog, which here is the cancel confirmation.
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppScreens.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        AppScreens.idleUntil { AppScreens.route(activity) == "options" }
        // Once cancelled, O-EU shows among the available options again.
        waitFor(hasTestTag("options available O-EU"))
    }
}
