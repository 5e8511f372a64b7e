package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The jobs "prepaid balance card" and "SMS and voice usage": the prepaid contract's dashboard shows
 * the stand-in's balance; the routes of the SMS and the voice card (consumption_sms_detail,
 * consumption_telephony_detail) show what is left of the stand-in's contingents, with texts that
 * agree with them; at 320 dp four-digit contingents (the post-paid contract's, seeded) read apart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SmsTelephonyDetailJobTest : AppScreenTest() {

    companion object {
        /** The post-paid contract gets four-digit contingents: 2500 minutes (126 used) and 3000 SMS (74 sent). */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val balance = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
                .getAsJsonObject("C-POST-1").getAsJsonObject("balance")
            balance.getAsJsonObject("telephony").add("mobileContingent", JsonParser.parseString("""{"included": 2500, "type": "CONTINGENT", "exhausted": false}"""))
            balance.getAsJsonObject("telephony").addProperty("used", 126)
            balance.getAsJsonObject("sms").add("contingent", JsonParser.parseString("""{"included": 3000, "type": "CONTINGENT", "exhausted": false}"""))
            balance.getAsJsonObject("sms").addProperty("used", 74)
            restartBackend(seed)
        }
    }

    @Test
    fun showsTheSmsAndVoiceUsage() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        compose.mainClock.autoAdvance = false
        // The balance card: 12.50 EUR of the stand-in's prepaid balance
        AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(hasTestTag("prepaid balance price values") and hasAnyDescendant(hasText("12")) and hasAnyDescendant(hasText("50", substring = true)), true).fetchSemanticsNodes().isNotEmpty() }
        // at 360 dp: euros larger than the raised cents, "Stand" over the date alone (not over "Stand: ..."), the top-up label on one line beside its button
        fun layout(tag: String) = mutableListOf<TextLayoutResult>().also {
            compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        assertTrue(layout("pricing euro min amount 0").layoutInput.style.fontSize.value > layout("pricing cent min amount 0").layoutInput.style.fontSize.value)
        assertFalse(compose.onNodeWithTag("prepaid balance last updated value", true).fetchSemanticsNode().config[SemanticsProperties.Text].single().text.startsWith("Stand"))
        assertEquals(1, layout("prepaid balance book more text").lineCount)
        // the dashboard's cards name the contingent beside what is left, as the data card ("65 Min." "von 100 Min.", not "100 Min. übrig")
        for (total in listOf("von 100 SMS", "von 100 Min."))
            AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(hasText(total), true).fetchSemanticsNodes().isNotEmpty() }
        // 8 of 100 SMS and 35 of 100 minutes used; the estimates (10 SMS, 40 minutes) with their units
        for ((card, left, estimate) in listOf(Triple(SmsTelephonyCardType.SMS, "92", "ca. 10 SMS"), Triple(SmsTelephonyCardType.TELEPHONY, "65", "ca. 40 Min."))) {
            activity.navController.navigateToPath(card.toPath())
            AppScreens.idleUntil { AppScreens.route(activity) == card.toPath() }
            AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(hasTestTag("sms telephony detail card") and hasText(left)).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodes(hasTestTag("sms telephony detail card") and hasText(estimate)).fetchSemanticsNodes().isNotEmpty())
            // the info text under the card is true of a card with usage, too
            assertEquals("Verbrauch der letzten 24 Stunden ist hier möglicherweise noch nicht enthalten.",
                compose.onNodeWithTag("test tag usage info", true).fetchSemanticsNode().config[SemanticsProperties.Text].single().text)
            activity.navController.navigateUp()
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h740dp-xhdpi")
    fun fourDigitContingentsReadApartAt320dp() {
        val activity = AppScreens.startOnDashboard("Allnet Flat M").get()
        compose.mainClock.autoAdvance = false
        for ((card, left) in listOf(SmsTelephonyCardType.SMS to "2926", SmsTelephonyCardType.TELEPHONY to "2374")) {
            activity.navController.navigateToPath(card.toPath())
            AppScreens.idleUntil { AppScreens.route(activity) == card.toPath() }
            AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(hasTestTag("sms telephony detail card") and hasText(left)).fetchSemanticsNodes().isNotEmpty() }
            // the unit after the value ends left of the "von ..." text, with space between them
            val unit = compose.onNodeWithTag("sms telephony card unit $card", true).fetchSemanticsNode().boundsInRoot
            val total = compose.onNodeWithTag("sms telephony detail card subtitle", true).fetchSemanticsNode().boundsInRoot
            assertTrue("$unit $total", total.left > unit.right)
            activity.navController.navigateUp()
        }
    }
}
