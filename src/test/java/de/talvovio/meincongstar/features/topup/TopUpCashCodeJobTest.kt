package de.talvovio.meincongstar.features.topup

import android.app.Application
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.databinding.TopupCashcodeBinding
import de.talvovio.meincongstar.features.login.LoginModel
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeActivity
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The job "top up by cash code" on its screen: logged in with the prepaid contract,
 * TopUpCashCodeActivity (route `topup_cash_code`) takes a typed code; a wrong one gets the
 * backend's message on the field, a right one raises the stand-in's balance and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpCashCodeJobTest {

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    private fun prepaidBalance(): Double = runBlocking {
        get<BalanceRepository>().getBalance(buildCacheControlHeader(noCache = true)).prepaidBalance!!.balance!!
    }

    @Test
    fun typedCashCodeRaisesTheBalanceAndAWrongOneGetsTheMessage() {
        AppInitializer.onInit(RuntimeEnvironment.getApplication())
        val backend = JobTestApp.start()
        try {
            JobTestApp.login()
            runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
            get<LoginModel>().login("max.mustermann", "Sommer2024!").toBlocking().first()
            get<CustomerModel>().forceLoad().await()
            val start = prepaidBalance()

            val activity = Robolectric.buildActivity(TopUpCashCodeActivity::class.java).setup().get()
            val form = DataBindingUtil.getBinding<TopupCashcodeBinding>(activity.findViewById(R.id.topup_cash_code_view))!!
            val field = activity.findViewById<TextInputLayout>(R.id.top_up_cash_code_input_layout)

            form.cashCodeInput.setText("0000000000000")
            AppScreens.tap(form.submitButton)
            AppScreens.idleUntil { field.error?.toString() == "Invalid cash code" }
            assertEquals(start, prepaidBalance(), 0.001)

            form.cashCodeInput.setText("3210987654321")
            AppScreens.tap(form.submitButton)
            AppScreens.idleUntil { activity.isFinishing }
            assertEquals(start + 30.0, prepaidBalance(), 0.001)
        } finally {
            backend.close()
        }
    }
}
