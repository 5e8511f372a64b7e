package de.talvovio.meincongstar.features.productchange

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.productchange.model.PreContractualInformationModel
import de.talvovio.meincongstar.features.productchange.model.ProductChangeModel
import java.io.File
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.ProductChangeConfiguratorArgs
import obfuscated.ProductChangeShoppingCartBinding
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "change the tariff" from the app's start on the post-paid contract's dashboard: the
 * contract page's product change entry (route start_product_change), the cart with the chosen
 * tariff (as the configurator hands it on), its pre-contractual information and order; the
 * stand-in then holds the ordered tariff, which the same entry then shows as in progress.
 */
@RunWith(RobolectricTestRunner::class)
class ProductChangeJobTest {

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppScreens.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun orderedTariffIsHeldByTheStandInAndShownInProgress() {
        val activity: MainActivity = AppScreens.startOnDashboard("Allnet Flat M").get()
        // The configurator hands the chosen tariff (Allnet Flat S) on to the cart.
        val model = DependencyInjector.root.unresolved<ProductChangeModel>()
        val selection = runBlocking { model.fetchProductChangeSelectionData() }
        val offer = runBlocking { model.fetchProductDetail("P-POST-S", "") }
        activity.navController.navigateToPath("product_change_shopping_cart", Bundle().apply {
            putParcelable("product change configurator data", ProductChangeConfiguratorArgs(selection.currentContract, offer, null, false))
        })
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_shopping_cart" }
        val cart = AppScreens.findText(activity.window.decorView, "Allnet Flat S")
        assertNotNull(cart)

        val legal = find(activity.window.decorView, AcceptLegalView::class.java).last()
        val binding = DataBindingUtil.findBinding<ProductChangeShoppingCartBinding>(legal)!!
        // The pre-contractual information PDF, as the cart's showVVI fetches it (its link text
        // carries no link span on this screen).
        var pdf: Any? = null
        DependencyInjector.root.unresolved<PreContractualInformationModel>().downloadAndShowPreContractualInformation("C-POST-1",
            DependencyInjector.root.unresolved<AuthModel>().systemDataStore.getCustomerId(), "P-POST-S", emptyList(), null, null).subscribe({ pdf = it }, { pdf = it })
        AppScreens.idleUntil { pdf != null }
        assertTrue(pdf is File)
        assertEquals("application/pdf", shadowOf(activity.application).nextStartedActivity.type)

        find(binding.acceptLegalView, CompoundButton::class.java).forEach { AppScreens.tap(it) }
        AppScreens.tap(binding.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "product_change_order_confirmation" }

        val successor = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("productChangeState").getAsJsonObject("successorContract")
        assertEquals("Allnet Flat S", successor.get("name").asString)
        // The contract page's entry now leads to the order status.
        activity.navController.navigateToPath("start_product_change")
        AppScreens.idleUntil { AppScreens.route(activity) == ProductChangeStarterViewModelOld.PATH_IN_PROGRESS }
    }
}
