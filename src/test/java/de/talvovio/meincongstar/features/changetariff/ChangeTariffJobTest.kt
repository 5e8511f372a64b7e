package de.talvovio.meincongstar.features.changetariff

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.features.changetariff.bankaccount.ChangeTariffBankAccountActivity
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.mycontract.MyContractActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The job "change the tariff" in the older flow: the prepaid contract's MyContractActivity starts
 * the tariff change (older API v12), ChangeTariffActivity lists the tariff, the configurator and
 * the bank account step takes the IBAN (a wrong one gets the app's message), the cart orders it,
 * the order confirmation shows; the stand-in then holds the ordered tariff and the IBAN, and the
 * entry opens the change in progress.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeTariffJobTest : AppScreenTest() {

    companion object {
        /** The prepaid contract may change to the post-paid "Allnet Flat S". */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val contracts = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            val products = contracts.getAsJsonObject("C-POST-1").getAsJsonArray("products")
            contracts.getAsJsonObject("C-PRE-1").add("products", JsonArray().apply { add(products[1]) })
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("paymentInformation").remove("bankAccount")
            restartBackend(seed)
        }
    }

    /** The screen [from] starts next, started as the system does. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        AppScreens.idleUntil { intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return AppScreens.start(type, intent).get()
    }

    /** How far [view] starts from the window's left edge, against the 16 dp of the screens. */
    private fun assertIndented(view: View) =
        assertEquals((16 * view.resources.displayMetrics.density).toInt(), IntArray(2).also { view.getLocationInWindow(it) }[0])

    /** The colour at the centre of each dot of [indicator], as it draws them. */
    private fun dotCentres(indicator: ViewGroup): List<Int> {
        val bitmap = Bitmap.createBitmap(indicator.width, indicator.height, Bitmap.Config.ARGB_8888).also { indicator.draw(Canvas(it)) }
        return (0 until indicator.childCount).map { indicator.getChildAt(it).run { bitmap.getPixel((left + right) / 2, (top + bottom) / 2) } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page indicator drawn
    fun orderedTariffIsHeldByTheStandIn() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val steps = ComposeSteps(compose)
        steps.click("test tag tab Vertrag")
        steps.until { AppScreens.route(activity) == "contract" }
        steps.click("current product title")
        val contract = next(activity, MyContractActivity::class.java)
        AppScreens.tap(contract.dataBinding.actionButton)

        val list = next(contract, ChangeTariffActivity::class.java)
        AppScreens.idleUntil { AppScreens.findText(list.window.decorView, "Allnet Flat S") != null }
        // "Tarif wählen" in the tariff's colour, not a resource id read as a colour
        val select = list.findViewById<Button>(R.id.change_tariff_product_select)
        assertEquals(list.getColor(R.color.change_tariff_bucket_postpaid), select.backgroundTintList!!.defaultColor)
        // the page indicator draws its one (selected) dot in the dot's colour
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dot = (ResourcesCompat.getDrawable(list.resources, R.drawable.circle_indicator_radius, null) as GradientDrawable).color!!.defaultColor
        assertEquals(listOf(dot), dotCentres(list.findViewById(R.id.change_tariff_circle_indicator)))
        AppScreens.tap(select)
        val configurator = next(list, ChangeTariffConfiguratorActivity::class.java)
        assertIndented(configurator.findViewById(R.id.change_tariff_configurator_next))
        AppScreens.tap(configurator.findViewById(R.id.change_tariff_configurator_next))
        val bank = next(configurator, ChangeTariffBankAccountActivity::class.java)
        val iban = bank.findViewById<EditText>(R.id.change_tariff_bank_account_iban_value)
        assertIndented(bank.findViewById(R.id.change_tariff_bank_account_next))
        AppScreens.tap(bank.findViewById(R.id.change_tariff_bank_account_terms_accept_sepa))
        iban.setText("DE00370400440532013000")
        AppScreens.tap(bank.findViewById(R.id.change_tariff_bank_account_next))
        AppScreens.idleUntil { (iban.parent.parent as? TextInputLayout)?.error == bank.getString(R.string.bank_account_error_iban) }
        iban.setText("DE02 1203 0000 0000 2020 51")
        AppScreens.tap(bank.findViewById(R.id.change_tariff_bank_account_next))
        val cart = next(bank, ChangeTariffShoppingCartActivity::class.java)
        for (id in listOf(de.talvovio.ja.R.id.accept_legal_view_terms_and_privacy_switch, de.talvovio.ja.R.id.accept_legal_view_withdrawal_hint_switch)) {
            AppScreens.tap(cart.findViewById<CompoundButton>(id))
        }
        assertIndented(cart.findViewById(R.id.change_tariff_shopping_cart_product_name))
        AppScreens.tap(cart.findViewById(R.id.change_tariff_shopping_cart_submit))
        val confirmation = next(cart, ChangeTariffOrderConfirmationActivity::class.java)
        // the subtitle gives the order date as such, not as the new tariff's start
        AppScreens.idleUntil { confirmation.findViewById<TextView>(R.id.change_tariff_order_status_description).text.endsWith("den Tarif Allnet Flat S beauftragt.") }
        assertIndented(confirmation.findViewById(R.id.change_tariff_order_status_description))

        val customer = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        val successor = customer.getAsJsonObject("contracts").getAsJsonObject("C-PRE-1").getAsJsonObject("productChangeState").getAsJsonObject("successorContract")
        assertEquals("Allnet Flat S", successor.get("name").asString)
        assertEquals("DE02120300000000202051", customer.getAsJsonObject("paymentInformation").getAsJsonObject("bankAccount").get("iban").asString)
        // The entry now shows the ordered change in progress.
        AppScreens.tap(contract.dataBinding.actionButton)
        assertEquals("Allnet Flat S", next(contract, ChangeTariffInProgressActivity::class.java).successorContract.name)
    }

    /** A tariff pager its parent sizes exactly takes that height, so its pages show. */
    @Test
    fun tariffPagerTakesTheHeightItsParentGives() {
        val pager = WrapContentViewPager(RuntimeEnvironment.getApplication(), null)
        pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        assertEquals(300, pager.measuredHeight)
    }
}
