package de.talvovio.meincongstar.features.simcard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.JsonObject
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SIM cards of a contract against the stand-in backend, from the app's start (tab Vertrag,
 * the SIM card entry): a further card booked with a confirmation code, then managed and terminated.
 */
@RunWith(RobolectricTestRunner::class)
class SimCardJobTest : AppScreenTest() {

    private fun simCards() = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        .getAsJsonObject("contracts").getAsJsonObject("C-POST-1").getAsJsonArray("simCards").map { it.asJsonObject }

    @Test
    fun bookAFurtherSimCardThenTerminateIt() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Vertrag")
        screen.click("sim card title")
        screen.until { AppScreens.route(activity) == "sim_card_overview_list" && screen.shows("multisim booking title") }

        // the booking tile: the offer and its details, the delivery address, a confirmation code, the order
        screen.click("multisim booking title")
        screen.until { AppScreens.route(activity) == "book_sim_card" }
        screen.click("multi sim overview hint button")
        screen.until { AppScreens.route(activity) == "multi_sim_details" && screen.shows("multi sim more detail dialog warning") }
        activity.onBackPressedDispatcher.onBackPressed()
        screen.until { AppScreens.route(activity) == "book_sim_card" }
        screen.click("multi sim continue button")
        screen.until { screen.text("multi sim address dialog address").orEmpty().contains("Musterstraße 12") }
        screen.click("multi sim address dialog confirm")
        screen.click("request confirmation code button")
        screen.until { AppScreens.route(activity) == "validate_confirmation_code" && screen.shows("validate confirmation code input") }
        compose.onNodeWithTag("validate confirmation code input", useUnmergedTree = true).performTextInput(backend.lastConfirmationCode())
        screen.click("validate confirmation code submit")
        screen.until { AppScreens.route(activity) == "book_sim_card_checkout" }
        // ordered before the terms are accepted: the screen's own message, nothing booked
        screen.click("multi sim booking checkout booking agree booking button")
        screen.until { screen.shows("agb error text") }
        assertEquals(activity.getString(R.string.book_multisim_checkout_order_terms_and_legal_error), screen.text("withdrawal error text"))
        // drawn in the theme's error colour (not the page's white)
        val error = mutableListOf<TextLayoutResult>().also {
            compose.onNodeWithTag("agb error text", useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(Color(activity.getColor(R.color.error_color)), error.layoutInput.style.color)
        assertEquals(1, simCards().size)
        screen.click("agb switch")
        screen.click("withdrawal switch")
        screen.click("multi sim booking checkout booking agree booking button")
        screen.until { AppScreens.route(activity) == "book_sim_card_success" }
        val booked: JsonObject = simCards().single { it["simRole"].asString == "ADDITIONAL" }

        // back on the list, the new card managed: its PIN and PUK as the stand-in holds them
        screen.click("multi sim booking successful done button")
        screen.click("multisim overview item index 1")
        screen.until { AppScreens.route(activity) == "manage_sim_card" && screen.shows("simcard pin value") }
        assertEquals(booked["pin"].asString, screen.text("simcard pin value"))
        assertEquals(booked["puk"].asString, screen.text("simcard puk value"))
        screen.click("multisim terminate button")
        screen.click("confirm multisim termination button")
        screen.until { AppScreens.route(activity) == "sim_card_overview_list" }
        assertEquals(listOf("SIM-2"), simCards().map { it["id"].asString })
        screen.until { screen.shows("multisim overview item index 0") && !screen.shows("multisim overview item index 1") }
    }
}
