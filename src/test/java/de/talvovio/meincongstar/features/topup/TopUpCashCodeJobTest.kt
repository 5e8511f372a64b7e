package de.talvovio.meincongstar.features.topup

import android.app.Application
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import java.util.UUID
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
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
 * The job "top up by cash code" through the app's own code (TopUpModel, as TopUpCashCodeViewModel
 * calls it), its modules installed by its own initializers, against the stand-in backend: no
 * screen of the app hosts the cash-code form (see README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpCashCodeJobTest {

    private lateinit var backend: StandInBackend
    private val injector get() = DependencyInjector.root

    private inline fun <reified T : Any> get(): T = injector.resolve(T::class.java, Keys.keyFor<T>())

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    private fun prepaidBalance(): Double = runBlocking {
        val overview = get<BalanceRepository>().getBalance(buildCacheControlHeader(noCache = true))
        assertEquals(null, overview.error)
        val balance = overview.prepaidBalance?.balance
        assertNotNull(balance)
        balance!!
    }

    @Test
    fun cashCodeRaisesTheBalanceAndAWrongOneIsRefused() = runBlocking {
        val customerId = get<AuthModel>().systemDataStore.getCustomerId()
        val contract = get<SelectedContractRepository>().selectContract("C-PRE-1")
        assertEquals("C-PRE-1", contract.id)

        val topUpModel = get<TopUpModel>()
        val start = prepaidBalance()

        val response = topUpModel.topUpCashCode(customerId, "C-PRE-1", UUID.randomUUID().toString(), "3210987654321")
        assertEquals(start + 30.0, response.balance.toDouble(), 0.001)
        assertEquals(start + 30.0, prepaidBalance(), 0.001)

        // A wrong (or already used) cash code is answered with an HTTP 400 error and no change.
        for (code in listOf("0000000000000", "3210987654321")) {
            try {
                topUpModel.topUpCashCode(customerId, "C-PRE-1", UUID.randomUUID().toString(), code)
                fail("cash code $code was accepted")
            } catch (e: HttpException) {
                assertEquals(400, e.code())
            }
        }
        assertEquals(start + 30.0, prepaidBalance(), 0.001)
        // As TopUpCashCodeViewModel asks: the backend's message, which the cash-code view shows.
        val refused = topUpModel.topUpWithCashCode("015111122233", "0000000000000").materialize().toBlocking().first()
        assertEquals("Invalid cash code", (refused.throwable as MarsError).message)
    }
}
