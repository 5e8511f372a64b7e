package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation
import obfuscated.TopUpAddBankAccountBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The direct-debit top-up of a prepaid contract whose customer has no bank account stored (the
 * stand-in's status BANK_ACCOUNT_MISSING): from the dashboard to the top-up, the bank-account step
 * (a wrong IBAN gets the app's message, then a valid one), the confirmation and its success; the
 * stand-in then holds the raised balance and the account, and the next top-up offers the amounts
 * and confirms with that account.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpBankAccountJobTest : AppScreenTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            val customer = seed.getAsJsonObject("customers").getAsJsonObject("1000001")
            customer.getAsJsonObject("paymentInformation").remove("bankAccount")
            restartBackend(seed)
        }
    }

    private fun balance(): Double = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        .getAsJsonObject("contracts").getAsJsonObject("C-PRE-1").getAsJsonObject("balance")
        .getAsJsonObject("prepaid").get("balance").asDouble

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun topUpAfterAddingABankAccount() {
        val start = balance()
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        activity.navController.navigateToPath("topup", Bundle().apply { putString("type", "TOPUP_DIRECT_DEBIT") })
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_add_bank_account" }

        val form = DataBindingUtil.findBinding<TopUpAddBankAccountBinding>(find(activity.window.decorView, BankAccountDetailInformation::class.java)!!)!!
        // the form below the toolbar, the mandate's checkbox and the button with their words
        assertTrue(AppScreens.below(form.ibanLabel, form.topUpAddBankAccountToolbar))
        assertTrue(form.checkBox.text.isNotBlank() && form.submitButton.text.isNotBlank())
        AppScreens.tap(form.checkBox)
        form.ibanEditText.setText("DE89370400440532013001")
        AppScreens.tap(form.submitButton)
        AppScreens.idleUntil { form.ibanInputLayout.error != null }
        assertEquals(activity.getString(R.string.bank_account_error_iban), form.ibanInputLayout.error.toString())

        form.ibanEditText.setText("DE89 3704 0044 0532 0130 00")
        AppScreens.tap(form.submitButton)
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_confirm" }
        // the confirmation shows the account just entered
        AppScreens.idleUntil { activity.findViewById<TextView>(R.id.confirm_topup_iban).text.toString() == "DE89370400440532013000" }
        AppScreens.tap(activity.findViewById(R.id.confirm_topup_button))
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_success" }
        assertEquals(start + 15.0, balance(), 0.001)
        val account = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
            .getAsJsonObject("paymentInformation").getAsJsonObject("bankAccount")
        assertEquals("DE89370400440532013000", account.get("iban").asString)
        activity.navController.navigateToPath("topup", Bundle().apply { putString("type", "TOPUP_DIRECT_DEBIT") })
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_direct_debit" }
        // its confirmation shows the stored account (the customer's data reloaded after the first)
        AppScreens.tap(activity.findViewById(R.id.top_up_direct_debit_fifteen))
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_confirm" }
        AppScreens.idleUntil { activity.findViewById<TextView>(R.id.confirm_topup_iban).text.toString() == "DE89370400440532013000" }
    }
}
