package de.talvovio.meincongstar.features.productchange

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld
import java.time.Duration
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import obfuscated.ProductChangeShoppingCartBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "change the tariff" from the app's start on the post-paid contract's dashboard: the
 * contract page's (tab Vertrag) product change entry, the tariffs to choose from, the configurator,
 * the cart with its pre-contractual information and order; the stand-in then holds the ordered
 * tariff, and the same entry then shows its order status.
 */
@RunWith(RobolectricTestRunner::class)
class ProductChangeJobTest : AppScreenTest() {

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun orderedTariffIsHeldByTheStandIn() {
        val activity: MainActivity = AppScreens.startOnDashboard("Allnet Flat M").get()
        val screen = ComposeSteps(compose)
        // The contract page's tariff change entry leads to the tariffs to choose from.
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
        screen.until { AppScreens.route(activity) == "product_change_shopping_cart" }
        val cart = AppScreens.findText(activity.window.decorView, "Allnet Flat S")
        assertNotNull(cart)

        val legal = find(activity.window.decorView, AcceptLegalView::class.java).last()
        val binding = DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(legal)!!
        // the pre-contractual information's link: its PDF handed to a viewer
        val vvi = binding.vviInfoView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (vvi.text as Spanned).getSpans(0, vvi.text.length, ClickableSpan::class.java).single().onClick(vvi)
        var viewer: String? = null
        AppScreens.idleUntil { shadowOf(activity.application).nextStartedActivity?.let { viewer = it.type }; viewer == "application/pdf" }

        find(binding.acceptLegalView, CompoundButton::class.java).forEach { AppScreens.tap(it) }
        AppScreens.tap(binding.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_order_confirmation" }

        val successor = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("productChangeState").getAsJsonObject("successorContract")
        assertEquals("Allnet Flat S", successor.get("name").asString)

        // The confirmation's done button leads to the dashboard; the contract page's entry then shows the order status.
        AppScreens.tap(find(activity.navController.currentStack.last().view!!, Button::class.java).last())
        screen.until { AppScreens.route(activity) == "dashboard" }
        screen.click("test tag tab Vertrag")
        screen.click("product change title")
        screen.until { AppScreens.route(activity) == ProductChangeStarterViewModelOld.PATH_IN_PROGRESS }
        val status = activity.navController.currentStack.last().view!!
        screen.until { find(status, TextView::class.java).any { "Tarif Allnet Flat S ab" in it.text } }
        val firstStep = activity.getString(R.string.product_change_order_status_bullets_confirmation_title)
        screen.until { find(status, TextView::class.java).any { it.text.toString() == firstStep } }
    }
}
