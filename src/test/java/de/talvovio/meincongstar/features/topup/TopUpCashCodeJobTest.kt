package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.databinding.TopupCashcodeBinding
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeActivity
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "top up by cash code" from the prepaid contract's dashboard: the top-up route as the
 * app's link for a contract without direct top-up opens it (type TOPUP_DIRECT_DEBIT_NOT_ALLOWED)
 * leads to route `topup_cash_code`, whose TopUpCashCodeActivity takes a typed code; a wrong one
 * gets the backend's message on the field, a right one raises the stand-in's balance.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpCashCodeJobTest : AppScreenTest() {

    private fun prepaidBalance(): Double = runBlocking {
        DependencyInjector.root.unresolved<BalanceRepository>().getBalance(buildCacheControlHeader(noCache = true)).prepaidBalance!!.balance!!
    }

    @Test
    fun cashCodeTopUpFromTheStartRaisesTheBalanceAndAWrongCodeGetsTheMessage() {
        val main = AppScreens.startOnDashboard("Prepaid Smart").get()
        val start = prepaidBalance()
        main.navController.navigateToPath("topup", Bundle().apply { putString("type", "TOPUP_DIRECT_DEBIT_NOT_ALLOWED") })
        AppScreens.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TopUpCashCodeActivity::class.java.name, started.component!!.className)

        val activity = AppScreens.start(TopUpCashCodeActivity::class.java, started).get()
        assertFalse(activity.isFinishing)
        val form = DataBindingUtil.getBinding<TopupCashcodeBinding>(activity.findViewById(R.id.topup_cash_code_view))!!
        val field = activity.findViewById<TextInputLayout>(R.id.top_up_cash_code_input_layout)

        form.cashCodeInput.setText("0000000000000")
        AppScreens.tap(form.submitButton)
        AppScreens.idleUntil { field.error != null }
        assertEquals("Ungültiger Cash-Code", field.error.toString())
        assertEquals(start, prepaidBalance(), 0.001)

        form.cashCodeInput.setText("3210987654321")
        AppScreens.tap(form.submitButton)
        AppScreens.idleUntil { prepaidBalance() != start }
        assertEquals(start + 30.0, prepaidBalance(), 0.001)
    }
}
