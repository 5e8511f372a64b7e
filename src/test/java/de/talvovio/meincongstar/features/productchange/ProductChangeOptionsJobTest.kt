package de.talvovio.meincongstar.features.productchange

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld
import obfuscated.ProductChangeShoppingCartBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tariff change with an option and a MultiSIM card: the configurator lists the chosen tariff's
 * option, ticked it goes into the cart with its promotion, the chosen MultiSIM card with its price,
 * and the order hands option and promotion on; the stand-in then holds them on the ordered tariff.
 */
@RunWith(RobolectricTestRunner::class)
class ProductChangeOptionsJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val product = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts").getAsJsonObject("C-POST-1")
                .getAsJsonArray("products").map { it.asJsonObject }.single { it.get("id").asString == "P-POST-S" }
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

    @Test
    fun tickedOptionIsOrderedWithItsPromotion() {
        val activity: MainActivity = AppScreens.startOnDashboard("Allnet Flat M").get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Vertrag")
        screen.click("product change title")
        var tariff: View? = null
        screen.until { tariff = AppScreens.findText(activity.window.decorView, "Allnet Flat S"); tariff != null }
        AppScreens.tap(tariff!!)
        screen.until { AppScreens.route(activity) == ProductChangeSelectionScreenOld.PATH_CONFIGURATOR }
        var option: View? = null
        screen.until { option = AppScreens.findText(activity.window.decorView, "Datenpaket 1 GB"); option != null }
        AppScreens.tap(option!!)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, "MultiSIM")!!.parent as View)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next))!!)
        screen.until { AppScreens.route(activity) == "product_change_shopping_cart" }
        var cartOption: View? = null
        screen.until { cartOption = AppScreens.findText(activity.window.decorView, "Datenpaket 1 GB\n1 € Rabatt"); cartOption != null }
        assertNotNull(cartOption)
        assertNotNull(AppScreens.findText(activity.window.decorView, "MultiSIM: SIM 2"))

        val binding = DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(find(activity.window.decorView, AcceptLegalView::class.java).last())!!
        find(binding.acceptLegalView, CompoundButton::class.java).forEach { AppScreens.tap(it) }
        AppScreens.tap(binding.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_order_confirmation" }

        val successor = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("productChangeState").getAsJsonObject("successorContract")
        assertEquals("[\"O-DATA-1\"]", successor.get("optionIds").toString())
        assertEquals("[\"PR-1\"]", successor.get("promotionIds").toString())
    }
}
