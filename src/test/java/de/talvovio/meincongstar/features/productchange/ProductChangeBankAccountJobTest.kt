package de.talvovio.meincongstar.features.productchange

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonArray
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld
import obfuscated.ProductChangeBankAccountBinding
import obfuscated.ProductChangeShoppingCartBinding
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job "change the tariff" from the prepaid contract to a post-paid tariff: after the
 * configurator the bank account step takes the IBAN for the direct debit (a wrong one gets the
 * app's message), then the cart orders; the stand-in then holds the tariff and the IBAN.
 */
@RunWith(RobolectricTestRunner::class)
class ProductChangeBankAccountJobTest : AppScreenTest() {

    companion object {
        /** The prepaid contract may change to the post-paid "Allnet Flat S". */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val contracts = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            val postPaid = contracts.getAsJsonObject("C-POST-1").getAsJsonArray("products")[1]
            contracts.getAsJsonObject("C-PRE-1").add("products", JsonArray().apply { add(postPaid.deepCopy()) })
            restartBackend(seed)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun prepaidToPostPaidOrdersWithTheNewBankAccount() {
        val activity: MainActivity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Vertrag")
        screen.click("product change title")
        screen.until { AppScreens.route(activity) == ProductChangeStarterViewModelOld.PATH_SELECTION }
        var tariff: View? = null
        screen.until { tariff = AppScreens.findText(activity.window.decorView, "Allnet Flat S"); tariff != null }
        AppScreens.tap(tariff!!)
        screen.until { AppScreens.route(activity) == ProductChangeSelectionScreenOld.PATH_CONFIGURATOR }
        var next: View? = null
        screen.until { next = AppScreens.findText(activity.window.decorView, activity.getString(R.string.change_tariff_product_next)); next != null }
        AppScreens.tap(next!!)
        screen.until { AppScreens.route(activity) == "product_change_bank_account" }

        var bank: ProductChangeBankAccountBinding? = null
        screen.until {
            bank = find(activity.window.decorView, EditText::class.java).filter { it.isShown }
                .firstNotNullOfOrNull { DataBindingUtil.findBinding<ProductChangeBankAccountBinding>(it) }
            bank != null
        }
        val form = bank!!
        AppScreens.tap(form.saveSwitch)
        // a wrong check digit: the app's own message on the IBAN field
        form.accountNumberInput.setText("DE00370400440532013000")
        AppScreens.tap(form.submitButton)
        screen.until { form.ibanInputLayout.error?.toString() == activity.getString(R.string.bank_account_error_iban) }
        assertEquals("product_change_bank_account", AppScreens.route(activity))

        form.accountNumberInput.setText("DE02 1203 0000 0000 2020 51")
        AppScreens.tap(form.submitButton)
        screen.until { AppScreens.route(activity) == "product_change_shopping_cart" }
        var cart: ProductChangeShoppingCartBinding? = null
        screen.until {
            cart = find(activity.window.decorView, AcceptLegalView::class.java).filter { it.isShown }
                .firstNotNullOfOrNull { DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(it) }
            cart != null
        }
        find(cart!!.acceptLegalView, CompoundButton::class.java).forEach { AppScreens.tap(it) }
        AppScreens.tap(cart!!.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_order_confirmation" }

        val customer = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        val state = customer.getAsJsonObject("contracts").getAsJsonObject("C-PRE-1").getAsJsonObject("productChangeState")
        assertEquals("Allnet Flat S", state.getAsJsonObject("successorContract").get("name").asString)
        assertEquals("DE02120300000000202051", customer.getAsJsonObject("paymentInformation").getAsJsonObject("bankAccount").get("iban").asString)
    }
}
