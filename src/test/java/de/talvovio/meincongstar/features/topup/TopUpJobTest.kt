package de.talvovio.meincongstar.features.topup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.features.login.LoginRepository
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import java.util.UUID
import kotlinx.coroutines.runBlocking
import obfuscated.ApplicationModule
import obfuscated.ClockModule
import obfuscated.ConfigModule
import obfuscated.DatabaseModule
import obfuscated.DependencyInjector
import obfuscated.DialogProvider
import obfuscated.ImageModule
import obfuscated.NetworkModule
import obfuscated.PreferencesModule
import obfuscated.Provider
import obfuscated.RatingSource
import obfuscated.TrackingModule
import obfuscated.ViewModelModule
import obfuscated.WinBackProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The job "top up a prepaid contract" through the app's own code: modules installed into the root
 * injector as AppInitializer does, login through LoginRepository against the stand-in backend,
 * selection of the prepaid contract, then TopUpModel; BalanceRepository reports the new balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpJobTest {

    private lateinit var backend: StandInBackend
    private val injector get() = DependencyInjector.root
    private val ratingAsks = mutableListOf<RatingSource>()

    private inline fun <reified T : Any> get(): T = injector.resolve(T::class.java, Keys.keyFor<T>())

    @Before
    fun setUp() {
        backend = StandInBackend.startForApp()
        DependencyInjector.reset()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // What FirebaseInitProvider does on a phone before the Application starts.
        if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(application)
        // The modules AppInitializer.create installs (InitializerModule and ModuleSetup, the
        // flavour modules, are not in the build and not needed for this job).
        injector.installModule(ConfigModule())
        injector.installModule(ApplicationModule(application))
        injector.installModule(PreferencesModule())
        injector.installModule(ClockModule())
        injector.installModule(DatabaseModule())
        injector.installModule(TrackingModule())
        injector.installModule(ImageModule())
        injector.installModule(NetworkModule())
        injector.installModule(ViewModelModule())
        injector.installModule(WinBackProvider())
        // CoreModule binds DialogProvider to core/dialog/DialogRepository, which is not in the build
        // yet: this records what TopUpModel asks for instead.
        injector.registerProvider<DialogProvider>(Keys.keyFor<DialogProvider>(), Provider {
            object : DialogProvider {
                override fun handleSharedDialog(sharedDialog: RatingSource.PlayStoreRating) {
                    ratingAsks += sharedDialog
                }
            }
        })
    }

    @After
    fun tearDown() {
        backend.close()
    }

    private suspend fun prepaidBalance(): Double {
        val overview = get<BalanceRepository>().getBalance(buildCacheControlHeader(noCache = true))
        assertEquals(null, overview.error)
        val balance = overview.prepaidBalance?.balance
        assertNotNull(balance)
        return balance!!
    }

    @Test
    fun topUpByAmountAndCashCodeRaiseTheBalance() = runBlocking {
        get<LoginRepository>().login("max.mustermann", "Sommer2024!")
        val dataStore = get<AuthModel>().systemDataStore
        val customerId = dataStore.getCustomerId()
        val contract = get<SelectedContractRepository>().selectContract("C-PRE-1")
        assertEquals("C-PRE-1", contract.id)

        val topUpModel = get<TopUpModel>()
        val start = prepaidBalance()
        println("Balance before top-up: $start")

        topUpModel.topUp(customerId, "C-PRE-1", UUID.randomUUID().toString(), amount = TopUpRequest.Amount.FIFTEEN)
        assertEquals(start + 15.0, prepaidBalance(), 0.001)
        // A successful top-up asks for the Play Store rating.
        assertEquals(listOf<RatingSource>(RatingSource.PlayStoreRating), ratingAsks)

        val response = topUpModel.topUpCashCode(customerId, "C-PRE-1", UUID.randomUUID().toString(), "3210987654321")
        assertEquals(start + 45.0, response.balance.toDouble(), 0.001)
        assertEquals(start + 45.0, prepaidBalance(), 0.001)

        // A wrong (or already used) cash code is answered with an HTTP 400 error and no change.
        for (code in listOf("0000000000000", "3210987654321")) {
            try {
                topUpModel.topUpCashCode(customerId, "C-PRE-1", UUID.randomUUID().toString(), code)
                fail("cash code $code was accepted")
            } catch (e: HttpException) {
                assertEquals(400, e.code())
            }
        }
        assertEquals(start + 45.0, prepaidBalance(), 0.001)
        println("Balance after top-ups: ${prepaidBalance()}")
    }
}
