package de.talvovio.meincongstar.features.activatesim

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.R
import de.talvovio.ja.R as JaR
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import obfuscated.AddPosSimCardBinding
import obfuscated.AddSimCardBinding
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import java.time.Duration

/**
 * SIM activation against the stand-in backend, from the app's start: the activation
 * data typed on the "Mehr" sheet's activation screen, then the new login and customer as
 * ActivateSimModel sends them. The logged-out test runs first: the other one activates the card.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class ActivateSimJobTest : AppScreenTest() {

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    @Before
    fun noSession() {
        // Each test starts the app anew: no session or contract is stored from an earlier one.
        val store = get<SystemDataStore>()
        store.loginAccessToken.value = null
        store.loginRefreshToken.value = null
        store.selectedContractId.value = "-1"
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the focused field drawn
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun typedActivationDataCreateTheCustomerAndContract() {
        val controller = AppScreens.startOnDashboard()
        val activity = controller.get()
        val steps = ComposeSteps(compose)
        steps.click("test tag tab Mehr")
        steps.click("test tag bottom item Prepaid-Karte aktivieren")
        AppScreens.idleUntil { AppScreens.route(activity) == "activate_sim_card" && activity.findViewById<View>(JaR.id.add_sim_toolbar) != null }
        val screen = DataBindingUtil.findBinding<AddSimCardBinding>(activity.findViewById(JaR.id.add_sim_toolbar))!!
        val addSim = screen.viewModel!!

        // While typing, the focused field's label (above its text) and underline (its last 10 dp) readable on the light background, as drawn.
        screen.mboundView4.requestFocus()
        screen.mboundView4.setText("0157")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shot = activity.window.decorView.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).also { b -> it.draw(Canvas(b)) } }
        val field = IntArray(2).also { screen.mboundView4.getLocationInWindow(it) }
        val back = shot.getPixel(field[0] - 2, field[1] + screen.mboundView4.height / 2)
        fun contrast(rows: IntRange) = rows.maxOf { y -> (field[0] until field[0] + screen.mboundView4.width).maxOf { x -> ColorUtils.calculateContrast(shot.getPixel(x, y), back) } }
        val bottom = field[1] + screen.mboundView4.height
        assertTrue(contrast(IntArray(2).also { screen.mboundView6.getLocationInWindow(it) }[1] until field[1]) >= 3)
        assertTrue(contrast(bottom - (10 * activity.resources.displayMetrics.density).toInt() until bottom) >= 3)
        screen.mboundView4.setText("")

        // Number and PUK typed key by key as a keyboard sends them: each field shows what was typed.
        for ((field, typed) in listOf(screen.mboundView4 to "015904713826", screen.mboundView5 to "62840517")) {
            field.requestFocus()
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(typed.toCharArray()).forEach { field.dispatchKeyEvent(it); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(typed, field.text.toString())
        }

        // A wrong number, then a PUK that does not belong to the number: the screen's own message under the field, naming both.
        screen.mboundView4.setText("01590")
        AppScreens.tap(screen.helpIcon)
        assertEquals(activity.getString(R.string.add_sim_card_validation_error), screen.mboundView6.error?.toString())
        assertTrue(screen.mboundView6.error!!.contains(screen.mboundView6.hint!!) && screen.mboundView6.error!!.contains(screen.mboundView7.hint!!))
        screen.mboundView4.setText("015787654321")
        screen.mboundView5.setText("11111111")
        AppScreens.tap(screen.helpIcon)
        AppScreens.idleUntil { !addSim.errorMessage.value.isNullOrEmpty() }
        assertEquals(activity.getString(R.string.add_sim_card_validation_error), screen.mboundView7.error?.toString())

        // The point-of-sale card leads on to the activation with a new customer.
        screen.mboundView5.setText("87654321")
        AppScreens.tap(screen.helpIcon)
        AppScreens.idleUntil { AppScreens.route(activity) == "activate_pos_sim_card" && activity.findViewById<View>(JaR.id.add_pos_sim_toolbar) != null }
        assertEquals("P-PRE-M", addSim.productId)
        val pos = DataBindingUtil.findBinding<AddPosSimCardBinding>(activity.findViewById(JaR.id.add_pos_sim_toolbar))!!

        // The card's activation page opens in the browser with the stand-in's web token; back from it, the app leaves the activation.
        AppScreens.tap(pos.webButton)
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith("https://www.example.org/aktivierung?webtoken=wt-"))
        controller.pause().resume()
        AppScreens.idleUntil { AppScreens.route(activity) == "dashboard" }
        val model = get<ActivateSimModel>()

        var failure: Throwable? = null
        var checked = false
        model.validateCredentials("anna.neumann", "Fruehling2025").subscribe({ checked = true }, { failure = it })
        AppScreens.idleUntil { checked || failure != null }
        assertNull(failure)

        val data = CreateCustomerData(
            Salutation.FEMALE, "Anna", "Neumann", LocalDate.of(1990, 5, 17), "Ringstrasse", "7", "50667",
            city = "Koeln", email = "anna@example.org", msisdn = MSISDN("0157", "87654321"), puk = "87654321",
            username = "anna.neumann", password = "Fruehling2025", productId = addSim.productId!!
        )
        var created: CreateCustomerResponse? = null
        model.createCustomer(data).subscribe({ created = it.response()!!.body() }, { failure = it })
        AppScreens.idleUntil { created != null || failure != null }
        assertNull(failure)

        val users = backend.snapshot().getAsJsonArray("users")
        val customerId = users.map { it.asJsonObject }.single { it["username"].asString == "anna.neumann" }["customerId"].asString
        val customer = backend.snapshot().getAsJsonObject("customers").getAsJsonObject(customerId)
        assertEquals("Neumann", customer.getAsJsonObject("customer")["lastName"].asString)
        val contract = customer.getAsJsonObject("contracts").entrySet().single().value.asJsonObject
        assertEquals("87654321", contract.getAsJsonObject("summary").getAsJsonObject("msisdn")["cli"].asString)

        // The card, now another customer's, typed again: the app's message.
        steps.click("test tag tab Mehr")
        steps.click("test tag bottom item Prepaid-Karte aktivieren")
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, activity.getString(JaR.string.add_sim_card_title)) != null }
        val again = DataBindingUtil.findBinding<AddSimCardBinding>(AppScreens.findText(activity.window.decorView, activity.getString(JaR.string.add_sim_card_title))!!)!!
        again.mboundView4.setText("015787654321")
        again.mboundView5.setText("87654321")
        AppScreens.tap(again.helpIcon)
        val message = activity.getString(JaR.string.add_sim_card_msisdn_doesnt_match_customer_error_message)
        AppScreens.idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message } }
    }

    @Test
    fun loggedOutPointOfSaleCardOpensItsActivationPageThenTheLogin() {
        get<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val controller = AppScreens.launch()
        val activity = controller.get()
        AppScreens.idleUntil { AppScreens.route(activity) == "login" }
        // A push's link to the activation without login: MainActivity hands it to DeepLinkActivity, which hands back the route.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("talvovio://www.talvovio.de/?action=openView&type=activate_sim_without_login")))
        Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(activity).nextStartedActivity).create()
        controller.newIntent(shadowOf(activity).nextStartedActivity)
        AppScreens.idleUntil { AppScreens.route(activity) == "activate_sim_card" && activity.findViewById<View>(JaR.id.add_sim_toolbar) != null }
        val screen = DataBindingUtil.findBinding<AddSimCardBinding>(activity.findViewById(JaR.id.add_sim_toolbar))!!
        screen.mboundView4.setText("015787654321")
        screen.mboundView5.setText("87654321")
        AppScreens.tap(screen.helpIcon)
        AppScreens.idleUntil { AppScreens.route(activity) == "activate_pos_sim_card" && activity.findViewById<View>(JaR.id.add_pos_sim_toolbar) != null }
        val pos = DataBindingUtil.findBinding<AddPosSimCardBinding>(activity.findViewById(JaR.id.add_pos_sim_toolbar))!!

        // Logged out, the activation page opens without a web token, and the app goes on to the login.
        AppScreens.tap(pos.webButton)
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null && AppScreens.route(activity) == "login" }
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith("https://www.example.org/aktivierung") && !page.contains("webtoken"))
    }
}
