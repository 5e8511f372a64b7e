package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The jobs "prepaid balance card" and "SMS and voice usage": the prepaid contract's dashboard shows
 * the stand-in's balance; the routes of the SMS and the voice card (consumption_sms_detail,
 * consumption_telephony_detail) show what is left of the stand-in's contingents.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SmsTelephonyDetailJobTest : AppScreenTest() {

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
        // 8 of 100 SMS and 35 of 100 minutes used
        for ((card, left) in listOf(SmsTelephonyCardType.SMS to "92", SmsTelephonyCardType.TELEPHONY to "65")) {
            activity.navController.navigateToPath(card.toPath())
            AppScreens.idleUntil { AppScreens.route(activity) == card.toPath() }
            AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(hasTestTag("sms telephony detail card") and hasText(left)).fetchSemanticsNodes().isNotEmpty() }
            activity.navController.navigateUp()
        }
    }
}
