package de.talvovio.meincongstar.features.activatesim

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import de.talvovio.meincongstar.features.simcard.overviewlist.SimCardListViewModel
import de.talvovio.meincongstar.features.simcard.overviewlist.SimCardPlaceholder
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.SimCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/**
 * SIM activation and SIM cards through the app's own code against the stand-in backend: the
 * typed-in activation data checked by AddSimCardViewModel, then the new login and customer as
 * CreateLoginViewModel and AddSimCardConfirmViewModel send them through ActivateSimModel; the SIM
 * card list of a contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivateSimJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    @Before
    fun setUp() {
        backend = JobTestApp.start()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun typedActivationDataCreateTheCustomerAndContract() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val model = get<ActivateSimModel>()
        val addSim = AddSimCardViewModel(model, get(), owner, app, get(), get(), get())

        // A PUK that does not belong to the number: the screen's own message.
        addSim.phoneNumber.value = "015787654321"
        addSim.puk.value = "11111111"
        addSim.onContinueClicked()
        JobTestApp.idleUntil { !addSim.errorMessage.value.isNullOrEmpty() }
        assertEquals(app.getString(R.string.add_sim_card_validation_error), addSim.errorMessage.value)

        // The point-of-sale card leads on to the activation with a new customer.
        addSim.puk.value = "87654321"
        addSim.onContinueClicked()
        JobTestApp.idleUntil { addSim.nextAction.value == AddSimCardViewModel.NextAction.POS_ACTIVATION }
        assertEquals("P-PRE-M", addSim.productId)

        var failure: Throwable? = null
        var checked = false
        model.validateCredentials("anna.neumann", "Fruehling2025").subscribe({ checked = true }, { failure = it })
        JobTestApp.idleUntil { checked || failure != null }
        assertNull(failure)

        val data = CreateCustomerData(
            Salutation.FEMALE, "Anna", "Neumann", LocalDate.of(1990, 5, 17), "Ringstrasse", "7", "50667",
            city = "Koeln", email = "anna@example.org", msisdn = MSISDN("0157", "87654321"), puk = "87654321",
            username = "anna.neumann", password = "Fruehling2025", productId = addSim.productId!!
        )
        var created: CreateCustomerResponse? = null
        model.createCustomer(data).subscribe({ created = it.response()!!.body() }, { failure = it })
        JobTestApp.idleUntil { created != null || failure != null }
        assertNull(failure)

        val users = backend.snapshot().getAsJsonArray("users")
        val customerId = users.map { it.asJsonObject }.single { it["username"].asString == "anna.neumann" }["customerId"].asString
        val customer = backend.snapshot().getAsJsonObject("customers").getAsJsonObject(customerId)
        assertEquals("Neumann", customer.getAsJsonObject("customer")["lastName"].asString)
        val contract = customer.getAsJsonObject("contracts").entrySet().single().value.asJsonObject
        assertEquals("87654321", contract.getAsJsonObject("summary").getAsJsonObject("msisdn")["cli"].asString)
        println("Created customer $customerId with contract ${contract.getAsJsonObject("summary")["id"]}")
    }

    @Test
    fun simCardListShowsTheContractsCards() {
        JobTestApp.login()
        runBlocking { get<SelectedContractRepository>().selectContract("C-POST-1") }
        val viewModel = SimCardListViewModel(get(), get())
        JobTestApp.idleUntil { viewModel.uiState.value.items.isNotEmpty() }
        val items = viewModel.uiState.value.items
        println("SIM card list: $items")
        assertTrue(items.any { it is SimCard && it.iccid == "8949020000000000022" })
        // The contract may get another card: the booking tile follows the cards.
        assertEquals(SimCardPlaceholder, items.last())
    }
}
