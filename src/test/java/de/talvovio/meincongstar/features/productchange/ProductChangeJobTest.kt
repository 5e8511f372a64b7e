package de.talvovio.meincongstar.features.productchange

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView
import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import obfuscated.PriceBinding
import obfuscated.ProductChangeBankAccountBinding
import obfuscated.ProductChangeShoppingCartBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The job "change the tariff" from the app's start: the contract page's (tab Vertrag) product
 * change entry, the tariffs to choose from, the configurator (an option, a MultiSIM card), the
 * bank account step from prepaid to post-paid, the cart with its pre-contractual information and
 * order; the stand-in then holds what was ordered, and the same entry then shows its order status.
 */
@RunWith(RobolectricTestRunner::class)
class ProductChangeJobTest : AppScreenTest() {

    companion object {
        /**
         * The post-paid contract's "Allnet Flat S" (12.34 a month) gets an option with a promotion
         * and a MultiSIM card; the prepaid contract may change to five copies of "Allnet Flat L" (with
         * two bullets, so the list outgrows the window), then the plain "Allnet Flat S". "Allnet Flat S"
         * can start no earlier than [earliest], later than the first of next month.
         */
        val earliest: String = LocalDate.now().plusMonths(3).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val contracts = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            val (large, product) = contracts.getAsJsonObject("C-POST-1").getAsJsonArray("products").map { it.asJsonObject }
            large.add("usps", JsonParser.parseString("""[{ "description": "30 GB Datenvolumen" }, { "description": "Telefonie-Flat" }]"""))
            product.addProperty("earliestPossibleChangeDate", LocalDate.now().plusMonths(3).withDayOfMonth(1).toString())
            product.add("recurringPrice", JsonParser.parseString("""{ "durationLabel": "monatlich", "chargedPrice": 12.34, "originalPrice": 12.34 }"""))
            contracts.getAsJsonObject("C-PRE-1").add("products", JsonArray().apply {
                (1..5).forEach { n -> add(large.deepCopy().apply { addProperty("id", "P-L-$n"); addProperty("name", "Allnet Flat L $n") }) }
                add(product.deepCopy())
            })
            product.add("multiSim", JsonParser.parseString(
                """{ "name": "MultiSIM", "additionalSimCards": [{ "label": "SIM 2", "iccid": "8949000000000000002", "simType": "SIM" }],
                   "recurringPrice": { "durationLabel": "monatlich", "chargedPrice": 5.0, "originalPrice": 5.0 } }"""))
            product.add("optionGroups", JsonParser.parseString(
                    """[{ "id": "G-DATA", "name": "Datenoptionen", "type": "DATA", "minSelectCount": 0, "maxSelectCount": 1,
                       "bookableOptions": [{ "productId": "O-DATA-1", "name": "Datenpaket 1 GB", "description": "1 GB mehr", "status": "BOOKABLE", "legalInfoBullets": [],
                         "recurringPrice": { "durationLabel": "monatlich", "chargedPrice": 2.0, "originalPrice": 3.0,
                           "promotions": [{ "id": "PR-1", "discountAmount": 1.0, "description": "1 € Rabatt", "iterations": 6 }] } }] }]"""))
            restartBackend(seed)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Whether [view] keeps off both edges of the window. */
    private fun inset(view: View): Boolean {
        val x = IntArray(2).also { view.getLocationInWindow(it) }[0]
        return x > 0 && x + view.width < view.rootView.width
    }

    /** From the contract's dashboard through the contract page's entry and the tariff list to the configurator of "Allnet Flat S". */
    private fun configure(contract: String, screen: ComposeSteps): MainActivity {
        val activity: MainActivity = AppScreens.startOnDashboard(contract).get()
        screen.click("test tag tab Vertrag")
        screen.click("product change title")
        screen.until { AppScreens.route(activity) == ProductChangeStarterViewModelOld.PATH_SELECTION }
        var tariff: View? = null
        screen.until { tariff = AppScreens.findText(activity.window.decorView, "Allnet Flat S"); tariff != null }
        // each tariff's row shows its monthly price
        assertNotNull(AppScreens.findText(tariff!!.parent as View, "12,34 € / monatlich"))
        // the row can be scrolled into the window (the prepaid list's last row lies below it)
        val row = tariff!!.parent as View
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        assertTrue(IntArray(2).also { row.getLocationInWindow(it) }[1] + row.height <= activity.window.decorView.height)
        AppScreens.tap(tariff!!)
        screen.until { AppScreens.route(activity) == ProductChangeSelectionScreenOld.PATH_CONFIGURATOR }
        screen.until { AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next)) != null }
        assertTrue(inset(AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next))!!))
        return activity
    }

    /** The shown cart: ordered with its legal switches off, then on, up to the confirmation. */
    private fun order(activity: MainActivity, screen: ComposeSteps): ProductChangeShoppingCartBinding {
        var cart: ProductChangeShoppingCartBinding? = null
        screen.until {
            cart = find(activity.window.decorView, AcceptLegalView::class.java).filter { it.isShown }
                .firstNotNullOfOrNull { DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(it) }
            cart != null
        }
        // the note under "Hinweis" says what its date (the tariff's earliest change date) is
        assertEquals("Frühestmöglicher Wechseltermin: $earliest", cart!!.warningTextView.text.toString())
        // ordered with the switches off: under each switch its message asks for it
        AppScreens.tap(cart!!.submitButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for ((switch, error) in listOf(R.id.accept_legal_view_terms_and_privacy_switch to R.id.accept_legal_view_terms_and_privacy_error,
                R.id.accept_legal_view_withdrawal_hint_switch to R.id.accept_legal_view_withdrawal_hint_error)) {
            val message = cart!!.acceptLegalView.findViewById<TextView>(error)
            AppScreens.idleUntil { message.isShown }
            assertEquals("Bitte bestätige deine Zustimmung.", message.text.toString())
            assertTrue(AppScreens.below(message, cart!!.acceptLegalView.findViewById(switch)))
        }
        find(cart!!.acceptLegalView, CompoundButton::class.java).forEach { AppScreens.tap(it) }
        assertTrue(inset(cart!!.submitButton))
        AppScreens.tap(cart!!.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_order_confirmation" }
        return cart!!
    }

    /** The colour at the centre of each dot of [indicator], as it draws them. */
    private fun dotCentres(indicator: ViewGroup): List<Int> {
        val bitmap = Bitmap.createBitmap(indicator.width, indicator.height, Bitmap.Config.ARGB_8888).also { indicator.draw(Canvas(it)) }
        return (0 until indicator.childCount).map { indicator.getChildAt(it).run { bitmap.getPixel((left + right) / 2, (top + bottom) / 2) } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page indicator drawn
    fun orderedTariffIsHeldByTheStandIn() {
        val screen = ComposeSteps(compose)
        val activity = configure("Allnet Flat M", screen)
        val option = AppScreens.findText(activity.window.decorView, "Datenpaket 1 GB") as CompoundButton
        AppScreens.tap(option)
        // the chosen option's box is ticked
        AppScreens.idleUntil { option.isChecked }
        val multiSim = AppScreens.findText(activity.window.decorView, "MultiSIM")!!
        AppScreens.tap(multiSim.parent as View)
        // the chosen MultiSIM row shows its selected box
        AppScreens.idleUntil { multiSim.compoundDrawablesRelative[0]?.state?.contains(android.R.attr.state_selected) == true }
        // ticked off, the row loses its "chosen" background; then chosen again
        AppScreens.tap(multiSim.parent as View)
        AppScreens.idleUntil { (multiSim.parent.parent as View).background == null }
        AppScreens.tap(multiSim.parent as View)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next))!!)
        screen.until { AppScreens.route(activity) == "product_change_shopping_cart" }
        screen.until { AppScreens.findText(activity.window.decorView, "Datenpaket 1 GB\n1 € Rabatt") != null }
        // 12.34 + 2.00 (option after its promotion) + 5.00 (MultiSIM), to the cent
        assertNotNull(AppScreens.findText(activity.window.decorView, "19,34 € monatlich"))
        // the MultiSIM card has no footnotes: its price block offers none
        val simPrice = DataBindingUtil.findBinding<PriceBinding>(AppScreens.findText(activity.window.decorView, "MultiSIM: SIM 2")!!)!!
        assertTrue(!simPrice.footnoteIcon.isShown)

        // the pre-contractual information's link: its PDF handed to a viewer
        val binding = DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(find(activity.window.decorView, AcceptLegalView::class.java).last())!!
        val vvi = binding.vviInfoView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (vvi.text as Spanned).getSpans(0, vvi.text.length, ClickableSpan::class.java).single().onClick(vvi)
        var viewer: String? = null
        AppScreens.idleUntil { shadowOf(activity.application).nextStartedActivity?.let { viewer = it.type }; viewer == "application/pdf" }
        order(activity, screen)

        val successor = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("productChangeState").getAsJsonObject("successorContract")
        assertEquals("Allnet Flat S", successor.get("name").asString)
        assertEquals("[\"O-DATA-1\"]", successor.get("optionIds").toString())
        assertEquals("[\"PR-1\"]", successor.get("promotionIds").toString())

        // The confirmation's done button leads to the dashboard; the contract page's entry then shows the order status.
        AppScreens.tap(find(activity.navController.currentStack.last().view!!, Button::class.java).last())
        screen.until { AppScreens.route(activity) == "dashboard" }
        screen.click("test tag tab Vertrag")
        screen.click("product change title")
        screen.until { AppScreens.route(activity) == ProductChangeStarterViewModelOld.PATH_IN_PROGRESS }
        val status = activity.navController.currentStack.last().view!!
        screen.until { find(status, TextView::class.java).any { "Tarif Allnet Flat S ab" in it.text } }
        // the tariff starts no earlier than the cart's date
        assertTrue(find(status, TextView::class.java).any { "Tarif Allnet Flat S ab $earliest." in it.text })
        val firstStep = activity.getString(R.string.product_change_order_status_bullets_confirmation_title)
        screen.until { find(status, TextView::class.java).any { it.text.toString() == firstStep } }
        // the step's title readable on its background
        val title = find(status, TextView::class.java).first { it.text.toString() == firstStep }
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, (title.background as ColorDrawable).color) >= 4.5)
        // the page indicator draws the current page's dot in the dot's colour, the others lighter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val indicator = find(status, CircleIndicator::class.java).single()
        val dot = (ResourcesCompat.getDrawable(activity.resources, R.drawable.circle_indicator_radius, null) as GradientDrawable).color!!.defaultColor
        val dots = dotCentres(indicator)
        assertEquals(3, dots.size)
        assertTrue(dots.withIndex().all { (i, it) -> if (i == indicator.viewPager.currentItem) it == dot else it != dot && Color.alpha(it) > 0 })
        // its first step names the phone number as such
        assertTrue(find(status, TextView::class.java).any { it.text.toString() == "Dein Tarifwechsel für 0160 — 99988877 wird bearbeitet." })
    }

    @Test
    fun prepaidToPostPaidOrdersWithTheNewBankAccount() {
        val screen = ComposeSteps(compose)
        val activity = configure("Prepaid Smart", screen)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next))!!)
        screen.until { AppScreens.route(activity) == "product_change_bank_account" }
        var bank: ProductChangeBankAccountBinding? = null
        screen.until {
            bank = find(activity.window.decorView, EditText::class.java).filter { it.isShown }
                .firstNotNullOfOrNull { DataBindingUtil.findBinding<ProductChangeBankAccountBinding>(it) }
            bank != null
        }
        val form = bank!!
        AppScreens.tap(form.saveSwitch)
        // a foreign IBAN: its message; the accepted SEPA mandate's text is not marked as an error
        form.accountNumberInput.setText("AT61 1904 3002 3457 3201")
        AppScreens.tap(form.submitButton)
        screen.until { form.ibanInputLayout.error?.toString() == activity.getString(R.string.product_change_bank_account_error_foreign_iban) }
        assertTrue(form.hintText.currentTextColor != activity.getColor(R.color.error_color))
        // a wrong check digit: the app's own message on the IBAN field
        form.accountNumberInput.setText("DE00370400440532013000")
        AppScreens.tap(form.submitButton)
        screen.until { form.ibanInputLayout.error?.toString() == activity.getString(R.string.bank_account_error_iban) }
        assertEquals("product_change_bank_account", AppScreens.route(activity))

        form.accountNumberInput.setText("DE02 1203 0000 0000 2020 51")
        AppScreens.tap(form.submitButton)
        screen.until { AppScreens.route(activity) == "product_change_shopping_cart" }
        order(activity, screen)

        val customer = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        val state = customer.getAsJsonObject("contracts").getAsJsonObject("C-PRE-1").getAsJsonObject("productChangeState")
        assertEquals("Allnet Flat S", state.getAsJsonObject("successorContract").get("name").asString)
        assertEquals("DE02120300000000202051", customer.getAsJsonObject("paymentInformation").getAsJsonObject("bankAccount").get("iban").asString)
    }
}
