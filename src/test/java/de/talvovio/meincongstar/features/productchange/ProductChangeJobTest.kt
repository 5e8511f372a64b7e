package de.talvovio.meincongstar.features.productchange

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import de.talvovio.backend.StandInBackend
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.productchange.model.PreContractualInformationModel
import de.talvovio.meincongstar.features.productchange.model.ProductChangeModel
import de.talvovio.meincongstar.features.productchange.model.ProductChangeRequestTrigger.TriggerState
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld.DialogState
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld.NavigationState
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartViewModelOld
import java.io.File
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import obfuscated.ProductChangeConfiguratorArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The job "change the tariff" through the app's tariff change code against the stand-in backend:
 * the starter's check, the product list and detail, the cart's pre-contractual information PDF and
 * order; the stand-in then holds the ordered tariff, which the starter shows as in progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductChangeJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = RuntimeEnvironment.getApplication()

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.unresolved<T>()

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        ProductChangeInitializer().create(app)
        JobTestApp.login()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    private fun starter() = ProductChangeStarterViewModelOld(get()).also { starter ->
        JobTestApp.idleUntil { !starter.progressFlow.value && (starter.navigationState.value != NavigationState.None || starter.dialogState.value != DialogState.None) }
    }

    @Test
    fun orderedTariffIsHeldByTheStandInAndShownInProgress() {
        // The prepaid contract has no tariff to change to: the screen's not-allowed dialog.
        runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
        assertEquals(DialogState.TariffChangeNotAllowed(null, null), starter().dialogState.value)

        runBlocking { get<SelectedContractRepository>().selectContract("C-POST-1") }
        val open = starter().navigationState.value as NavigationState.OpenPath
        assertEquals(ProductChangeStarterViewModelOld.PATH_SELECTION, open.path)
        val selection = runBlocking { get<ProductChangeModel>().fetchProductChangeSelectionData() }
        assertEquals(listOf("P-POST-L", "P-POST-S"), selection.postpaidProducts.map { it.id })
        val offer = runBlocking { get<ProductChangeModel>().fetchProductDetail("P-POST-S", "") }

        val args = ProductChangeConfiguratorArgs(selection.currentContract, offer, null, false)
        val cart = ProductChangeShoppingCartViewModelOld(get(), get(), get(),
            SavedStateHandle(mapOf("product change configurator data" to args)), app,
            NavController(get<NavigationRegistry>()), get(), get())
        // The pre-contractual information PDF, as the cart's showVVI fetches it.
        var pdf: Any? = null
        get<PreContractualInformationModel>().downloadAndShowPreContractualInformation("C-POST-1",
            get<AuthModel>().systemDataStore.getCustomerId(), "P-POST-S", emptyList(), null, null).subscribe({ pdf = it }, { pdf = it })
        JobTestApp.idleUntil { pdf != null }
        assertTrue(pdf is File)
        assertEquals("application/pdf", shadowOf(app).nextStartedActivity.type)

        cart.triggerProductChange()
        JobTestApp.idleUntil { cart.triggerState.value != TriggerState.None }
        assertEquals(TriggerState.NavigateToConfirmationScreen, cart.triggerState.value)

        val inProgress = starter().navigationState.value as NavigationState.OpenPath
        assertEquals(ProductChangeStarterViewModelOld.PATH_IN_PROGRESS, inProgress.path)
        val successor = runBlocking { get<ProductChangeModel>().fetchProductChangeSelectionData() }.successorContract
        assertEquals("Allnet Flat S", successor!!.name)
    }
}
