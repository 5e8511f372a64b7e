package de.talvovio.meincongstar.features.topup

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The job "top up a prepaid contract" through the app's own code, its modules installed by its
 * own initializers: login against the stand-in backend, selection of the prepaid contract, then
 * TopUpModel and the view models of the top-up screens; BalanceRepository reports the new balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpJobTest {

    private lateinit var backend: StandInBackend
    private val injector get() = DependencyInjector.root

    private inline fun <reified T : Any> get(): T = injector.resolve(T::class.java, Keys.keyFor<T>())

    /** A screen's view model with its arguments, as InjectingViewModelFactory builds it. */
    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T = injector.resolve(
        T::class.java, Keys.keyFor<T>(), false, mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle(mapOf(*args)))
    )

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
    fun topUpByAmountAndCashCodeRaiseTheBalance() = runBlocking {
        val customerId = get<AuthModel>().systemDataStore.getCustomerId()
        val contract = get<SelectedContractRepository>().selectContract("C-PRE-1")
        assertEquals("C-PRE-1", contract.id)

        val topUpModel = get<TopUpModel>()
        val start = prepaidBalance()

        topUpModel.topUp(customerId, "C-PRE-1", UUID.randomUUID().toString(), amount = TopUpRequest.Amount.FIFTEEN)
        assertEquals(start + 15.0, prepaidBalance(), 0.001)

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
    }

    @Test
    fun directDebitTopUpAfterTheStatusPollAndTheBankAccountStep() {
        runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
        // The status poll (top-up/status) of a direct-debit link: this contract may top up.
        val topUp = viewModel<TopUpViewModel>("type" to "topup_direct_debit")
        JobTestApp.idleUntil { topUp.uiEvent.value is TopUpViewModel.UiEvent.NavigateToDirectDebit }

        // The bank-account step: a wrong IBAN gets the app's message, a valid one leads on.
        val bankAccount = viewModel<TopUpAddBankAccountViewModel>()
        bankAccount.consentField.update(true)
        bankAccount.ibanField.update("DE89370400440532013001")
        bankAccount.submit()
        JobTestApp.idleUntil { bankAccount.ibanField.errorMessage.value != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bank_account_error_iban), bankAccount.ibanField.errorMessage.value.toString())
        bankAccount.ibanField.update("DE89 3704 0044 0532 0130 00")
        bankAccount.submit()
        JobTestApp.idleUntil { bankAccount.uiEvent.value == TopUpAddBankAccountViewModel.UiEvent.NavigateToConfirm }

        // The confirmation, with the arguments that TopUpAddBankAccountScreen hands on.
        val start = prepaidBalance()
        val confirm = viewModel<TopUpConfirmViewModel>("TopUpAmount" to "15", "IsInitialTopUp" to true, "NewBankAccount" to bankAccount.bankAccount)
        confirm.topUp(confirm.topUpAmount)
        JobTestApp.idleUntil { confirm.nextViewAction.value == TopUpConfirmViewModel.NextViewAction.SUCCEED }
        assertEquals(start + 15.0, prepaidBalance(), 0.001)
    }
}
